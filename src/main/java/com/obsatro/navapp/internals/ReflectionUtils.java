/*
 * Reflection and JSON helpers for data objects that are dynamic proxies whose state is a
 * JSONObject held by a DataObjectInvocationHandler. getClassFromName resolves type names, falling
 * back to a table of primitive names, and the is* predicates classify classes against constants
 * resolved once at class load. compareTwoDataObjects gives structural equality by calling each
 * getter on both proxies and recursing into nested Data objects, JSON objects and JSON arrays.
 * filterOutNewAPIs uses API-level compatibility classes to clear methods that older clients do not
 * know. Invoke errors are rebuilt from their deepest cause, and UIDs come from one synchronized
 * counter in which 0 means "no UID".
 */
package com.obsatro.navapp.internals;

import com.obsatro.navui.api.NavAppInternalException;
import com.obsatro.navui.api.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static; the only mutable shared state is the sUID counter and the public
 * DEBUG_DATA_OBJECT_COMPARISON flag.
 */
public class ReflectionUtils {
    private static final String TAG = "ReflectionUtils";
    /**
     * Static initializers run in source order, so these lookups happen before sPrimtiveTypesMap is
     * assigned and filled; each name here must therefore resolve through Class.forName itself.
     */
    private static final Class<?> DATA_CLASS = getClassFromName("com.obsatro.navapp.internals.Data");
    private static final Class<?> INFO_CLASS = getClassFromName("com.obsatro.navapp.Info");
    private static final Class<?> DATA_OBJ_HANDLER_CLASS = getClassFromName("com.obsatro.navapp.internals.DataObjectInvocationHandler");
    private static final Class<?> CALLBACK_CLASS = getClassFromName("com.obsatro.navapp.internals.Callback");
    private static final Class<?> EXCEPTION_CLASS = getClassFromName("java.lang.Exception");
    private static final Class<?> RUNTIME_EXCEPTION_CLASS = getClassFromName("java.lang.RuntimeException");
    private static final Class<?> INTERNAL_EXCEPTION_CLASS = getClassFromName("com.obsatro.navui.api.NavAppInternalException");
    private static final Class<?> COLLECTION_CLASS = getClassFromName("java.util.Collection");
    private static final Class<?> COLLECTION_CLASS_LIST = getClassFromName("java.util.List");
    private static final Class<?> COLLECTION_CLASS_LIST_ARRAY = getClassFromName("java.util.ArrayList");
    private static final Class<?> JSON_CLASS = getClassFromName("org.json.JSONObject");
    private static final Class<?> JSON_ARRAY = getClassFromName("org.json.JSONArray");
    /**
     * Type names that Class.forName cannot load, mapped to their Class objects, so that
     * getClassFromName and isTypeNamePrimitive accept names such as "int" or "void".
     */
    private static final Map<String, Class<?>> sPrimtiveTypesMap = new HashMap<String, Class<?>>();
    /**
     * Wrapper classes checked by isPrimitiveWrapper; it is assigned once in the static block
     * below, which is why it has no initializer.
     */
    private static final List<Class<?>> sPrimtiveWrapperTypesList;
    /**
     * Last UID handed out. It is read and written only inside the synchronized getNewUid, and the
     * value 0 is reserved to mean "no UID".
     */
    private static int sUID = 0;
    /**
     * When true, and Log.V is enabled as well, the comparison methods trace every getter, key and
     * value they look at, not only the failures.
     */
    public static boolean DEBUG_DATA_OBJECT_COMPARISON = false;

    static {
        sPrimtiveTypesMap.put("int", int.class);
        sPrimtiveTypesMap.put("float", float.class);
        sPrimtiveTypesMap.put("long", long.class);
        sPrimtiveTypesMap.put("double", double.class);
        // Both "bool" and "boolean" map to boolean.class, so either spelling is accepted as a type
        // name.
        sPrimtiveTypesMap.put("bool", boolean.class);
        sPrimtiveTypesMap.put("byte", byte.class);
        sPrimtiveTypesMap.put("short", short.class);
        sPrimtiveTypesMap.put("char", char.class);
        sPrimtiveTypesMap.put("void", void.class);
        sPrimtiveTypesMap.put("boolean", boolean.class);

        sPrimtiveWrapperTypesList = new ArrayList<Class<?>>();
        sPrimtiveWrapperTypesList.add(Integer.class);
        sPrimtiveWrapperTypesList.add(Float.class);
        sPrimtiveWrapperTypesList.add(Long.class);
        sPrimtiveWrapperTypesList.add(Double.class);
        sPrimtiveWrapperTypesList.add(Boolean.class);
        sPrimtiveWrapperTypesList.add(Byte.class);
        sPrimtiveWrapperTypesList.add(Short.class);
        sPrimtiveWrapperTypesList.add(Character.class);
        sPrimtiveWrapperTypesList.add(Void.class);
    }

    /**
     * Draws the next counter value and hands it to setUidToDataObject, which rejects a handler
     * that already has a UID, so each handler can be numbered at most once.
     */
    public static void addNewUidToDataObject(DataObjectInvocationHandler invocationHandlerInvocationHandler) {
        final int newUid = getNewUid();
        setUidToDataObject(invocationHandlerInvocationHandler, newUid);
    }

