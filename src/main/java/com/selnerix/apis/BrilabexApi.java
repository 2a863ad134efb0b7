/*
 * Drives an external navigation app through its remote SDK: static helpers read route and
 * itinerary data, show or hide the app and plan routes, while BrilabexApiCallback reacts to the
 * app's events and to service connection changes. A route is built as a list of StopOffPoint items
 * typed 3 for the start, 2 for the end and 1 in between. It is stored under
 * BrilabexApplication.MYROUTENAME and then activated with setRoute. startEveryRoute and the
 * callback share the callback's poses and count, so one waypoint list is driven one leg at a time
 * as event 1105 arrives. Connection changes update MainActivity.da flags and are announced with a
 * change.state broadcast.
 */
package com.selnerix.apis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.widget.Toast;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.brilabex.sdk.remoteapi.Api;
import com.brilabex.sdk.remoteapi.ApiCallback;
import com.brilabex.sdk.remoteapi.ApiItinerary;
import com.brilabex.sdk.remoteapi.ApiNavigation;
import com.brilabex.sdk.remoteapi.exception.GeneralException;
import com.brilabex.sdk.remoteapi.model.Position;
import com.brilabex.sdk.remoteapi.model.RouteInfo;
import com.brilabex.sdk.remoteapi.model.StopOffPoint;

import java.util.ArrayList;

public class BrilabexApi {

    /**
     * Returns null instead of throwing when the SDK call fails for any reason, so callers must
     * check for null.
     */
    public static RouteInfo getRouteInfo(){
        try {
			return ApiNavigation.getRouteInfo(true, 100);
		} catch (Exception e) {
			Tools.handleException(e);
		}
    	return null;
    }
	
	/**
	 * Reads the itinerary stored under MYROUTENAME, and like getRouteInfo returns null on any
	 * failure.
	 */
	public static ArrayList<StopOffPoint> getWaypointInfo(){
		
		try {
			return ApiItinerary.getItineraryList(
					BrilabexApplication.MYROUTENAME,
					200);
		}catch(Exception e){
			Tools.handleException(e);
		}
		return null;
	}
	
	/**
	 * Only RemoteException is caught and turned into false; runtime exceptions from the SDK reach
	 * the caller.
	 */
	public static boolean isAppRunning(){
		try {
			return Api.getInstance().isAppRunning();
		} catch (RemoteException e) {
			Tools.handleException(e);
		}
                return false;
	}
	
	public static void setBrilabexForceground(boolean value){
		try {
			Api.getInstance().show(value);
		} catch (Exception e) {
		    // The toast reads the notavailable string through MainActivity.mainActivity, so that
		    // activity must be set.
		    Tools.showToast(MainActivity.mainActivity.getString(R.string.notavailable),Toast.LENGTH_LONG);
			Tools.handleException(e);
		}
	}

