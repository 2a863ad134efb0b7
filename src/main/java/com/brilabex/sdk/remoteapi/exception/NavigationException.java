package com.brilabex.sdk.remoteapi.exception;

import android.os.Bundle;

public class NavigationException extends GeneralException {
	private static final long serialVersionUID = 1L;

	public NavigationException(Exception e) {
		super(e);
	}

	public NavigationException(Bundle reply) {
		super(reply);
	}
}
