package com.obsatro.navui.api;

/**
 * Requests the service makes of the client itself, answered through
 * {@link IApiServiceCallback#internalReply(int, ApiMessage)}.
 */
public enum NavAppInternalRequest {
    PING(1);

    private final int mId;

    NavAppInternalRequest(final int id) {
        mId = id;
    }

    /** The request for an id, or null for an unknown id. */
    public static NavAppInternalRequest getInternalRequest(final int id) {
        for (final NavAppInternalRequest r : values()) {
            if (r.mId == id) {
                return r;
            }
        }
        return null;
    }
}