	/**
	 * Routes the first leg (waypoints 0 to 1); the callback keeps all points and routes the next
	 * leg on event 1105.
	 */
	public static void startEveryRoute(ArrayList<Tools.LatLon> waypoints){
		
		try {	

		ArrayList<Position> stops = new ArrayList<Position>();
		// The shared callback must be a BrilabexApiCallback; any other type throws
		// ClassCastException, which the outer catch hands to handleException before anything is
		// routed.
		BrilabexApiCallback cb = (BrilabexApiCallback) MainActivity.da.mApiCallback;
		// Replacing poses and setting count to 1 restarts the leg cycle: leg 0 to 1 is routed
		// here, so the first 1105 event routes leg 1 to 2.
		cb.poses.clear();
		for (Tools.LatLon p : waypoints) cb.poses.add(p.toBrilabexPosition());
		cb.count = 1;
		
		// With fewer than two waypoints nothing is routed, but poses and count have still been
		// replaced.
		if (waypoints.size()>1){
		
			// Only the first two waypoints form this leg; for A, B, C, D the itinerary is A (type
			// 3) to B (type 2).
			for (int i=0;i<2;i++){
				stops.add(waypoints.get(i+0).toBrilabexPosition());
			}
			
			//filling waypoints
			ArrayList<StopOffPoint> items = new ArrayList<>();
			int i1=0;
			for (Position p : stops) {
			    StopOffPoint origin = new StopOffPoint();
			    origin.setLocation(p);
			   
			    
			    //point type: 3 for the first point, 2 for the last, 1 otherwise
			    int ptype = 1;
			    if (i1==0) ptype = 3;
			    if (i1==stops.size()-1) ptype = 2;
			    
			    
			    origin.setPointType(ptype);
			    
			    
			    items.add(origin);

			    i1++;
			}
	
			// Failures here are only printed and shown as a toast, whereas startRoute also passes
			// them to handleException.
			try {
				ApiItinerary.addItinerary(items,BrilabexApplication.MYROUTENAME, 10000);
			    ApiItinerary.setRoute(BrilabexApplication.MYROUTENAME,0, 100);
			} catch (Exception e) {
				e.printStackTrace();
				Tools.showToast(e.getMessage(), Toast.LENGTH_LONG);
			}	
		}
		
		}catch(Exception e2){
			Tools.handleException(e2);
		}
	}	
	    
	
	/**
	 * Routes every waypoint in one itinerary and leaves the callback's leg state alone. Four
	 * points get types 3, 1, 1, 2; a single point gets 3 and then 2, because it is both first and
	 * last.
	 */
	public static void startRoute(ArrayList<Tools.LatLonTarget> waypoints){
		
		try {	

		ArrayList<Position> stops = new ArrayList<Position>();
		for (Tools.LatLon p : waypoints){
				stops.add(p.toBrilabexPosition());
		}
			
		//filling waypoints
		ArrayList<StopOffPoint> items = new ArrayList<>();
			int i1=0;
			for (Position p : stops) {
			    StopOffPoint origin = new StopOffPoint();
			    origin.setLocation(p);
			   
			    
			    //point type: 3 for the first point, 2 for the last, 1 otherwise
			    int ptype = 1;
			    if (i1==0) ptype = 3;
			    if (i1==stops.size()-1) ptype = 2;
			    
			    
			    origin.setPointType(ptype);
			    
			    
			    items.add(origin);

			    i1++;
			}
	
			try {
				ApiItinerary.addItinerary(items,BrilabexApplication.MYROUTENAME, 10000);
			    ApiItinerary.setRoute(BrilabexApplication.MYROUTENAME,0, 100);
			} catch (Exception e) {
				Tools.handleException(e);
				Tools.showToast(e.getMessage(), Toast.LENGTH_LONG);
			}	
		}catch(Exception e2){
			Tools.handleException(e2);
		}
	}	
	    
	
	/**
	 * poses and count are filled by startEveryRoute and advanced in onEvent, so both work on the
	 * instance held in MainActivity.da.mApiCallback.
	 */
	public static class BrilabexApiCallback implements ApiCallback{
		
		ArrayList<Position> poses = new ArrayList<Position>();
		
		//index of the next leg in poses
		int count = 0;
		
		/**
		 * called when event in application occurs like destination set, navigation started, etc.
		 * This is the method which You must use to receive state of navigation, information
		 * about destination etc.
		 * @param action represents id of event which occurred in application
		 * @param data optional string containing data about event
		 */
		@Override
		public void onEvent(int action, String data) {
		    // Actions other than 1010, 1100 and 1105 are ignored.
		    switch (action) {
		        case 1010:
		            //navigation app started
		            BrilabexApplication.sRunning = true;
		            
		            return;
		        case 1100:
		            //navigation app closing
		            try {
		            	// Clears the running flag, disconnects, clears the service flag and
		            	// broadcasts change.state; any failure goes to handleException.
		            	BrilabexApplication.sRunning = false;
						Api.getInstance().disconnect();
						
						   MainActivity.da.mysygicapp.setService(false);
			               Intent intent2 = new Intent();
					        intent2.setAction("com.brilabex.intent.change.state");
					        MainActivity.mainActivity.sendBroadcast(intent2);
					        
					        
					} catch (Exception e) {
						Tools.handleException(e);
					}
		            return;
		        case 1105:
				try {
					 //only with an active route: plan the next leg from poses
					 RouteInfo active_route =  ApiNavigation.getRouteInfo(true, 1000);
					 
					 // Without an active route of positive length the event is skipped and count
					 // is not advanced, so the same leg is tried again on the next 1105.
					 if (active_route==null || active_route.getTotalDistance()<=0){
						 return; 
					 }
					 
					 ArrayList<StopOffPoint> items = new ArrayList<>();
				
					 // Builds the leg from poses[count] to poses[count + 1].
					 for (int i=0;i<2;i++){
						 StopOffPoint origin = new StopOffPoint();
						 origin.setLocation(poses.get(count+i));
						 
						    
						    //point type: 3 for the start, 2 for the destination
						    int ptype = 1;
						    if (i==0) ptype = 3;
						    if (i==1) ptype = 2;
						    
						    
						    origin.setPointType(ptype);
						    
						    
						    items.add(origin);	

						 
					 }
					 
					 // Trace with four points and count at 1: leg B to C (count 2), then C to D
					 // (count 3, which is above 4 - 2, so it wraps to 0), then A to B (count 1).
					 // The route cycles this way without end.
					 count++;
					 if (count>poses.size()-2) count=0;
					
					 // Errors while planning this leg are only printed, and count has already
					 // moved on.
					 try {
							ApiItinerary.addItinerary(items,BrilabexApplication.MYROUTENAME, 10000);
						    ApiItinerary.setRoute(BrilabexApplication.MYROUTENAME,0, 100);
						} catch (Exception e) {
							e.printStackTrace();
						   
						}	
					
					
				} catch (GeneralException e) {
					e.printStackTrace();
				}catch(Exception e2){
					Tools.handleException(e2);
				}
		            return;
		    }
		}

