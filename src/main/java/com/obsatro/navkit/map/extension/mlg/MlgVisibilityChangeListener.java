package com.obsatro.navkit.map.extension.mlg;

/** Triggered when the MlG animation becomes visible or invisible. */
public class MlgVisibilityChangeListener {

    /** To be called from the C code only. */
    public MlgVisibilityChangeListener(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Creates an owned native peer and connects it back to this Java object, so native events
     * reach the overridden Java methods. The last argument asks for a weak global reference, so
     * native code does not keep this object alive on its own.
     */
    public MlgVisibilityChangeListener() {
        this(TomTomNavKitMapExtensionMlgJNI.new_MlgVisibilityChangeListener(), true);
        TomTomNavKitMapExtensionMlgJNI.MlgVisibilityChangeListener_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

    /** computes a pointer on the internal wrapped object. <br/> <br/>
        To be called from the C code only. */
    static public long getCPtr(MlgVisibilityChangeListener obj) {
			return (obj == null) ? 0 : obj.swigCPtr;
		}

    /** computes a pointer on the internal wrapped object and deletes internal wrapped object if needed. <br/> <br/>
	    To be called from the C code only. */
	public synchronized void delete() {
			if (swigCPtr != 0) {
				if (swigCMemOwn) {
					swigCMemOwn = false;
					TomTomNavKitMapExtensionMlgJNI.delete_MlgVisibilityChangeListener(swigCPtr);
				}
				swigCPtr = 0;
			}
		}

    protected void finalize() {
			delete();
		}

    public void onMlgNotVisible() {
        TomTomNavKitMapExtensionMlgJNI.MlgVisibilityChangeListener_onMlgNotVisible(swigCPtr, this);
    }

    public void onMlgVisible() {
        TomTomNavKitMapExtensionMlgJNI.MlgVisibilityChangeListener_onMlgVisible(swigCPtr, this);
    }

    /**
     * Native side is letting go of the peer: ownership is dropped first so that delete only zeroes
     * the pointer and frees nothing.
     */
    protected void swigDirectorDisconnect() {
        swigCMemOwn = false;
        delete();
    }

    /**
     * Hands freeing of the peer to native code; a later delete here only zeroes the pointer.
     */
    public void swigReleaseOwnership() {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionMlgJNI.MlgVisibilityChangeListener_change_ownership(this, swigCPtr, false);
    }

    /**
     * Makes this Java object responsible for freeing the native peer again.
     */
    public void swigTakeOwnership() {
        swigCMemOwn = true;
        TomTomNavKitMapExtensionMlgJNI.MlgVisibilityChangeListener_change_ownership(this, swigCPtr, true);
    }

    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;
}
