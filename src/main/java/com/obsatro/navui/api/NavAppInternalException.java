package com.obsatro.navui.api;

/**
 * A fault in the client/service protocol (packing, unpacking or dispatching a message).
 */
public class NavAppInternalException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NavAppInternalException(final String message) {
        super(message);
    }

    public NavAppInternalException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public NavAppInternalException(final Throwable cause) {
        super(cause);
    }
}
