package com.obsatro.navkit.map.extension.mlg;

import com.obsatro.navkit.map.Color;

import java.math.BigInteger;

/** Controller to set route properties like visibility. */
public class MlgRoutePropertiesController {

    /** To be called from the C code only. */
    public MlgRoutePropertiesController(long cPtr, boolean cMemoryOwn) {
        // Stores the native pointer and whether this object must free it.
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /** computes a pointer on the internal wrapped object. <br/> <br/>
        To be called from the C code only. */
    static public long getCPtr(MlgRoutePropertiesController obj) {
			return (obj == null) ? 0 : obj.swigCPtr;
		}

    /** computes a pointer on the internal wrapped object and deletes internal wrapped object if needed. <br/> <br/>
	    To be called from the C code only. */
	public synchronized void delete() {
			if (swigCPtr != 0) {
				if (swigCMemOwn) {
					swigCMemOwn = false;
					TomTomNavKitMapExtensionMlgJNI.delete_MlgRoutePropertiesController(swigCPtr);
				}
				swigCPtr = 0;
			}
		}

    /**
     * Frees the native controller when the object is collected, unless delete already ran.
     */
    protected void finalize() {
			delete();
		}

    public BigInteger getRouteId() {
        return TomTomNavKitMapExtensionMlgJNI.MlgRoutePropertiesController_getRouteId(swigCPtr, this);
    }

    /** Resets currently set properties on this route to default values used in the NavKit implementation. */
    public void resetProperties() {
        TomTomNavKitMapExtensionMlgJNI.MlgRoutePropertiesController_resetProperties(swigCPtr, this);
    }

    public void setColor(Color color) {
        TomTomNavKitMapExtensionMlgJNI.MlgRoutePropertiesController_setColor(swigCPtr, this, Color.getCPtr(color), color);
    }

    public void setVisible(boolean visibility) {
        TomTomNavKitMapExtensionMlgJNI.MlgRoutePropertiesController_setVisible(swigCPtr, this, visibility);
    }

    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;
}
