package com.obsatro.mapviewer2.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SystemProperties provides methods to read system properties on various Android versions.
 *
 * The properties are read via reflection on android.os.SystemProperties.
 */
public class SystemProperties {

    private static final String TAG = SystemProperties.class.getSimpleName();

    private static final Class<?> systemPropertiesClass;
    private static final Method getMethod;

    static {
        Class<?> internalSystemPropertiesClass = null;
        Method internalGetMethod = null;

        try {
            internalSystemPropertiesClass = Class.forName("android.os.SystemProperties");
            internalGetMethod = internalSystemPropertiesClass.getMethod(
                    "get",
                    new Class[] {String.class});
        } catch (NoSuchMethodException exception) {
            // get(String) not available; get() will return null
        } catch (ClassNotFoundException exception) {
            // class not available; get() will return null
        }

        systemPropertiesClass = internalSystemPropertiesClass;
        getMethod = internalGetMethod;
    }

    /**
     * Get system properties.
     *
     * @param property the requested system property.
     * @return the property read or null in case of errors or the property isn't set.
     */
    public static String get(String property) {
        try {
            if (getMethod != null && systemPropertiesClass != null) {
                // A static method, so the receiver argument is ignored by reflection. Failures
                // inside the call are caught below and also yield null instead of throwing.
                return (String) getMethod.invoke(systemPropertiesClass, property);
            }
        } catch (IllegalAccessException exception) {
            // fall through to null
        } catch (InvocationTargetException exception) {
            // fall through to null
        } catch (IllegalArgumentException exception) {
            // fall through to null
        }

        return null;
    }
}
