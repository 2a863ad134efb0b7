package com.obsatro.navapp.internals;

/**
 * Base of the data objects that travel as JSON between client and service.
 */
public interface Data {
}
