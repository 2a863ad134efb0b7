package com.brilabex.sdk.remoteapi;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The navigation app's remote service. Replies are Bundles with the result under "value" or an
 * error under "exception"; list calls return Bundle[] with an error in element 0.
 */
public interface IRemoteService extends IInterface {

	abstract class Stub extends Binder implements IRemoteService {
		private static final String DESCRIPTOR = "com.brilabex.sdk.remoteapi.IRemoteService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IRemoteService asInterface(IBinder obj) {
			if (obj == null) return null;
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IRemoteService) return (IRemoteService) iin;
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 27) return super.onTransact(code, data, reply, flags);
			data.enforceInterface(DESCRIPTOR);
			Object[] a = data.readArray(getClass().getClassLoader());
			Object r = dispatch(code - FIRST_CALL_TRANSACTION, a);
			reply.writeNoException();
			reply.writeValue(r);
			return true;
		}

		private Object dispatch(int m, Object[] a) throws RemoteException {
			switch (m) {
				case 0: return getActualGpsPosition((Boolean) a[0], (Integer) a[1]);
				case 1: return getRouteInfo((Boolean) a[0], (Integer) a[1]);
				case 2: return loadComputedRoute((String) a[0], (Integer) a[1], (Integer) a[2]);
				case 3: return navigateToAddress((String) a[0], (Boolean) a[1], (Integer) a[2], (Integer) a[3]);
				case 4: return startNavigation((Bundle) a[0], (Integer) a[1], (Boolean) a[2], (Integer) a[3]);
				case 5: return stopNavigation((Integer) a[0]);
				case 6: return changeApplicationOptions((Bundle) a[0], (Integer) a[1]);
				case 7: return setDefaultValues((Integer) a[0]);
				case 8: return playSoundTTS((String) a[0], (Integer) a[1]);
				case 9: return addPoiCategory((String) a[0], (String) a[1], (String) a[2], (Integer) a[3]);
				case 10: return addPoi((Bundle) a[0], (Integer) a[1]);
				case 11: return deletePoiCategory((String) a[0], (String) a[1], (Integer) a[2]);
				case 12: return deletePoi((Bundle) a[0], (Integer) a[1]);
				case 13: return makeUserPoiVisible((Integer) a[0], (String) a[1], (Boolean) a[2], (Integer) a[3]);
				case 14: return setPoiWarning((Bundle) a[0], (Integer) a[1]);
				case 15: return findNearbyPoiList((Integer) a[0], (String) a[1], (Integer) a[2], (Integer) a[3], (Integer) a[4], (Integer) a[5]);
				case 16: return getPoiCategoryList((Integer) a[0]);
				case 17: return getPoiList((String) a[0], (Boolean) a[1], (Integer) a[2]);
				case 18: return addItinerary(Proxy.bundles(a[0]), (String) a[1], (Integer) a[2]);
				case 19: return setRoute((String) a[0], (Integer) a[1], (Integer) a[2]);
				case 20: return getItineraryList((String) a[0], (Integer) a[1]);
				case 21: return isApplicationRunning((Integer) a[0]);
				case 22: return isAppRunning();
				case 23: show((Boolean) a[0]); return null;
				case 24: bringApplicationToBackground(); return null;
				case 25: registerCallback((IBinder) a[0]); return null;
				case 27: return findNearbyPoi((Integer) a[0], (String) a[1], (Integer) a[2], (Integer) a[3], (Integer) a[4]);
				default: unregisterCallback((IBinder) a[0]); return null;
			}
		}

		private static class Proxy implements IRemoteService {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			private Object call(int m, Object... args) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeArray(args);
					mRemote.transact(FIRST_CALL_TRANSACTION + m, data, reply, 0);
					reply.readException();
					return reply.readValue(getClass().getClassLoader());
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			private static Bundle[] bundles(Object o) {
				if (o == null) return null;
				Object[] a = (Object[]) o;
				Bundle[] b = new Bundle[a.length];
				for (int i = 0; i < a.length; i++) b[i] = (Bundle) a[i];
				return b;
			}

			public Bundle getActualGpsPosition(boolean wait, int flags) throws RemoteException { return (Bundle) call(0, wait, flags); }
			public Bundle getRouteInfo(boolean continual, int flags) throws RemoteException { return (Bundle) call(1, continual, flags); }
			public Bundle loadComputedRoute(String path, int start, int flags) throws RemoteException { return (Bundle) call(2, path, start, flags); }
			public Bundle navigateToAddress(String address, boolean wait, int flags, int zoom) throws RemoteException { return (Bundle) call(3, address, wait, flags, zoom); }
			public Bundle startNavigation(Bundle destination, int zoom, boolean wait, int flags) throws RemoteException { return (Bundle) call(4, destination, zoom, wait, flags); }
			public Bundle stopNavigation(int flags) throws RemoteException { return (Bundle) call(5, flags); }
			public Bundle changeApplicationOptions(Bundle options, int flags) throws RemoteException { return (Bundle) call(6, options, flags); }
			public Bundle setDefaultValues(int flags) throws RemoteException { return (Bundle) call(7, flags); }
			public Bundle playSoundTTS(String text, int flags) throws RemoteException { return (Bundle) call(8, text, flags); }
			public Bundle addPoiCategory(String name, String label, String icon, int flags) throws RemoteException { return (Bundle) call(9, name, label, icon, flags); }
			public Bundle addPoi(Bundle poi, int flags) throws RemoteException { return (Bundle) call(10, poi, flags); }
			public Bundle deletePoiCategory(String name, String file, int flags) throws RemoteException { return (Bundle) call(11, name, file, flags); }
			public Bundle deletePoi(Bundle poi, int flags) throws RemoteException { return (Bundle) call(12, poi, flags); }
			public Bundle makeUserPoiVisible(int type, String category, boolean displayed, int flags) throws RemoteException { return (Bundle) call(13, type, category, displayed, flags); }
			public Bundle setPoiWarning(Bundle category, int flags) throws RemoteException { return (Bundle) call(14, category, flags); }
			public Bundle[] findNearbyPoiList(int type, String category, int lat, int lon, int radius, int flags) throws RemoteException { return bundles(call(15, type, category, lat, lon, radius, flags)); }
			public Bundle[] getPoiCategoryList(int flags) throws RemoteException { return bundles(call(16, flags)); }
			public Bundle[] getPoiList(String category, boolean user, int flags) throws RemoteException { return bundles(call(17, category, user, flags)); }
			public Bundle addItinerary(Bundle[] points, String name, int flags) throws RemoteException { return (Bundle) call(18, points, name, flags); }
			public Bundle setRoute(String name, int start, int flags) throws RemoteException { return (Bundle) call(19, name, start, flags); }
			public Bundle[] getItineraryList(String name, int flags) throws RemoteException { return bundles(call(20, name, flags)); }
			public Bundle isApplicationRunning(int flags) throws RemoteException { return (Bundle) call(21, flags); }
			public boolean isAppRunning() throws RemoteException { return (Boolean) call(22); }
			public void show(boolean foreground) throws RemoteException { call(23, foreground); }
			public void bringApplicationToBackground() throws RemoteException { call(24); }
			public void registerCallback(IBinder callback) throws RemoteException { call(25, callback); }
			public void unregisterCallback(IBinder callback) throws RemoteException { call(26, callback); }
			public Bundle findNearbyPoi(int type, String category, int lat, int lon, int flags) throws RemoteException { return (Bundle) call(27, type, category, lat, lon, flags); }
		}
	}

	Bundle getActualGpsPosition(boolean wait, int flags) throws RemoteException;
	Bundle getRouteInfo(boolean continual, int flags) throws RemoteException;
	Bundle loadComputedRoute(String path, int start, int flags) throws RemoteException;
	Bundle navigateToAddress(String address, boolean wait, int flags, int zoom) throws RemoteException;
	Bundle startNavigation(Bundle destination, int zoom, boolean wait, int flags) throws RemoteException;
	Bundle stopNavigation(int flags) throws RemoteException;
	Bundle changeApplicationOptions(Bundle options, int flags) throws RemoteException;
	Bundle setDefaultValues(int flags) throws RemoteException;
	Bundle playSoundTTS(String text, int flags) throws RemoteException;
	Bundle addPoiCategory(String name, String label, String icon, int flags) throws RemoteException;
	Bundle addPoi(Bundle poi, int flags) throws RemoteException;
	Bundle deletePoiCategory(String name, String file, int flags) throws RemoteException;
	Bundle deletePoi(Bundle poi, int flags) throws RemoteException;
	Bundle makeUserPoiVisible(int type, String category, boolean displayed, int flags) throws RemoteException;
	Bundle setPoiWarning(Bundle category, int flags) throws RemoteException;
	Bundle findNearbyPoi(int type, String category, int lat, int lon, int flags) throws RemoteException;
	Bundle[] findNearbyPoiList(int type, String category, int lat, int lon, int radius, int flags) throws RemoteException;
	Bundle[] getPoiCategoryList(int flags) throws RemoteException;
	Bundle[] getPoiList(String category, boolean user, int flags) throws RemoteException;
	Bundle addItinerary(Bundle[] points, String name, int flags) throws RemoteException;
	Bundle setRoute(String name, int start, int flags) throws RemoteException;
	Bundle[] getItineraryList(String name, int flags) throws RemoteException;
	/** "value": boolean. */
	Bundle isApplicationRunning(int flags) throws RemoteException;
	boolean isAppRunning() throws RemoteException;
	void show(boolean foreground) throws RemoteException;
	void bringApplicationToBackground() throws RemoteException;
	/** The callback Binder gets the events as transaction FIRST_CALL_TRANSACTION with (int action, String data). */
	void registerCallback(IBinder callback) throws RemoteException;
	void unregisterCallback(IBinder callback) throws RemoteException;
}
