package com.brilabex.sdk.remoteapi.exception;

import android.os.Bundle;

/**
 * A failed call to the navigation service: either the Binder call failed, or the reply carried an
 * error under the key "exception".
 */
public class GeneralException extends Exception {
	private static final long serialVersionUID = 1L;

	public GeneralException(Exception e) {
		super(e);
	}

	public GeneralException(Bundle reply) {
		super(reply == null ? "no reply" : String.valueOf(reply.get("exception")));
	}
}
