package com.obsatro.navapp.internals;

/**
 * Base of the listener interfaces whose methods the service's replies call.
 */
public interface Callback {
}
