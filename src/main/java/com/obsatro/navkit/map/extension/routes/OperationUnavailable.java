/*
 * Checked exception carrying a message, declared by route calls such as setRouteOrder;
 * finalization runs its empty delete.
 */
package com.obsatro.navkit.map.extension.routes;

public class OperationUnavailable extends Exception {
    public OperationUnavailable(String message) {
        super(message);
    }

    @Override
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
    }
}
