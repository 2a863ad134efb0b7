package com.brilabex.sdk.remoteapi;

import android.os.Bundle;
import android.os.RemoteException;

import com.brilabex.sdk.remoteapi.exception.GeneralException;
import com.brilabex.sdk.remoteapi.exception.GpsException;
import com.brilabex.sdk.remoteapi.exception.NavigationException;
import com.brilabex.sdk.remoteapi.model.GpsPosition;
import com.brilabex.sdk.remoteapi.model.RouteInfo;
import com.brilabex.sdk.remoteapi.model.WayPoint;

/**
 * Static wrappers over the navigation calls of the remote service. Each method maps both a
 * RemoteException and an error reply to its declared exception type, so callers catch one type per
 * call.
 */
public class ApiNavigation {

	/**
	 * These are single-bit values from 2 to 64, so several can be combined with | in one int
	 * without overlapping. None of them uses the value 1.
	 */
	public static final int ASK_DELETE_ROUTE = 2;
	public static final int MESSAGE_AVOID_FERRIES_ENABLE = 16;
	public static final int MESSAGE_AVOID_MOTORWAYS_ENABLE = 4;
	public static final int MESSAGE_AVOID_TOLL_ROADS_ENABLE = 8;
	public static final int MESSAGE_ROUTE_ENABLE = 32;
	public static final int MESSAGE_WAYPOINTS_DISTANT = 64;
	
	/**
	 * Not instantiable; all access goes through the static methods.
	 */
	private ApiNavigation() {}

	public static GpsPosition getActualGpsPosition(boolean p_bWaitForGps, int p_nFlags) throws GpsException {
		Bundle b = new Bundle();
		try {
			b = Api.getInstance().getService().getActualGpsPosition(p_bWaitForGps, p_nFlags);
		} catch (RemoteException e) {
			throw new GpsException(e);
		}
		// Failures inside the service come back in the reply under the "exception" key instead of
		// being thrown, so this check has to come before "value" is read.
		if(b.containsKey("exception")) {
			throw new GpsException(b);
		}
		// The position is nested under "value" and decoded by GpsPosition.readBundle.
		return GpsPosition.readBundle(b.getBundle("value"));
	}
	
	public static RouteInfo getRouteInfo(boolean p_bContinual, int p_nFlags) throws GeneralException {
		Bundle b = new Bundle();
		try {
			b = Api.getInstance().getService().getRouteInfo(p_bContinual, p_nFlags);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if(b.containsKey("exception")) {
			throw new GeneralException(b);
		}
		return RouteInfo.readBundle(b.getBundle("value"));
	}
	
	/**
	 * Nothing is returned; only failure is reported, through GeneralException.
	 */
	public static void loadComputedRoute(String p_sPath, int p_nStartPosition, int p_nFlags)throws GeneralException {
		Bundle b = new Bundle();
		try {
			b = Api.getInstance().getService().loadComputedRoute(p_sPath, p_nStartPosition, p_nFlags);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if(b.containsKey("exception")) {
			throw new GeneralException(b);
		}
	}
	
	/**
	 * Starts navigation to specific address
	 * @param p_sAddress address of destination
	 * @param p_bWaitForGps true if we have to wait for gps signal
	 * @param p_nFlags flags passed to the navigation service
	 * @param p_nZoomType zoom type passed to the navigation service
	 * @throws NavigationException
	 */
	public static void navigateToAddress(String p_sAddress, boolean p_bWaitForGps, int p_nFlags, int p_nZoomType) throws NavigationException {
		Bundle b = new Bundle();
		try {
			b = Api.getInstance().getService().navigateToAddress(p_sAddress, p_bWaitForGps, p_nFlags, p_nZoomType);
		} catch (RemoteException e) {
			throw new NavigationException(e);
		}
		if(b.containsKey("exception")) {
			throw new NavigationException(b);
		}
	}
	
	/**
	 * Starts navigation to specific destination point
	 * @param p_destination destination point
	 * @param p_nZoomType zoom type passed to the navigation service
	 * @param p_bWaitForGps true if we have to wait for gps signal
	 * @param p_nFlags flags passed to the navigation service
	 * @throws NavigationException
	 */
	public static void startNavigation(WayPoint p_destination, int p_nZoomType, boolean p_bWaitForGps, int p_nFlags) throws NavigationException {
		Bundle b = new Bundle();
		try {
			b = Api.getInstance().getService().startNavigation(WayPoint.writeBundle(p_destination), p_nZoomType, p_bWaitForGps, p_nFlags);
		} catch (RemoteException e) {
			throw new NavigationException(e);
		}
		if(b.containsKey("exception")) {
			throw new NavigationException(b);
		}
	}

	/**
	 * Method will stop navigation in case it is running.
	 * @throws GeneralException
	 */
	public static void stopNavigation(int p_nFlags) throws GeneralException {
		Bundle b = new Bundle();
		try {
			b = Api.getInstance().getService().stopNavigation(p_nFlags);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if(b.containsKey("exception")) {
			throw new GeneralException(b);
		}
	}
}
