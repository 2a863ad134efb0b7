package com.brilabex.sdk.remoteapi.exception;

import android.os.Bundle;

public class InvalidLocationException extends GeneralException {
	private static final long serialVersionUID = 1L;

	public InvalidLocationException(Exception e) {
		super(e);
	}

	public InvalidLocationException(Bundle reply) {
		super(reply);
	}
}
