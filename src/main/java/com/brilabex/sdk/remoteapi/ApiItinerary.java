package com.brilabex.sdk.remoteapi;

import android.os.Bundle;
import android.os.RemoteException;

import com.brilabex.sdk.remoteapi.exception.GeneralException;
import com.brilabex.sdk.remoteapi.model.StopOffPoint;

import java.util.ArrayList;

/**
 * Itineraries: named lists of stop-off points the navigation app can route along.
 */
public class ApiItinerary {

	private ApiItinerary() {}

	public static void addItinerary(ArrayList<StopOffPoint> points, String name, int flags) throws GeneralException {
		Bundle[] bs = new Bundle[points.size()];
		for (int i = 0; i < bs.length; i++) bs[i] = StopOffPoint.writeBundle(points.get(i));
		Bundle b;
		try {
			b = Api.getInstance().getService().addItinerary(bs, name, flags);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if (b.containsKey("exception")) throw new GeneralException(b);
	}

	public static void setRoute(String name, int startPosition, int flags) throws GeneralException {
		Bundle b;
		try {
			b = Api.getInstance().getService().setRoute(name, startPosition, flags);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if (b.containsKey("exception")) throw new GeneralException(b);
	}

	public static ArrayList<StopOffPoint> getItineraryList(String name, int flags) throws GeneralException {
		ArrayList<StopOffPoint> res = new ArrayList<>();
		Bundle[] bs;
		try {
			bs = Api.getInstance().getService().getItineraryList(name, flags);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if (bs != null && bs.length > 0) {
			if (bs[0].containsKey("exception")) throw new GeneralException(bs[0]);
			for (Bundle b : bs) res.add(StopOffPoint.readBundle(b));
		}
		return res;
	}
}
