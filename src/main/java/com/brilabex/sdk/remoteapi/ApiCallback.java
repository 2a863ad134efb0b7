package com.brilabex.sdk.remoteapi;

/**
 * Receives the navigation app's events and the state of the service connection.
 */
public interface ApiCallback {
	void onEvent(int action, String data);

	void onServiceConnected();

	void onServiceDisconnected();
}
