package com.brilabex.sdk.remoteapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.brilabex.sdk.remoteapi.exception.GeneralException;

/**
 * The connection to the navigation app's remote service (one per process).
 */
public class Api {
	private static Api sInstance;

	private final Context mContext;
	private final ComponentName mComponent;
	private final ApiCallback mCallback;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private IRemoteService mService;
	private boolean mBound;

	/** Receives the service's events and hands them to the ApiCallback on the main thread. */
	private final Binder mEventBinder = new Binder() {
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code != FIRST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags);
			final int action = data.readInt();
			final String value = data.readString();
			mHandler.post(() -> mCallback.onEvent(action, value));
			return true;
		}
	};

	private final ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IRemoteService.Stub.asInterface(service);
			if (mService != null) mCallback.onServiceConnected();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
			mCallback.onServiceDisconnected();
		}
	};

	private Api(Context context, String packageName, String serviceClass, ApiCallback callback) {
		mContext = context;
		mComponent = new ComponentName(packageName, serviceClass);
		mCallback = callback;
	}

	public static void init(Context context, String packageName, String serviceClass, ApiCallback callback) {
		if (sInstance != null) sInstance.disconnect();
		sInstance = new Api(context, packageName, serviceClass, callback);
	}

	public static Api getInstance() {
		return sInstance;
	}

	/** Binds the service; the ApiCallback hears when it is connected. */
	public void connect() {
		mContext.bindService(new Intent().setComponent(mComponent), mConnection, Context.BIND_AUTO_CREATE);
		mBound = true;
	}

	public void disconnect() {
		if (!mBound) return;
		mBound = false;
		mService = null;
		mContext.unbindService(mConnection);
	}

	/** The bound service; RemoteException while it is not connected. */
	public IRemoteService getService() throws RemoteException {
		if (mService == null) throw new RemoteException("navigation service not connected");
		return mService;
	}

	public static boolean isApplicationRunning(int flags) throws GeneralException {
		Bundle b;
		try {
			b = getInstance().getService().isApplicationRunning(flags);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if (b.containsKey("exception")) throw new GeneralException(b);
		return b.getBoolean("value");
	}

	public boolean isAppRunning() throws RemoteException {
		return getService().isAppRunning();
	}

	public void registerCallback() throws RemoteException {
		getService().registerCallback(mEventBinder);
	}

	public void unregisterCallback() throws RemoteException {
		getService().unregisterCallback(mEventBinder);
	}

	public void show(boolean foreground) throws RemoteException {
		getService().show(foreground);
	}

	public void bringApplicationToBackground() throws RemoteException {
		getService().bringApplicationToBackground();
	}
}
