package com.obsatro.navkit.map.extension.mlg;

import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/* This extension dynamically loads an MLG adapter plugin for visualizing lane guidance 
   in a Map object. As the extension needs access to objects already on the map (i.e. 
   routes, diversions), it will use the extension mechanism to obtain such additional 
   parameters. If any of these parameters change (i.e. stops being available, loses its 
   result list, stops being active), the extension will be destroyed. It is then the callers 
   responsibility to destroy the extension as well and create a different extension the 
   next time the user wants to see lane assistance. 

   Any MlgAdapter implementation might show another warning when a new spot is reached on 
   the map. You can register an MlgVisibilityChangeListener to be informed about these events. 
*/
public class MlgExtension {

    /** To be called from the C code only. */
    public MlgExtension(long cPtr, boolean cMemoryOwn) {
        // Stores the native pointer and whether this Java object is responsible for freeing it.
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /** Creates the extension. 

    @param map Map to access from the extension
    @param extensionRequest Attached user defined data.
    @return Returns a new MlgExtension or null if creation failed.
    @throws InvalidExtensionId if the extension id is invalid.
    @throws Map.LayerNotFound if a requested layer was not added to the Map. 
    @throws IllegalArgumentException if an invalid setting was used. 
    */
    static public MlgExtension create(Map map, String extensionRequest) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException {
        long cPtr = TomTomNavKitMapExtensionMlgJNI.MlgExtension_create(Map.getCPtr(map), map, extensionRequest);
        // A zero native pointer means creation failed; the caller gets null. The returned object
        // owns its native memory.
        return (cPtr == 0) ? null : new MlgExtension(cPtr, true);
    }

    /** Creates the extension with the default style and a layer name.

    @param map Map to access from the extension
    @param name The layer name of the extension
    @return Returns a new MlgExtension or null if creation failed.
    @throws InvalidUri If the given URI could not be parsed correctly.
    @throws Map.LayerNotFound if a requested layer was not added to the Map. 
    */
    static public MlgExtension createWithDefaultStyle(Map map, String name) throws InvalidUri, Map.LayerNotFound {
        long cPtr = TomTomNavKitMapExtensionMlgJNI.MlgExtension_createWithDefaultStyle(Map.getCPtr(map), map, name);
        return (cPtr == 0) ? null : new MlgExtension(cPtr, true);
    }

    /** computes a pointer on the internal wrapped object. <br/> <br/>
        To be called from the C code only. */
    static public long getCPtr(MlgExtension obj) {
			// A null object maps to pointer 0, which the native side treats as no object.
			return (obj == null) ? 0 : obj.swigCPtr;
		}

    /** computes a pointer on the internal wrapped object and deletes internal wrapped object if needed. <br/> <br/>
	    To be called from the C code only. */
	public synchronized void delete() {
			if (swigCPtr != 0) {
				if (swigCMemOwn) {
					swigCMemOwn = false;
					TomTomNavKitMapExtensionMlgJNI.delete_MlgExtension(swigCPtr);
				}
				swigCPtr = 0;
			}
		}

    /** Hides currently visible MlG animation. */
    public void disable() {
        TomTomNavKitMapExtensionMlgJNI.MlgExtension_disable(swigCPtr, this);
    }

    /** Registers a listener for MlgVisibilityChangeListener events.
    The listener's onMlgVisible and onMlgNotVisible methods are called when the MLG
    animation becomes visible or invisible.

    @param listener a MlgVisibilityChangeListener object
    */
    public void doRegisterMlgVisibilityChangeListener(MlgVisibilityChangeListener listener) {
        TomTomNavKitMapExtensionMlgJNI.MlgExtension_doRegisterMlgVisibilityChangeListener(swigCPtr, this, MlgVisibilityChangeListener.getCPtr(listener), listener);
    }

    /** Unregisters a listener for MlgVisibilityChangeListener events.

    @param listener a MlgVisibilityChangeListener object
    */
    public void doUnregisterMlgVisibilityChangeListener(MlgVisibilityChangeListener listener) {
        TomTomNavKitMapExtensionMlgJNI.MlgExtension_doUnregisterMlgVisibilityChangeListener(swigCPtr, this, MlgVisibilityChangeListener.getCPtr(listener), listener);
    }

    /** Enables MLG, so that it can be shown. */
    public void enable() {
        TomTomNavKitMapExtensionMlgJNI.MlgExtension_enable(swigCPtr, this);
    }

    /**
     * Frees native memory when the object is collected if delete was not called earlier.
     */
    protected void finalize() {
			delete();
		}

    /** Returns a controller to set and reset route properties like color and visibility. 

    @param routeId Route Id used to identify the RoutePropertiesController
    */
    public MlgRoutePropertiesController getRouteProperties(BigInteger routeId) {
        long cPtr = TomTomNavKitMapExtensionMlgJNI.MlgExtension_getRouteProperties(swigCPtr, this, routeId);
        // The controller owns its own native object, independent of this extension's lifetime on
        // the Java side.
        return (cPtr == 0) ? null : new MlgRoutePropertiesController(cPtr, true);
    }

    /** Re-decide, which lane guidance to show in case lane guidance was disabled. */
    public void hideCurrent() {
        TomTomNavKitMapExtensionMlgJNI.MlgExtension_hideCurrent(swigCPtr, this);
    }

    /** Can be used to check the visibility of the MLG animation. */
    public boolean isVisible() {
        return TomTomNavKitMapExtensionMlgJNI.MlgExtension_isVisible(swigCPtr, this);
    }

    /** Keeps registered listeners reachable from Java while they are registered natively. */
    private final List<MlgVisibilityChangeListener> mVisibilityChangeListenerList = new ArrayList<MlgVisibilityChangeListener>();

    /** Registers a listener for MlgVisibilityChangeListener events.

    @param listener a MlgVisibilityChangeListener object*/
    public void registerMlgVisibilityChangeListener(MlgVisibilityChangeListener listener) {
        // Added to the list before the native registration, so the listener is already held when
        // native code can first call it.
        mVisibilityChangeListenerList.add(listener);
        doRegisterMlgVisibilityChangeListener(listener);
    }

    /** Stops the lane guidance extension completely. */
    public void stop() {
        TomTomNavKitMapExtensionMlgJNI.MlgExtension_stop(swigCPtr, this);
    }

    /** Unregisters a listener for MlgVisibilityChangeListener events.

    @param listener a MlgVisibilityChangeListener object*/
    public void unregisterMlgVisibilityChangeListener(MlgVisibilityChangeListener listener) {
        // Unregistered natively before the reference is dropped, so native code never calls a
        // listener that is no longer held.
        doUnregisterMlgVisibilityChangeListener(listener);
        mVisibilityChangeListenerList.remove(listener);
    }

    /**
     * After delete the pointer is 0, and any further native call receives 0.
     */
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;
}
