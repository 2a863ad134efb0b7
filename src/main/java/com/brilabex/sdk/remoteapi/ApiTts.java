package com.brilabex.sdk.remoteapi;

import android.os.Bundle;
import android.os.RemoteException;

import com.brilabex.sdk.remoteapi.exception.GeneralException;

/**
 * This class provides Text To Speech.
 *
 */
public class ApiTts {

	private ApiTts() {}
	
	/**
	 * Text to speech api
	 * @param p_sText text to pronounce
	 * @param p_nFlags
	 * @throws GeneralException
	 */
	public static void playSound(String p_sText, int p_nFlags) throws GeneralException {
		Bundle b = new Bundle();
		try {
			// No result is read back. A RemoteException and an "exception" key in the reply both
			// surface as GeneralException.
			b = Api.getInstance().getService().playSoundTTS(p_sText, p_nFlags);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if(b.containsKey("exception")) {
			throw new GeneralException(b);
		}
	}
}