    /**
     * Throws NavAppInternalException for a non-Collection argument. Otherwise it returns
     * Collection.add's own result, which can be false, for example for a Set that already holds
     * the element.
     */
    static boolean addObjectToCollection(Object collection, Object object) {
        if (!isCollectionClass(collection.getClass())) {
            throw new NavAppInternalException("addObjectToCollection - NOT a collection [" + collection.getClass().getName() + "]");
        }

        return ((Collection) collection).add(object);
    }

    /**
     * Works directly on raw JSON rather than through a handler. uid 0 is refused because optInt
     * below reports a missing "uid" key as 0, so a stored 0 would be indistinguishable from "no
     * UID".
     */
    static void addUidToDataObject(JSONObject dataObject, int uid) {
        if (uid == 0) {
            throw new NavAppInternalException("Trying to remove UID from DataObject");
        }

        // optInt yields 0 both when "uid" is absent and when its value is not numeric, so only a
        // nonzero stored UID blocks the write.
        int currentUid = dataObject.optInt("uid");
        if (currentUid != 0) {
            throw new NavAppInternalException("DataObject already contains a UID");
        }

        try {
            dataObject.put("uid", uid);
        } catch (JSONException jsone) {
            throw new NavAppInternalException("JSONException when trying to add UID", jsone);
        }
    }

    /**
     * Matches on the name alone and ignores parameter types, so any overload with that name counts
     * as existing.
     */
    private static boolean checkIfMethodExist(Method[] methodList, String methodName) {
        boolean methodExist = false;
        for (final Method method : methodList) {
            if (methodName.equals(method.getName())) {
                methodExist = true;
                break;
            }
        }
        return methodExist;
    }

    /**
     * The threshold is the same 3 that clientSupportsNewProtocol uses, so the two answers are
     * always opposite: level 2 needs filtering, level 3 does not.
     */
    public static boolean clientNeedApiFiltering(int reportedClientApiLevel) {
        return reportedClientApiLevel < 3;
    }

    public static boolean clientSupportsNewProtocol(int reportedClientApiLevel) {
        return reportedClientApiLevel >= 3;
    }

    /**
     * Info attribute getters take an argument and cannot be called blindly, so their values are
     * read from each proxy's JSON data under the method name instead.
     */
    private static boolean compareTwoAttributeGetterMethods(Data obj1, Data obj2, Method method, String methodName) {
        if (DEBUG_DATA_OBJECT_COMPARISON && Log.V) {
            Log.v(TAG, ">> compareTwoAttributeGetterMethods methodName[" + methodName + "]");
        }

        // Both objects must be Info proxies and the name must start with "getAttribute"; otherwise
        // the pair counts as unequal.
        if (!isMethodInfoClassAttributeGetter(obj1.getClass(), methodName)) {
            if (Log.V) {
                Log.v(TAG, "compareTwoAttributeGetterMethods fail arg 1 [" + obj1 + "] is not a AttributeGetter object");
            }
            return false;
        }

        if (!isMethodInfoClassAttributeGetter(obj2.getClass(), methodName)) {
            if (Log.V) {
                Log.v(TAG, "compareTwoAttributeGetterMethods fail arg 2 [" + obj2 + "] is not a AttributeGetter object");
            }
            return false;
        }

        if (DEBUG_DATA_OBJECT_COMPARISON && Log.V) {
            Log.v(TAG, "   > params[" + (method.getParameterTypes() != null ? method.getParameterTypes().length : 0) + "]");
        }

        // Only one-parameter getters are compared. For example, a getAttribute(String) getter
        // compares the JSONObject stored under "getAttribute" in each handler. Getters with any
        // other parameter count return true without comparing.
        int numParameters = (method.getParameterTypes() != null ? method.getParameterTypes().length : 0);
        if (numParameters == 1) {
            // Proxy.getInvocationHandler throws IllegalArgumentException for a non-proxy, so both
            // objects must be proxy instances whose handler is a DataObjectInvocationHandler.
            final DataObjectInvocationHandler obj1IH = (DataObjectInvocationHandler) Proxy.getInvocationHandler(obj1);
            JSONObject obj1Data = obj1IH.getData().optJSONObject(methodName);

            final DataObjectInvocationHandler obj2IH = (DataObjectInvocationHandler) Proxy.getInvocationHandler(obj2);
            // optJSONObject returns null when the key is missing or holds a non-object;
            // compareTwoJSONObjects treats two nulls as equal.
            JSONObject obj2Data = obj2IH.getData().optJSONObject(methodName);

            return compareTwoJSONObjects(obj1Data, obj2Data);
        }
        return true;
    }