		public static class ActivityReceiver extends BroadcastReceiver {        
			   @Override
			    public void onReceive(Context context, Intent inte) {
				   try {
					   //the local start event is not handled
					   inte.getAction().equals("com.brilabex.intent.action.app_started_local");
				   } catch (Exception e) {
			Tools.handleException(e);
		}
			    }
			}

		/**
		 * method called when services is connected
		 */
		@Override
		public void onServiceConnected() {
		// Clears mReconnect, sets the service flag, registers for events and broadcasts
		// change.state; a failed registration is only printed and the broadcast still goes out.
		try {
		    MainActivity.da.mReconnect=false;

            MainActivity.da.mysygicapp.setService(true);
            
		    try {
				Api.getInstance().registerCallback();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		    
		    Intent intent2 = new Intent();
	        intent2.setAction("com.brilabex.intent.change.state");
	        MainActivity.mainActivity.sendBroadcast(intent2);
		    
		    
		    
		    
		} catch (Exception e) {
			Tools.handleException(e);
		}	

		}

		/**
		 * method called when service is disconnected
		 */
		@Override
		public void onServiceDisconnected() {
			
		// Mirrors onServiceConnected: clears the service flag, unregisters the callback, sets
		// mReconnect and broadcasts change.state.
		try {
		    MainActivity.da.mysygicapp.setService(false);
		    
		    try {
				Api.getInstance().unregisterCallback();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		    
		    MainActivity.da.mReconnect=true;
		    
		    
		    
		    
            Intent intent2 = new Intent();
            intent2.setAction("com.brilabex.intent.change.state");
            MainActivity.mainActivity.sendBroadcast(intent2);
            
            
		    
		} catch (Exception e) {
			Tools.handleException(e);
		}
		
		}


}
	
	    /**
	     * Static, so the system can create it for the alarm of bringToBackg.
	     */
	    public static class BrilabexStateChangeReceiver extends BroadcastReceiver {        
			   @Override
			    public void onReceive(Context context, Intent inte) {
				   // app_started is sent on as app_started_local, and am_wakeup pushes the
				   // navigation app to the background; other actions do nothing.
				   try {
					   
					   //brilabex started
					   if (inte.getAction().equals("com.brilabex.intent.action.app_started") ){
						   Intent intent2 = new Intent();
					        intent2.setAction("com.brilabex.intent.action.app_started_local");
					        context.sendBroadcast(intent2);
					         
					   }
					   
					   //am_wakeup
					   else if (inte.getAction().equals("com.brilabex.intent.action.am_wakeup")){
						    // Bring brilabex to background
						    Api.getInstance().bringApplicationToBackground();
					        
					        
					    
					   }
					  
					   
					   
				   } catch (Exception e) {
			Tools.handleException(e);
		}
			    }
			}
	    
	    
	    
	    
	
}
