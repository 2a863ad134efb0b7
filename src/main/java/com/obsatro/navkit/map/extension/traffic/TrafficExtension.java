package com.obsatro.navkit.map.extension.traffic;

import com.obsatro.navkit.map.InvalidExtensionId;
import com.obsatro.navkit.map.InvalidUri;
import com.obsatro.navkit.map.Map;
import com.obsatro.navkit.map.extension.routes.RouteExtension;

/**
 *
 * Enables representation of traffic events on the map. The traffic information is displayed on the
 * traffic layer of the map. The traffic layer also receives click events for traffic objects and
 * supports selection of traffic objects. The traffic events are only visible when traffic tunnel services
 * are being updated. The services that this extension is dependant on can be activated and started
 * with turnOnService() and start() functions.
 *
 */
public class TrafficExtension {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  public TrafficExtension(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TrafficExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  public synchronized void delete() {
		if(swigCPtr != 0) {
			if(swigCMemOwn) {
				swigCMemOwn = false;
				TomTomNavKitMapExtensionTrafficJNI.delete_TrafficExtension(swigCPtr);
			}
			swigCPtr = 0;
		}
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Keeps the Java listener strongly reachable while native code holds it, since the director
   * reference is weak and garbage collection would otherwise cut off callbacks.
   */
  private TrafficClickListener mTrafficClickListener;

  /**
   * Records the listener before its pointer is passed to native code, so it cannot be collected
   * during or after registration; passing null clears the reference and yields pointer 0.
   */
  private long getCPtrAndAddReference(TrafficClickListener listener) {
    mTrafficClickListener = listener;
    return TrafficClickListener.getCPtr(listener);
  }

	/**
	 *
	 * Creates a TrafficExtension instance. This automatically registers the Traffic layer to the map.
	 * Multiple instances of this extension can be created for a single map, however only a single
	 * TrafficTunnel instance is created. Style files are validated at start up. All traffic events
	 * from the remote and local data sources or sinks are always received, from start up.
	 *
	 * @param map The map the TrafficExtension should be working for.
	 * @param style The filename of the style file to use, given as relative or absolute path.
	 * @throws InvalidExtensionId If a map extension with the given id already exists.
	 * @throws LayerNotFound If the map does not contain TrafficExtensionImpl::kLayerName layer.
	 * @throws IllegalArgumentException Check failed while parsing the style resource
	 *
	 * @return The created instance.
	 *
	 */
  public static TrafficExtension create(Map map, String style) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException {
    // A zero pointer from native code becomes null instead of a wrapper around nothing; callers
    // must check for null.
    final long cPtr = TomTomNavKitMapExtensionTrafficJNI.TrafficExtension_create__SWIG_0(Map.getCPtr(map), map, style);
    return (cPtr == 0) ? null : new TrafficExtension(cPtr, true);
  }


	/**
	 *
	 * Creates a TrafficExtension instance which follows a route. The created instance
	 * filters the traffic events and traffic tiles to only show incidents which affect
	 * the route being followed.
	 *
	 * @param map The map the TrafficExtension should be working for.
	 * @param style The filename of the style file to use, given as relative or absolute path.
	 * @param routes The route extension to follow
	 * @throws InvalidExtensionId If a map extension with the given id already exists.
	 * @throws LayerNotFound If the map does not contain TrafficExtensionImpl::kLayerName layer.
	 * @throws IllegalArgumentException Check failed while parsing the style resource
	 *
	 */
  public static TrafficExtension create(Map map, String style, RouteExtension routes) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException {
    // Same null rule as the two-argument create; the route extension's pointer is passed together
    // with its wrapper.
    final long cPtr = TomTomNavKitMapExtensionTrafficJNI.TrafficExtension_create__SWIG_1(Map.getCPtr(map), map, style, RouteExtension.getCPtr(routes), routes);
    return (cPtr == 0) ? null : new TrafficExtension(cPtr, true);
  }


	/**
	 *
	 * Creates a TrafficExtension instance using default traffic symbol styles. This automatically registers the Traffic layer to the map.
	 * Multiple instances of this extension can be created for a single map, however only a single
	 * TrafficTunnel instance is created. Style files are validated at start up. All traffic events
	 * from the remote and local data sources or sinks are always received, from start up.
	 *
	 * @param map The map the TrafficExtension should be working for.
	 * @param styleUriPath The URI pointing to the style assets, given as relative or absolute path.
	 * @throws InvalidUri If the given style URI is invalid.
	 * @throws LayerNotFound If the map does not contain TrafficExtensionImpl::kLayerName layer.
	 *
	 * @return The created instance.
	 *
	 */
  public static TrafficExtension createWithDefaultStyle(Map map, String styleUriPath) throws InvalidUri, Map.LayerNotFound {
    // Declares InvalidUri instead of InvalidExtensionId and IllegalArgumentException, unlike the
    // style-file variants.
    final long cPtr = TomTomNavKitMapExtensionTrafficJNI.TrafficExtension_createWithDefaultStyle(Map.getCPtr(map), map, styleUriPath);
    return (cPtr == 0) ? null : new TrafficExtension(cPtr, true);
  }


	/**
	 *
	 * Unregisters the Traffic layer from the map and terminates. No traffic events will be received
	 * after that. This method is also automatically called upon deletion of this instance.
	 *
	 */
  public void stop() { TomTomNavKitMapExtensionTrafficJNI.TrafficExtension_stop(swigCPtr, this); }


	/**
	 *
	 * Used to populate callbacks about which traffic event or traffic tile was clicked.
	 * Callback in this case is populated whenever a click is detected on the map.
	 * This callback is only called if the click occurred in a place where the map
	 * click callback previously indicated that the traffic symbols were the top-most
	 * clickable objects.
	 * For example: if a point of interest was displayed on top of a traffic event symbol
	 * for civilian protest, clicking in the place where those symbols overlap will call the
	 * map click listener, but not the traffic click listener.
	 * Please see the documentation of ClickListener for how to prevent such ambiguous clicks.
	 *
	 */
  public void setTrafficClickListener(TrafficClickListener listener) {
    // The reference is stored first through getCPtrAndAddReference, before native code can call
    // the listener.
    TomTomNavKitMapExtensionTrafficJNI.TrafficExtension_setTrafficClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }
}
