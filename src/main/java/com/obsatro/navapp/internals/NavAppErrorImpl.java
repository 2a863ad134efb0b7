package com.obsatro.navapp.internals;

import com.obsatro.navapp.NavAppError;

/**
 * The error handed to an ErrorCallback; its message is that of the cause where there is one.
 */
public class NavAppErrorImpl extends RuntimeException implements NavAppError {
    private static final long serialVersionUID = 1L;

    public NavAppErrorImpl(final String message) {
        super(message);
    }

    public NavAppErrorImpl(final Throwable cause) {
        super(cause);
    }

    public NavAppErrorImpl(final String message, final Throwable cause) {
        super(message, cause);
    }

    @Override
    public String getErrorMessage() {
        return getCause() != null ? getCause().getMessage() : getMessage();
    }

    @Override
    public String getStackTraceString() {
        return android.util.Log.getStackTraceString(this);
    }
}
