/*
 * Attaches the personal-locations layer to a Map and sends clicks on it to a Java listener. The
 * static factories return an owning wrapper, or null when native creation yields pointer 0. The
 * listener setter stores the listener in a field before passing its pointer to native code. stop
 * forwards to the native extension, and delete frees it when owned.
 */
package com.obsatro.navkit.map.extension.personallocations;

import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;

public class PersonalLocationsExtension {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PersonalLocationsExtension(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PersonalLocationsExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static PersonalLocationsExtension create(Map map, String apiKey) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException {
    // Native errors are declared as InvalidExtensionId, Map.LayerNotFound or
    // IllegalArgumentException. A 0 pointer returns null instead.
    long cPtr = TomTomNavKitMapExtensionPersonalLocationsJNI.PersonalLocationsExtension_create(Map.getCPtr(map), map, apiKey);
    return(cPtr == 0) ? null : new PersonalLocationsExtension(cPtr, true);
  }

  public static PersonalLocationsExtension createWithDefaultStyle(Map map, String assetBundlePath) throws InvalidUri, Map.LayerNotFound {
    // Follows the same pattern but takes an asset bundle path for the default style instead of an
    // API key. A bad path is declared as InvalidUri.
    long cPtr = TomTomNavKitMapExtensionPersonalLocationsJNI.PersonalLocationsExtension_createWithDefaultStyle(Map.getCPtr(map), map, assetBundlePath);
    return(cPtr == 0) ? null : new PersonalLocationsExtension(cPtr, true);
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        TomTomNavKitMapExtensionPersonalLocationsJNI.delete_PersonalLocationsExtension(swigCPtr);
      }

      swigCPtr = 0;
    }
  }

  // Keeps the Java listener reachable while native code holds its pointer
  private PersonalLocationClickListener mPersonalLocationClickListener = null;
  private long getCPtrAndAddReference(PersonalLocationClickListener listener) {
    // A later call replaces the stored listener, so only the latest one stays reachable. Passing
    // null clears the field and sends pointer 0.
    mPersonalLocationClickListener = listener;
    return PersonalLocationClickListener.getCPtr(listener);
  }

  public void setPersonalLocationClickListener(PersonalLocationClickListener listener) {
    // The reference is stored while the arguments are evaluated, before native code ever holds the
    // listener pointer.
    TomTomNavKitMapExtensionPersonalLocationsJNI.PersonalLocationsExtension_setPersonalLocationClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }

  public void stop() {
    TomTomNavKitMapExtensionPersonalLocationsJNI.PersonalLocationsExtension_stop(swigCPtr, this);
  }

}