    /**
     * Compares two data objects by value. After null and class checks, it calls every public
     * getter on both, except the names Proxy exposes, and compares the results: recursively for
     * Data and JSONObject return types, with equals for everything else. It returns false at the
     * first difference.
     */
    public static boolean compareTwoDataObjects(Data packet1, Data packet2) {
        if (DEBUG_DATA_OBJECT_COMPARISON && Log.V) {
            Log.v(TAG, ">> compareTwoDataObjects obj1[" + packet1 + "] obj2[" + packet2 + "]");
        }

        // Two nulls are equal; exactly one null is unequal.
        if (packet1 == null || packet2 == null) {
            if (packet1 != packet2) {
                if (Log.V) {
                    Log.v(TAG, "compareTwoDataObjects fail obj1[" + packet1 + "] obj2[" + packet2 + "]");
                }
                return false;
            } else {
                return true;
            }
        }

        if (!isDataClass(packet1.getClass())) {
            if (Log.V) {
                Log.v(TAG, "compareTwoDataObjects fail arg 1 [" + packet1 + "] is not a Data object");
            }
            return false;
        }

        if (!isDataClass(packet2.getClass())) {
            if (Log.V) {
                Log.v(TAG, "compareTwoDataObjects fail arg 2 [" + packet2 + "] is not a Data object");
            }
            return false;
        }

        // Exact class equality is required. For proxies this means both were generated for the
        // same interface list.
        if (!packet1.getClass().equals(packet2.getClass())) {
            if (Log.V) {
                Log.v(TAG, "compareTwoDataObjects fail Data objects are not the same class");
            }
            return false;
        }

        // getMethods includes inherited public methods, so Object's getters such as getClass are
        // among them.
        final Method[] methodsPacket2 = packet2.getClass().getMethods();
        final Method[] methodsPacket1 = packet1.getClass().getMethods();

        // The classes are equal, so the counts normally match; a mismatch is rejected early.
        if (methodsPacket1.length != methodsPacket2.length) {
            if (Log.V) {
                Log.v(TAG, "compareTwoDataObjects fail different number of methods [" + methodsPacket1.length + "][" + methodsPacket2.length + "]");
            }
            return false;
        }

        for (final Method method : methodsPacket1) {
            final String methodName = method.getName();

            // isProxyMethod drops getter names that Proxy also exposes. For example, getClass is
            // skipped because Proxy inherits it from Object, and comparing it would be pointless.
            if (isMethodGetter(methodName) && !isProxyMethod(methodName)) {
                if (DEBUG_DATA_OBJECT_COMPARISON && Log.V) {
                    Log.v(TAG, "   > methodName[" + methodName + "]");
                }

                // The comparison below is chosen by the declared return type, not by the runtime
                // type of the returned value.
                final Class<?> returnClass = method.getReturnType();

                if (isMethodInfoClassAttributeGetter(packet1.getClass(), methodName)) {
                    if (DEBUG_DATA_OBJECT_COMPARISON && Log.V) {
                        Log.v(TAG, "     isAttributeGetter");
                    }

                    final boolean result = compareTwoAttributeGetterMethods(packet1, packet2, method, methodName);
                    if (!result) {
                        return false;
                    }
                } else {
                    Object obj1;
                    Object obj2 = null;
                    // A getter that cannot be called, for instance one that needs arguments (which
                    // makes invokeMethod throw NavAppInternalException), yields null for both
                    // sides and so compares as equal. An exception thrown by the getter itself
                    // arrives as a RuntimeException and propagates.
                    try {
                        obj1 = invokeMethod(method, packet1);
                    } catch (NavAppInternalException e) {
                        obj1 = null;
                    }

                    try {
                        obj2 = invokeMethod(method, packet2);
                    } catch (NavAppInternalException e) {
                        obj2 = null;
                    }

                    // The casts rely on the declared return type, so a Data getter must return a
                    // Data instance or null.
                    if (isDataClass(returnClass)) {
                        if (DEBUG_DATA_OBJECT_COMPARISON && Log.V) {
                            Log.v(TAG, "     isDataClass[" + returnClass + "]");
                        }
                        final boolean result = compareTwoDataObjects((Data) obj1, (Data) obj2);
                        if (!result) {
                            return false;
                        }
                    } else if (isJsonClass(returnClass)) {
                        if (DEBUG_DATA_OBJECT_COMPARISON && Log.V) {
                            Log.v(TAG, "     isJsonClass[" + returnClass + "]");
                        }
                        final boolean result = compareTwoJSONObjects((JSONObject) obj1, (JSONObject) obj2);
                        if (!result) {
                            return false;
                        }
                    } else {
                        if (DEBUG_DATA_OBJECT_COMPARISON && Log.V) {
                            Log.v(TAG, "     comparing [" + obj1 + "][" + obj2 + "]");
                        }

                        // Uses equals when both values are present and identity when either is
                        // null, so null equals only null.
                        if (obj1 != null && obj2 != null) {
                            if (!obj1.equals(obj2)) {
                                if (Log.V) {
                                    Log.v(TAG, "compareTwoDataObjects fail method[" + methodName + "] ret1[" + obj1 + "] ret2[" + obj2 + "]");
                                }
                                return false;
                            }
                        } else {
                            if (obj1 != obj2) {
                                if (Log.V) {
                                    Log.v(TAG, "compareTwoDataObjects fail method[" + methodName + "] ret1[" + obj1 + "] ret2[" + obj2 + "]");
                                }
                                return false;
                            }
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Deep equality of two JSON objects: same key count, and for each key of obj1 an equal value
     * in obj2. Nested objects and arrays are compared recursively.
     */
    private static boolean compareTwoJSONObjects(JSONObject obj1, JSONObject obj2) {
        if (DEBUG_DATA_OBJECT_COMPARISON && Log.V) {
            Log.v(TAG, ">> compareTwoJSONObjects obj1[" + obj1 + "] obj2[" + obj2 + "]");
        }

        if (obj1 == null || obj2 == null) {
            if (obj1 != obj2) {
                if (Log.V) {
                    Log.v(TAG, "compareTwoJSONObjects fail obj1[" + obj1 + "] obj2[" + obj2 + "]");
                }
                return false;
            } else {
                if (Log.V) {
                    Log.v(TAG, "compareTwoJSONObjects both are null");
                }
                return true;
            }
        }

        // Subclasses of JSONObject pass this check as well.
        if (!isJsonClass(obj1.getClass())) {
            if (Log.V) {
                Log.v(TAG, "compareTwoJSONObjects fail arg 1 [" + obj1 + "] is not a JSONObject");
            }
            return false;
        }

        if (!isJsonClass(obj2.getClass())) {
            if (Log.V) {
                Log.v(TAG, "compareTwoJSONObjects fail arg 2 [" + obj2 + "] is not a JSONObject");
            }
            return false;
        }

        // opt returns null only for a missing key. Equal key counts plus every key of obj1 being
        // present in obj2 therefore means both objects have the same key set.
        if (obj1.length() != obj2.length()) {
            if (Log.V) {
                Log.v(TAG, "compareTwoJSONObjects fail different number of keys [" + obj1.length() + "][" + obj2.length() + "]");
            }
            return false;
        }

        Iterator<String> keys1 = obj1.keys();
        while (keys1.hasNext()) {
            String key = keys1.next();
            if (DEBUG_DATA_OBJECT_COMPARISON && Log.V) {
                Log.v(TAG, "   > json-key[" + key + "]");
            }

            // A present key holding JSON null yields JSONObject.NULL, not null, so the null branch
            // below catches only missing keys.
            Object value1 = obj1.opt(key);
            Object value2 = obj2.opt(key);

            if (value1 == null || value2 == null) {
                if (DEBUG_DATA_OBJECT_COMPARISON && Log.V) {
                    Log.v(TAG, "     comparing [" + value1 + "][" + value2 + "]");
                }
                if (value1 != value2) {
                    if (Log.V) {
                        Log.v(TAG, "compareTwoJSONObjects fail method[" + key + "] ret1[" + value1 + "] ret2[" + value2 + "]");
                    }
                    return false;
                }
            } else {
                // Nested JSON objects and arrays are compared recursively. Any other value is
                // compared with equals.
                if (isJsonClass(value1.getClass())) {
                    if (DEBUG_DATA_OBJECT_COMPARISON && Log.V) {
                        Log.v(TAG, "     isJsonClass[" + value1.getClass() + "]");
                    }

                    final boolean result = compareTwoJSONObjects((JSONObject) value1, (JSONObject) value2);
                    if (!result) {
                        return false;
                    }
                } else if (isJsonArray(value1.getClass()) && isJsonArray(value2.getClass())) {
                    if (!compareTwoJSONArrays((JSONArray) value1, (JSONArray) value2)) {
                        if (Log.V) {
                            Log.v(TAG, "compareTwoJSONObjects fail method[" + key + "] ret1[" + value1 + "] ret2[" + value2 + "]");
                        }
                        return false;
                    }
                } else {
                    if (DEBUG_DATA_OBJECT_COMPARISON && Log.V) {
                        Log.v(TAG, "     comparing [" + value1 + "][" + value2 + "]");
                    }
                    // equals is type-sensitive: Integer 1 and Long 1 are unequal, so numbers
                    // parsed into different boxed types compare as different.
                    if (!value1.equals(value2)) {
                        if (Log.V) {
                            Log.v(TAG, "compareTwoJSONObjects fail method[" + key + "] ret1[" + value1 + "] ret2[" + value2 + "]");
                        }
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Compares element by element in order, so [1,2] and [2,1] are unequal. Nested objects and
     * arrays recurse, and other elements use equals.
     */
    private static boolean compareTwoJSONArrays(JSONArray arr1, JSONArray arr2) {
        if (arr1.length() != arr2.length()) {
            return false;
        }
        for (int i = 0; i < arr1.length(); i++) {
            final Object e1 = arr1.opt(i);
            final Object e2 = arr2.opt(i);
            if (e1 == null || e2 == null) {
                if (e1 != e2) {
                    return false;
                }
            } else if (e1 instanceof JSONObject && e2 instanceof JSONObject) {
                if (!compareTwoJSONObjects((JSONObject) e1, (JSONObject) e2)) {
                    return false;
                }
            } else if (e1 instanceof JSONArray && e2 instanceof JSONArray) {
                if (!compareTwoJSONArrays((JSONArray) e1, (JSONArray) e2)) {
                    return false;
                }
            } else if (!e1.equals(e2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends "Impl" to the simple name. For example, ("com.x", "Route") gives "com.x.RouteImpl".
     */
    static String constructFullClassNameImpl(final String packageName, final String className) {
        return packageName + "." + className + "Impl";
    }

    /**
     * Accepts only types assignable to List. Whatever List type is requested, a new ArrayList is
     * returned; for example, List gives an ArrayList.
     */
    static Object createCollection(Class<?> genericCollectionClass) {
        if (!isCollectionClass(genericCollectionClass) || !COLLECTION_CLASS_LIST.isAssignableFrom(genericCollectionClass)) {
            throw new NavAppInternalException("getCollectionType - non supported Collection type [" + genericCollectionClass.getName() + "]");
        }

        Object collection = null;
        try {
            // Class.newInstance calls ArrayList's public no-argument constructor; its checked
            // failures are rethrown as NavAppInternalException.
            collection = COLLECTION_CLASS_LIST_ARRAY.newInstance();
        } catch (InstantiationException ie) {
            throw new NavAppInternalException("Failed instantiating [" + COLLECTION_CLASS_LIST_ARRAY.getName() + "]", ie);
        } catch (IllegalAccessException iae) {
            throw new NavAppInternalException("Can't access constructor for [" + COLLECTION_CLASS_LIST_ARRAY.getName() + "]", iae);
        }

        return collection;
    }

    /**
     * Reads the interface name from the request's "interface" key, null if it is missing, and
     * delegates.
     */
    public static RuntimeException createExceptionForInvokeError(Throwable exception, JSONObject jsonRequest) {
        final String interfaceName = getInterfaceName(jsonRequest);
        return createExceptionForInvokeError(exception, jsonRequest, interfaceName);
    }

    /**
     * Builds a runtime exception from the deepest cause of the given exception, carrying its
     * message and stack trace. If the deepest cause is not a RuntimeException that can be
     * recreated, a plain RuntimeException is returned instead.
     */
    public static RuntimeException createExceptionForInvokeError(Throwable exception, JSONObject jsonRequest, String interfaceName) {
        // A missing "method" key gives null, which then appears as the text "null" in the message.
        final String method = getMethodName(jsonRequest);
        Throwable cause = exception;

        // Traverse to the deepest cause
        Throwable topLevelCause = exception;
        // Throwable.getCause returns null once there is no further cause, so the loop stops. For
        // example, an InvocationTargetException wrapping an IllegalStateException leaves
        // topLevelCause as the IllegalStateException.
        while (cause != null) {
            // set the topLevelCause to the current cause. If you have no cause left
            // the last set topLevelCause is the one we need
            topLevelCause = cause;
            cause = cause.getCause();
        }

        // include the text information of the deepest cause in the new exception
        StringBuilder message = new StringBuilder();
        message.append("when calling '");
        message.append(method);
        message.append("' on class '");
        message.append(interfaceName);
        message.append("', message '");
        message.append(topLevelCause.getMessage());
        message.append("'");

        // include the stacktrace of the deepest cause in the new exception
        StackTraceElement[] elems = topLevelCause.getStackTrace();
        String causeClassName = topLevelCause.getClass().getName();
        if (Log.D) {
            Log.d(TAG, "createExceptionForInvokeError - topLevelCause name[" + causeClassName + "] creating Exception with message[" + message.toString() + "]");
        }
        // Tries to rebuild the same exception type through its String constructor. An
        // IllegalStateException cause yields a new IllegalStateException. A checked cause such as
        // IOException is not a RuntimeException, so the result is null and the fallback below
        // runs.
        RuntimeException result = createRuntimeExceptionFromClass(getClassFromName(causeClassName), message.toString());

        // Either way, the stack trace of the deepest cause replaces the one captured here, so
        // traces point at where the failure happened.
        if (result != null) {
            result.setStackTrace(elems);
        } else {
            // insert the class name of the deepest cause in the exception message
            message.insert(0, topLevelCause.getClass().getName() + " ");
            // create a simple runtime exception and set the stacktrace of the deepest cause
            result = new RuntimeException(message.toString());
            result.setStackTrace(elems);
        }

        return result;
    }

    /**
     * creates a new exception from the class which is handed over as parameter. The class must
     * extend the RuntimeException class and must offer a constructor which takes a string as
     * parameter
     */
    public static RuntimeException createRuntimeExceptionFromClass(Class<?> causeClass, String message) {
        Class<?> parameterTypes[] = new Class<?>[1];
        parameterTypes[0] = String.class;
        RuntimeException result = null;

        if (ReflectionUtils.isRuntimeExceptionClass(causeClass)) {
            Constructor<?> constructor;
            try {
                // getConstructor finds only public constructors, so a non-public String
                // constructor leads to NoSuchMethodException and a null result.
                constructor = causeClass.getConstructor(parameterTypes);
                try {
                    result = (RuntimeException) constructor.newInstance(message);
                } catch (IllegalArgumentException iae) {
                    if (Log.E) {
                        Log.e(TAG, "createRuntimeExceptionFromClass wrong arguments [" + message + "]", iae);
                    }
                } catch (InstantiationException ie) {
                    if (Log.E) {
                        Log.e(TAG, "createRuntimeExceptionFromClass failed instantiating", ie);
                    }
                } catch (IllegalAccessException iae) {
                    if (Log.E) {
                        Log.e(TAG, "createRuntimeExceptionFromClass failed accessing", iae);
                    }
                } catch (InvocationTargetException e) {
                    if (Log.E) {
                        Log.e(TAG, "createRuntimeExceptionFromClass failed invoking", e);
                    }
                }
            } catch (NoSuchMethodException e) {
                if (Log.E) {
                    Log.e(TAG, "createRuntimeExceptionFromClass failed finding contructor", e);
                }
            }
        } else {
            if (Log.D) {
                Log.d(TAG, "createRuntimeExceptionFromClass this IS NOT a RuntimeException");
            }
        }

        return result;
    }

    /**
     * Missing or non-numeric "api_level" reads as 0, which counts as the old protocol.
     */
    static int dataObjectProtocolVersion(JSONObject dataObject) {
        return dataObject.optInt("api_level", 0);
    }

    /**
     * Uses the same level-3 threshold as clientSupportsNewProtocol, but applied to a data object's
     * own "api_level".
     */
    static boolean dataObjectWithNewProtocol(JSONObject dataObject) {
        return dataObject.optInt("api_level", 0) >= 3;
    }

    /**
     * Logs the message and then the object pretty-printed with an indent of 2; nothing is logged
     * unless Log.D is on, and a formatting failure is logged instead of thrown.
     */
    static void dumpObject(String tag, String message, JSONObject object) {
        if (Log.D) { Log.d(tag, message); }
        try {
            if (Log.D) { Log.d(tag, object.toString(2)); }
        } catch (JSONException e) {
            if (Log.E) { Log.e(tag, "dumpObject - failed formatting JSON object to dump", e); }
        }
    }

    static void dumpObject(final String tag, JSONObject object) {
        dumpObject(tag, "Dumping JSON object", object);
    }

    /**
     * Keeps the text after the last dot: "a.b.Route" gives "Route", a name without a dot is
     * returned unchanged, and "a.B$C" gives "B$C".
     */
    static String extractClassName(String fullClassName) {
        //fully qualified class name
        String className = fullClassName;

        int i = className.lastIndexOf(".");
        if (i != -1) {
            className = className.substring(i + 1);
        }

        return className;
    }

    /**
     * This is the class that declares the method, which can be a superinterface of the one the
     * caller looked it up on.
     */
    static String extractInterfaceNameFromMethod(Method method) {
        return method.getDeclaringClass().getName();
    }

    /**
     * Mutates the proxy's JSON data in place so that an older client sees only the API of the
     * matching compatibility class. Every method of iface whose name that class lacks is cleared,
     * and Data-typed getters that remain are filtered recursively with their own return type. If
     * no compatibility class exists, nothing changes.
     */
    public static void filterOutNewAPIs(Class<?> iface, Object dataObject) {
        if (dataObject == null) {
            return;
        }

        // The object must be a proxy backed by a DataObjectInvocationHandler; the returned
        // JSONObject is the data the proxy serves.
        final JSONObject jsonDataObject = ((DataObjectInvocationHandler) Proxy.getInvocationHandler(dataObject)).getData();
        final String interfaceName = iface.getName();

        final Class<?> compatibilityClass;
        try {
            compatibilityClass = getCompatibilityClass(interfaceName);
        } catch (NavAppInternalException nioe) {
            if (Log.I) {
                Log.i(TAG, "filterOutNewAPIs can't find [" + interfaceName + "]");
            }
            return;
        }

        final Method[] filterIfaceMethods = compatibilityClass.getMethods();
        final Method[] ifaceMethods = iface.getMethods();
        for (Method method : ifaceMethods) {
            final String methodName = method.getName();
            // The match is by name only, so an overload added later under an existing name is not
            // removed.
            boolean methodExist = checkIfMethodExist(filterIfaceMethods, methodName);
            if (!methodExist) {
                if (Log.I) {
                    Log.i(TAG, "filterOutNewAPIs is removing [" + methodName + "] from [" + interfaceName + "]");
                }

                try {
                    // org.json removes the key when the value put is null, so the method's stored
                    // value disappears.
                    jsonDataObject.put(methodName, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                final Class<?> returnType = method.getReturnType();
                if (isDataClass(returnType)) {
                    // The getter is called with no arguments, and a null sub-object is left as it
                    // is.
                    final Object subIface = invokeMethod(method, dataObject);
                    if (subIface != null) {
                        filterOutNewAPIs(returnType, subIface);
                    }
                }
            }
        }
    }

    /**
     * Throws NavAppInternalException when the name is neither a loadable class nor a known
     * primitive name.
     */
    static Class<?> getClassFromName(final String className) {
        // first try to find the providing class
        Class<?> ret;
        try {
            // Class.forName cannot resolve primitive names such as "int"; they fall through to the
            // table lookup below.
            ret = Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            if (Log.V) {
                Log.v("ReflectionUtils.getClassFromName", "Cannot find class[" + className + "] trying to find a Primitive type instead...");
            }

            // if not found, try to find it in the primitive list
            if (sPrimtiveTypesMap.containsKey(className)) {
                ret = sPrimtiveTypesMap.get(className);
            } else {
                throw new NavAppInternalException("Cannot find class[" + className + "]");
            }
        }
        return ret;
    }

    /**
     * The argument must be a Collection; anything else fails the cast with ClassCastException.
     */
    static Iterator<?> getCollectionIterator(Object collection) {
        return ((Collection<?>) collection).iterator();
    }

    /**
     * The rules match createCollection, and every accepted type reports the name "java.util.List",
     * never the concrete class.
     */
    static String getCollectionType(Class<?> genericCollectionClass) {
        if (!isCollectionClass(genericCollectionClass) || !COLLECTION_CLASS_LIST.isAssignableFrom(genericCollectionClass)) {
            throw new NavAppInternalException("getCollectionType - non supported Collection type [" + genericCollectionClass.getName() + "]");
        }
        return COLLECTION_CLASS_LIST.getName();
    }

    private static Class<?> getCompatibilityClass(String className) {
        // Without a dot, lastDot is -1 and substring(0) keeps the whole name.
        final int lastDot = className.lastIndexOf('.');
        final String newClassName = className.substring(lastDot + 1);

        // Only the simple name is kept. Example: "com.obsatro.navapp.Route" becomes
        // "com.obsatro.navapp.compatibility.apilevel1.Route". Throws NavAppInternalException if no
        // such class exists.
        return getClassFromName("com.obsatro.navapp.compatibility.apilevel1." + newClassName);
    }

    /**
     * The check turns a wrong handler type into NavAppInternalException instead of a
     * ClassCastException at the cast below.
     */
    static Class<?> getDataClassFromHandler(Object iFaceHandler) {
        if (!isDataObjectHandlerClass(iFaceHandler.getClass())) {
            throw new NavAppInternalException("getDataClassFromHandler - Object (" + iFaceHandler.getClass().getName() + ") is NOT a DataObjectInvocationHandler");
        }

        return ((DataObjectInvocationHandler)DataObjectInvocationHandler.class.cast(iFaceHandler)).getDataClass();
    }

    /**
     * getDeclaredMethods returns only the methods Info declares itself, public or not, and none it
     * inherits.
     */
    static Method[] getInfoClassMethods() {
        return INFO_CLASS.getDeclaredMethods();
    }

    /**
     * Calls, with no arguments, the first public method whose return type is exactly the named
     * interface; a subtype does not match. It returns null when dataObjectImpl is null or no
     * method matches, and with several matches the pick depends on getMethods order, which is
     * unspecified.
     */
    static Object getInterfaceImplFromObject(Object dataObjectImpl, String ifaceName) {
        Object implIface = null;

        if (dataObjectImpl != null) {
            final Class<?> iface = getClassFromName(ifaceName);
            final Method[] allMethods = dataObjectImpl.getClass().getMethods();
            for (Method method : allMethods) {
                if (method.getReturnType() == iface) {
                    //found method
                    implIface = invokeMethod(method, dataObjectImpl);
                    break;
                }
            }
        }

        return implIface;
    }

    /**
     * optString with a null fallback returns null when the "interface" key is missing.
     */
    static String getInterfaceName(JSONObject jsonRequest) {
        return jsonRequest.optString("interface", null);
    }

    static String getMethodName(JSONObject jsonRequest) {
        return jsonRequest.optString("method", null);
    }

    /**
     * Looks up a no-argument method first. For Info classes it falls back to Info's method of that
     * name taking one String, such as an attribute getter. If that lookup fails too, its
     * NoSuchMethodException propagates.
     */
    static Method getMethodOrInfoClassMethod(Class<?> iface, String methodName) throws NoSuchMethodException {
        Method method = null;
        try {
            method = iface.getMethod(methodName);
        } catch (NoSuchMethodException nsme) {
            if (isInfoClass(iface)) {
                // if it fails, check if the method is defined in the Info class
                final Class<?> paramTypes[] = new Class<?>[1];
                paramTypes[0] = String.class;
                method = INFO_CLASS.getMethod(methodName, paramTypes);
            } else {
                // if it's not an Info class there is something wrong with the method name
                throw nsme;
            }
        }

        return method;
    }

    /**
     * Lists parameter type names in order; for example, m(int, String) gives ["int",
     * "java.lang.String"].
     */
    static JSONArray getMethodParamsAsArray(Method method) {
        final JSONArray typeList = new JSONArray();
        final Class<?> paramTypes[] = method.getParameterTypes();

        for (Class<?> paramType : paramTypes) {
            typeList.put(paramType.getName());
        }

        return typeList;
    }

    /**
     * Each element must be a JSONObject whose first key is a type name. For example,
     * [{"int":5},{"java.lang.String":"x"}] gives [int.class, String.class]. Only the first key is
     * read, an empty object throws, and a non-object element becomes a JSONException wrapped in
     * NavAppInternalException.
     */
    static Class<?>[] getMethodParamsTypes(JSONArray methodParams) {
        Class<?> cacheList[] = null;
        try {
            final int size = methodParams.length();
            cacheList = new Class<?>[size];
            for (int i = 0; i < size; i++) {
                final JSONObject param = methodParams.getJSONObject(i);
                final Iterator<String> keys = param.keys();
                if (keys.hasNext()) {
                    cacheList[i] = getClassFromName(String.valueOf(keys.next()));
                } else {
                    throw new NavAppInternalException("Malformatted JSONObject");
                }
            }
        } catch (JSONException e) {
            throw new NavAppInternalException("Cannot extract arguments", e);
        }
        return cacheList;
    }

    /**
     * Synchronized on the class, so concurrent callers never receive the same value. After
     * Integer.MAX_VALUE the counter wraps through the negative values, and when it reaches 0 it is
     * bumped to 1, so 0 is never returned.
     */
    private static synchronized int getNewUid() {
        sUID++;
        // handle overflow
        if (sUID == 0) {
            sUID++;
        }
        return sUID;
    }

    /**
     * -1 signals a missing or non-numeric "request-id".
     */
    public static int getRequestId(JSONObject jsonRequest) {
        return jsonRequest.optInt("request-id", -1);
    }

    /**
     * Reflection misuse, such as wrong arguments or no access, becomes NavAppInternalException. An
     * exception thrown by the invoked method stays reachable as the cause of the
     * InvocationTargetException, which createExceptionForInvokeError unwraps.
     */
    static Object invokeMethod(Method method, Object object, Object... methodArgs) {
        try {
            return method.invoke(object, methodArgs);
        } catch (IllegalArgumentException iae) {
            throw new NavAppInternalException(iae);
        } catch (IllegalAccessException iae) {
            throw new NavAppInternalException(iae);
        } catch (InvocationTargetException ite) {
            throw new RuntimeException(ite);
        }
    }

    /**
     * These is* predicates use isAssignableFrom, so each is true for the class itself and for all
     * of its subclasses or implementations.
     */
    static boolean isCollectionClass(Class<?> genericCollectionClass) {
        return COLLECTION_CLASS.isAssignableFrom(genericCollectionClass);
    }

    static boolean isDataClass(Class<?> potentialDataClass) {
        return DATA_CLASS.isAssignableFrom(potentialDataClass);
    }

    static boolean isDataObjectHandlerClass(Class<?> potentialDataObjectHandlerClass) {
        return DATA_OBJ_HANDLER_CLASS.isAssignableFrom(potentialDataObjectHandlerClass);
    }

    static boolean isEnumClass(Class<?> potentialEnumClass) {
        return potentialEnumClass.isEnum();
    }

    static boolean isExceptionClass(Class<?> potentialExceptionClass) {
        return EXCEPTION_CLASS.isAssignableFrom(potentialExceptionClass);
    }

    static boolean isInfoClass(Class<?> potentialInfoClass) {
        return INFO_CLASS.isAssignableFrom(potentialInfoClass);
    }

    public static boolean isInternalException(Class<?> potentialInternalException) {
        return INTERNAL_EXCEPTION_CLASS.isAssignableFrom(potentialInternalException);
    }

    static boolean isJsonArray(Class<?> arrayClass) {
        return JSON_ARRAY.isAssignableFrom(arrayClass);
    }

    static boolean isJsonClass(Class<?> potentialJsonClass) {
        return JSON_CLASS.isAssignableFrom(potentialJsonClass);
    }

    /**
     * A pure name test: any method name ending in "Listener" matches, whatever its signature.
     */
    static boolean isListener(final String methodName) {
        return methodName.endsWith("Listener");
    }

    static boolean isListenerClass(final Class<?> listenerClass) {
        return CALLBACK_CLASS.isAssignableFrom(listenerClass);
    }

    /**
     * A prefix test only, so "getClass" also matches; compareTwoDataObjects filters such names out
     * through isProxyMethod.
     */
    static boolean isMethodGetter(final String methodName) {
        return methodName.startsWith("get");
    }

    /**
     * Requires both an Info type and the "getAttribute" prefix; a matching name on a non-Info type
     * is false.
     */
    static boolean isMethodInfoClassAttributeGetter(final Class<?> iface, final String methodName) {
        return isInfoClass(iface) && methodName.startsWith("getAttribute");
    }

    static boolean isMethodSetter(final String methodName) {
        return methodName.startsWith("set");
    }

    /**
     * Wrappers do not count: int.class is true, Integer.class is false, and String must match by
     * exact name.
     */
    static boolean isPrimitiveOrStringClass(Class<?> potentialPrimitiveClass) {
        return potentialPrimitiveClass.isPrimitive() ||
                potentialPrimitiveClass.getName().equals("java.lang.String");
    }

    /**
     * The wrapper classes are final, so the isAssignableFrom test amounts to equality with one of
     * the nine listed classes.
     */
    static boolean isPrimitiveWrapper(Class<?> potentialPrimitiveWrapperClass) {
        for (Class<?> clazz : sPrimtiveWrapperTypesList) {
            if (clazz.isAssignableFrom(potentialPrimitiveWrapperClass)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Proxy.getMethods is queried on every call, and it includes the public methods Proxy inherits
     * from Object.
     */
    private static boolean isProxyMethod(String methodName) {
        final Method[] proxyMethods = Proxy.class.getMethods();

        for (Method method : proxyMethods) {
            if (methodName.equals(method.getName())) {
                return true;
            }
        }
        return false;
    }


    static boolean isRuntimeExceptionClass(Class<?> causeClass) {
        return RUNTIME_EXCEPTION_CLASS.isAssignableFrom(causeClass);
    }

    /**
     * True for every key in the map, including the aliases "bool" and "void".
     */
    static boolean isTypeNamePrimitive(String typeName) {
        return sPrimtiveTypesMap.containsKey(typeName);
    }

    /**
     * The UID must be nonzero and the handler must not already have one; either violation throws
     * before anything is written, so an assigned UID is never overwritten.
     */
    public static void setUidToDataObject(DataObjectInvocationHandler invocationHandlerInvocationHandler, int newUid) {
        if (newUid == 0) {
            throw new NavAppInternalException("UID cannot be zero - class[" + invocationHandlerInvocationHandler.getDataClass().getName() + "]");
        }

        if (invocationHandlerInvocationHandler.getUid() != 0) {
            throw new NavAppInternalException("DataObject (" + invocationHandlerInvocationHandler.getDataClass().getName() + ") already contains a UID (check possible error in impl class)");
        }

        //add it to the data hash
        invocationHandlerInvocationHandler.setter("uid", newUid);
    }

}
