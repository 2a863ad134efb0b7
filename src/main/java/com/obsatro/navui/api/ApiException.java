/*
 * Carries an exception across a Binder call by flattening its class name, message and stack trace
 * into a Parcel and rebuilding an exception from them on the receiving side. writeToParcel and
 * CREATOR.createFromParcel must use the same field order. The receiving side always ends up
 * holding a RuntimeException. When the named class is found and is an Exception, that
 * RuntimeException is the one ReflectionUtils builds for it. Otherwise it is a plain
 * RuntimeException with the same message. Both carry the received stack trace.
 */
package com.obsatro.navui.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsatro.navapp.internals.ReflectionUtils;
import com.obsatro.navui.api.util.Log;

/**
 * Parcelable wrapper used to pass an exception between processes.
 */
public class ApiException implements Parcelable {
	
	private static final String TAG = "ApiException";
	private final Exception mException;
	
	/**
	 * Wraps the given exception.
	 *
	 * @param exception The exception to wrap.
	 */
	public ApiException(final Exception exception) {
		mException = exception;
	}
	
	/**
	 * Looks the class up through this class's loader without running its static initializers. A
	 * missing class is logged when error logging is enabled and yields null instead of throwing.
	 */
	static Class<?> getClassFromName(final String className) {
		Class<?> clazz = null;
		
		try {
			clazz = Class.forName(className, false, ApiException.class.getClassLoader());
		} catch (final ClassNotFoundException e) {
			if (Log.E) {
				Log.e(TAG, "Cannot find class[" + className + "]", e);
			}
		}
		
		return clazz;
	}

	/**
	 * Describe the kinds of special objects contained in this Parcelable's
	 * marshaled representation
	 *
	 * @return a bitmask indicating the set of special object types marshalled
	 *         by the Parcelable.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Gets the wrapped exception.
	 *
	 * @return The wrapped exception.
	 */
	public Exception getException() {
		return mException;
	}
	
	/**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *
     * @see Parcelable#PARCELABLE_WRITE_RETURN_VALUE
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    	// Wire layout: class name, message, frame count, then class, method, file name and line
    	// number for each frame.
    	dest.writeString(mException.getClass().getName());
    	dest.writeString(mException.getMessage());
    	
        final StackTraceElement[] stackTrace = mException.getStackTrace();
        // The count comes before the frames so the reader can size its array first; an empty trace
        // writes 0 and no frames.
        dest.writeInt(stackTrace.length);
        for (final StackTraceElement element : stackTrace) {
            dest.writeString(element.getClassName());
            dest.writeString(element.getMethodName());
            dest.writeString(element.getFileName());
            dest.writeInt(element.getLineNumber());
        }
    }
    
    public static final Parcelable.Creator<ApiException> CREATOR = new Parcelable.Creator<ApiException>() {

		@Override
		public ApiException createFromParcel(final Parcel source) {
			// Fields are read in exactly the order writeToParcel wrote them; any reordering on one
			// side shifts every later read.
			final String className = source.readString();
            final String message = source.readString();
            
            final int stackTraceLength = source.readInt();
            final StackTraceElement[] stackTraceElements = new StackTraceElement[stackTraceLength];
            for (int i = 0; i < stackTraceLength; i++) {
                final String stackClassName = source.readString();
                final String stackMethodName = source.readString();
                final String stackFileName = source.readString();
                final int lineNumber = source.readInt();
                stackTraceElements[i] = new StackTraceElement(stackClassName, stackMethodName,
                                                              stackFileName, lineNumber);
            }
            
            final Class<?> clazz = getClassFromName(className);
            RuntimeException runtimeException = null;
            // Only subclasses of Exception are passed to ReflectionUtils. Any other class, or a
            // name that could not be found, falls through to the plain RuntimeException below.
            if (clazz != null && Exception.class.isAssignableFrom(clazz)) {
            	runtimeException = ReflectionUtils.createRuntimeExceptionFromClass(clazz, message);
            }
            
            if (runtimeException != null) {
            	// the original exception class could be recreated --> give it the received stack trace
            	runtimeException.setStackTrace(stackTraceElements);
            } else {
            	// the original exception class could not be recreated --> fall back to a plain RuntimeException
            	runtimeException = new RuntimeException(message);
            	runtimeException.setStackTrace(stackTraceElements);
            }
                    	
			// The rebuilt exception is wrapped again, so the receiver calls getException just as
			// the sender would.
			return new ApiException(runtimeException);
		}

		@Override
		public ApiException[] newArray(final int size) {
			return new ApiException[size];
		}
    };
}
