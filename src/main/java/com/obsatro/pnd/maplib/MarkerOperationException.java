/*
 * Checked exception thrown when a marker layer cannot create, add or update a Marker; it carries a
 * message, a cause, or both.
 */
package com.obsatro.pnd.maplib;

public class MarkerOperationException extends Exception {

    private static final long serialVersionUID = 8559765800385993886L;

    public MarkerOperationException(String message) {
        super(message);
    }

    public MarkerOperationException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public MarkerOperationException(Throwable throwable) {
        super(throwable);
    }
}
