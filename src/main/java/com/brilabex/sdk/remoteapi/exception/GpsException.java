package com.brilabex.sdk.remoteapi.exception;

import android.os.Bundle;

public class GpsException extends GeneralException {
	private static final long serialVersionUID = 1L;

	public GpsException(Exception e) {
		super(e);
	}

	public GpsException(Bundle reply) {
		super(reply);
	}
}
