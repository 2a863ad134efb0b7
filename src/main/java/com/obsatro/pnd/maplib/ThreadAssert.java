package com.obsatro.pnd.maplib;

/**
 * Remembers a thread and checks that later calls come from it.
 */
class ThreadAssert {
    private Thread mThread;

    void set() {
        mThread = Thread.currentThread();
    }

    void assertThread() {
        if (mThread != null && mThread != Thread.currentThread()) {
            throw new IllegalStateException("Called from " + Thread.currentThread().getName()
                    + " instead of " + mThread.getName());
        }
    }
}
