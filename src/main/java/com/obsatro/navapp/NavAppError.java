package com.obsatro.navapp;

/**
 * An error reported to an {@link ErrorCallback}.
 */
public interface NavAppError {
    String getErrorMessage();

    String getStackTraceString();
}
