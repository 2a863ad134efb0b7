package com.obsatro.navui.api;

/**
 * Error codes the service reports through {@link IApiServiceCallback#onError(int, int)}.
 */
public enum NavAppErrorCode {
    UNKNOWN(0), INTERNAL_ERROR(1), UNSUPPORTED_REQUEST(2), SERVICE_SHUTDOWN(3);

    private final int mCode;

    NavAppErrorCode(final int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    /** The constant for a code; {@link #UNKNOWN} for codes not known here. */
    public static NavAppErrorCode getErrorCode(final int code) {
        for (final NavAppErrorCode c : values()) {
            if (c.mCode == code) {
                return c;
            }
        }
        return UNKNOWN;
    }
}
