/*
 * Static wrappers that forward an options change and a reset to defaults to the bound service,
 * then unpack its reply; a RemoteException or a reply holding an "exception" key becomes a
 * GeneralException.
 */
package com.brilabex.sdk.remoteapi;

import android.os.Bundle;
import android.os.RemoteException;

import com.brilabex.sdk.remoteapi.exception.GeneralException;
import com.brilabex.sdk.remoteapi.model.Options;

public class ApiOptions {

	private ApiOptions() {}

	public static Options changeApplicationOptions(Options p_options, int p_nFlags) throws GeneralException {
		Bundle b = new Bundle();
		try {
			// A null argument is replaced by a fresh Options, so writeBundle is never handed null.
			if(p_options == null) {
				p_options = new Options();
			}
			b = Api.getInstance().getService().changeApplicationOptions(Options.writeBundle(p_options), p_nFlags);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if(b.containsKey("exception")) {
			throw new GeneralException(b);
		}
		// The options returned by the service come nested under the reply's "value" key.
		return Options.readBundle(b.getBundle("value"));
	}
	
	public static void setDefaultValues(int p_nFlags) throws GeneralException {
		Bundle b = new Bundle();
		try {
			b = Api.getInstance().getService().setDefaultValues(p_nFlags);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if(b.containsKey("exception")) {
			throw new GeneralException(b);
		}
	}
}
