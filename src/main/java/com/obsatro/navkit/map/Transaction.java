/*
 * Wraps a native transaction opened on either a map or a map holder. Opening one can throw
 * TransactionInProgress, and commit can throw AlreadyCommitted. Transactions built from a map or
 * holder own their native object, which delete frees once and finalize frees through delete.
 */
package com.obsatro.navkit.map;

public class Transaction {

    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public Transaction(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Passes both the map's handle and the map wrapper to native code; the new wrapper owns the
     * resulting transaction.
     */
    public Transaction(Map map) throws Transaction.TransactionInProgress {
        this(TomTomNavKitMapJNI.new_Transaction__SWIG_0(Map.getCPtr(map), map), true);
    }

    /**
     * Same as the map constructor, but opens the transaction on a map holder.
     */
    public Transaction(MapHolder mapHolder) throws Transaction.TransactionInProgress {
        this(TomTomNavKitMapJNI.new_Transaction__SWIG_1(MapHolder.getCPtr(mapHolder), mapHolder),
                true);
    }

    public static long getCPtr(Transaction obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Declared by both constructors that open a new transaction.
     */
    public static class TransactionInProgress extends Exception {

        public TransactionInProgress(String message) {
            super(message);
        }

        public synchronized void delete() {
        }

        @Override
        protected void finalize() {
            delete();
        }

    }

    public static class AlreadyCommitted extends Exception {

        public AlreadyCommitted(String message) {
            super(message);
        }

        public synchronized void delete() {
        }

        @Override
        protected void finalize() {
            delete();
        }

    }

    /**
     * Only forwards the handle; AlreadyCommitted comes from the native side.
     */
    public void commit() throws Transaction.AlreadyCommitted {
        TomTomNavKitMapJNI.Transaction_commit(swigCPtr, this);
    }

    /**
     * Frees the native transaction at most once and only when owned; later calls do nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomNavKitMapJNI.delete_Transaction(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    protected void finalize() {
        delete();
    }

}
