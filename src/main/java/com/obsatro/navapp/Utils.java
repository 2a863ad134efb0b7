package com.obsatro.navapp;

/**
 * A service interface of the navigation app; this client calls none of its methods.
 */
public interface Utils {
}
