package com.obsatro.navapp.internals;

import com.obsatro.navapp.Build;
import com.obsatro.navui.api.NavAppInternalException;
import com.obsatro.navui.api.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ReflectionInvoker is responsible of receiving JSON messages representing
 * method invocations and invoking them on LecContext side by means of the Java
 * Reflection. This class is a manager class for all the reflection operation.
 */
public class ReflectionInvoker {
    /** Tag for debug/error messages. */
    private final static String TAG = "ReflectionInvoker";

    /**
     * Parse arguments from json array into arguments array, which will be
     * used for the reflection.
     * @param argsArray array containing and the methods parameters as JSONObjects
     * @param requestId Request ID that will be propagated through all the calls from application
     * @param callback the callback
     * @param isReply true if this is a reply message, false if it's a request
     * @param protocolVersion protocol version
     * @return Method argument Object array
     */
    private static Object[] createArgumentArray(final JSONArray argsArray, final int requestId,
            final Object callback, final boolean isReply, final int protocolVersion) {
        if (Log.ENTRY) {
            Log.entry(TAG, "createArgumentArray");
        }

        List<Object> argsList;
        try {
            if (Log.REFLECTION_VERBOSE && Log.V) {
                Log.v(TAG, "   creating arguments arrayLen[" + argsArray.length() + "]");
            }
            argsList = parseJsonArgumentsIntoList(argsArray, requestId, callback, isReply, protocolVersion);
        } catch (final JSONException e) {
            throw new NavAppInternalException("JSONException when creating argument array", e);
        }

        if (Log.EXIT) {
            Log.exit(TAG, "createArgumentArray");
        }

        // The array keeps the order of the JSON "args" entries, which must match the parameter
        // order of the resolved method.
        return argsList.toArray();
    }

    /**
     * create Collection for reflection.
     * @param collectionClass Class object for the collection parameter
     * @param value JSON object
     * @param isReply true if this is a reply message, false if it's a request
     * @param protocolVersion protocol version
     * @return Object
     * @throws JSONException JSONException
     */
    private static Object createCollectionObject(final Class<?> collectionClass, final Object value, final boolean isReply,
            final int protocolVersion) throws JSONException {
        final Object collectionObject = ReflectionUtils.createCollection(collectionClass);
        final JSONArray collectionArray;
        if (value instanceof JSONArray) {
            collectionArray = (JSONArray) value;
        } else {
            collectionArray = new JSONArray(value.toString());
        }

        // Each element must itself be a single-key {type: value} object. Only the first key is
        // read, so any extra keys are ignored.
        for (int i = 0, l = collectionArray.length(); i < l; i += 1) {
            final JSONObject oneCollectionElementObject = collectionArray.getJSONObject(i);
            final Iterator<?> keys = oneCollectionElementObject.keys();
            if (!keys.hasNext()) {
                throw new NavAppInternalException("Malformatted JSONObject");
            }

            final String type = String.valueOf(keys.next());
            final Object valueObject = oneCollectionElementObject.opt(type);
            // opt() returns null only when the key is absent. An explicit JSON null arrives as
            // JSONObject.NULL and is handled below as a real null element.
            if (valueObject == null) {
                throw new NavAppInternalException("Malformatted JSONObject - NO value found for type[" + type + "]");
            }

            final Object obj;
            if (JSONObject.NULL.equals(valueObject)) {
                obj = null;
                if (Log.REFLECTION_VERBOSE && Log.V) {
                    Log.v(TAG, "setting obj to null");
                }
            } else {
                final Class<?> paramType = ReflectionUtils.getClassFromName(type);
                if (Log.REFLECTION_VERBOSE && Log.V) {
                    Log.v(TAG, "    getting paramType[" + type + "] val["
                            + valueObject + "]");
                }

                // Order of checks matters: primitive/String names are tried before Data classes,
                // and wrappers last. Element types that fit none of these, such as nested
                // collections or enums, are rejected.
                if (ReflectionUtils.isPrimitiveOrStringClass(paramType)) {
                    obj = createPrimitiveObjectFromName(type, valueObject, protocolVersion);
                } else if (ReflectionUtils.isDataClass(paramType)) {
                    obj = createDataObject(paramType, valueObject, isReply, protocolVersion);
                } else if (ReflectionUtils.isPrimitiveWrapper(paramType)) {
                    obj = createPrimitiveObjectFromWrapper(paramType, valueObject, protocolVersion);
                } else {
                    throw new NavAppInternalException("Not supported type[" + type + "] for Collection");
                }
            }

            ReflectionUtils.addObjectToCollection(collectionObject, obj);
        }
        return collectionObject;
    }

    /**
     * Create Data object based on JSON object.
     * @param paramType Class object for the parameter
     * @param valueObject JSON object
     * @param isReply true if this is a reply message, false if it's a request
     * @param protocolVersion protocol version
     * @return Object
     */
    private static Object createDataObject(final Class<?> paramType, final Object valueObject, final boolean isReply,
            final int protocolVersion ) {
        final Object obj;

        // From version 5 the payload is expected to be a JSONObject already, and the cast fails
        // otherwise. Older versions may pass a string, which is re-parsed below.
        if(protocolVersion >= 5) {// new protocol
            final JSONObject objectData = (JSONObject) valueObject;
            obj = new DataObjectInvocationHandler(paramType, objectData).createProxyInstance();
        } else {
            final String objectString = valueObject.toString();

            JSONObject json = null;
            try {
                json = new JSONObject(objectString);
            } catch (JSONException e) {
                throw new NavAppInternalException("Can't create JSONObject from value["
                    + objectString + "]", e);
            }
            //do we have a new protocol?
            if(ReflectionUtils.dataObjectWithNewProtocol(json)){
                obj = new DataObjectInvocationHandler(paramType, objectString).createProxyInstance();
            } else { // old protocol
                obj = createDataObjectWithOldProtocol(json, paramType, isReply);
            }
        }
        return obj;
    }

    /**
     * Builds the Data proxy field by field from the JSON keys. Each key names a getter of
     * paramType, or one of the two special keys below.
     */
    private static Object createDataObjectWithOldProtocol(final JSONObject json,
            final Class<?> paramType, final boolean isReply) {
        if (Log.V) {
            Log.v(TAG, "createDataObjectWithOldProtocol");
        }
        //create Proxy to Data object
        final DataObjectInvocationHandler protocolHandler =
            new DataObjectInvocationHandler(paramType, 0);
        // The proxy implements only paramType. Its getters are answered from values stored in
        // protocolHandler.
        final Class<?>[] intArray = new Class[] {paramType };
        final Object createdDataObject = Proxy.newProxyInstance(paramType.getClassLoader(),
                intArray, protocolHandler);
        final Iterator<?> valuesKeys = json.keys();
        while (valuesKeys.hasNext()) {
            final String methodName = (String) valuesKeys.next();

            try {
                final Object val = json.get(methodName);

                // These keys have no getter of their own. Their values are stored directly on the
                // handler.
                if ("uid".equals(methodName) || "api_level".equals(methodName)) {
                    // We have the special methods api_level and uid which have
                    // the values embedded in the JSON returned
                    protocolHandler.setter(methodName, val);
                } else {
                    final Method method = ReflectionUtils.getMethodOrInfoClassMethod(paramType, methodName);
                    final String name = method.getName();

                    if (ReflectionUtils.isMethodInfoClassAttributeGetter(paramType, name)) {
                        populateMethodAttributeGetter(protocolHandler, name, val);
                    } else {
                        // Nested values in the old encoding are always decoded as version 0, so
                        // inner Data objects are parsed from strings too.
                        populateMethodGetter(protocolHandler, method, methodName, val, isReply, 0);
                    }
                }
            } catch (NoSuchMethodException e) {
                // Requests are strict: an unknown field aborts the call. Replies tolerate unknown
                // fields so a reply from a differing API level can still be delivered.
                if (!isReply) {
                    throw new NavAppInternalException("Can't find method[" + methodName + "] in class["
                            + paramType.getName() + "]");
                }

                // Unknown fields in a reply are only logged
                if (Log.I) {
                    Log.i(TAG, "Can't find method[" + methodName + "] in class["
                        + paramType.getName() + "] in a reply");
                }
            } catch (JSONException e) {
                throw new NavAppInternalException("Failed to get value for type[" + methodName + "]",
                        e);
            }
        }
        return createdDataObject;
    }

    /**
     * Create enum from string value.
     * @param enumClass Class enum
     * @param enumName string name of the enum
     * @return generic Object
     */
    private static Object createEnumObject(final Class<?> enumClass, final String enumName) {
        // Enum.valueOf throws IllegalArgumentException when enumName is not a constant of
        // enumClass. Names are case-sensitive.
        return Enum.valueOf((Class<Enum>) enumClass, enumName);
    }

    /**
     * create List of Data objects From JSONArray.
     * @param method Class Method
     * @param value JSONArray
     * @param isReply true if this is a reply message, false if it's a request
     * @param protocolVersion protocol version
     * @return the object now cast to this array
     * @throws JSONException JSONException
     */
    private static Object createListOfDataObjects(final Method method, final Object value,
            final boolean isReply, final int protocolVersion) throws JSONException {
        // The element type is read from the getter's generic return type. A raw Collection return
        // type has no type argument and is rejected.
        final Type type = method.getGenericReturnType();
        if (!(type instanceof ParameterizedType)) {
            throw new NavAppInternalException("Not supported collection [" + method.getName()
                    + "]. Only collections of Data objects are supported.");
        }
        final Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
        // Only the first type argument is used, which fits single-parameter collections such as
        // List<T>.
        final Class<?> collcationTypeClass = (Class<?>) typeArguments[0];

        // if method defined collection is collection of Data objects, we get a
        // List
        if (ReflectionUtils.isDataClass(collcationTypeClass)) {
            // create the appropriate collection Object
            final Object collcetionObject = ReflectionUtils.createCollection(method.getReturnType());

            // Version 5 can hand over an already-built Collection of JSONObjects. Any other value
            // is taken as a JSON array string.
            if(value instanceof Collection<?> && protocolVersion >= 5 ) { //new protocol
                final Collection<?> collection = (Collection<?>) value;
                for(Object obj: collection) {
                    // create one Data object for one JSONObject
                    final Object dataObject = (Data)
                            createDataObject(collcationTypeClass, obj, isReply, protocolVersion);
                    // add that data Object to collection object
                    ReflectionUtils.addObjectToCollection(collcetionObject, dataObject);
                }
            } else {
                // In this branch the value must be a String, otherwise the cast throws
                // ClassCastException.
                final JSONArray arrayValue = new JSONArray((String) value);
                // arrayValue is an array of JSONObjects - each one representing
                // a Data object
                for (int i = 0; i < arrayValue.length(); i += 1) {
                    // create one Data object for one JSONObject
                    final Object dataObject = (Data)
                            createDataObject(collcationTypeClass, arrayValue.get(i).toString(), isReply, protocolVersion);
                    // add that data Object to collection object
                    ReflectionUtils.addObjectToCollection(collcetionObject, dataObject);
                }
            }
            return collcetionObject;
        }
        throw new NavAppInternalException("Not supported collection [" + collcationTypeClass.getName()
                + "]. Only collections of Data objects are supported.");
    }

    /**
     * Builds a dynamic proxy implementing the named listener interface. Its calls are routed
     * through ListenerInvocationHandler, tagged with this requestId and callback.
     */
    static Object createListenerInvocationHandler(final String listenerClassName,
            final int requestId, final Object callback, final int protocolVersion) {
        if (Log.ENTRY) {
            Log.entry(TAG, "createListenerInvokationHandler [" + listenerClassName + "]");
        }

        // The handler classes are resolved by name, so renaming or moving them breaks this lookup
        // at run time rather than at compile time.
        final Class<?> listenerInvocationHandler = ReflectionUtils.getClassFromName(
                "com.obsatro.navapp.internals.ListenerInvocationHandler");
        final Class<?> proxyCallbackListener = ReflectionUtils.getClassFromName(
                "com.obsatro.navapp.internals.ProxyCallbackListener");
        try {
            // The parameter types here must match the constructor exactly, and newInstance below
            // passes arguments in this same order: requestId, callback, listener class, protocol
            // version.
            final Constructor<?> constructor = listenerInvocationHandler
                    .getConstructor(int.class, proxyCallbackListener, Class.class, int.class);
            final Class<?> listenerClass = ReflectionUtils.getClassFromName(listenerClassName);
            final Object listenerInvocationHandlerObject = constructor.newInstance(requestId,
                    callback, listenerClass, protocolVersion);
            return Proxy.newProxyInstance(listenerClass.getClassLoader(),
                    new Class<?>[] { listenerClass },
                    (InvocationHandler) listenerInvocationHandlerObject);
        } catch (final NoSuchMethodException e) {
            throw new NavAppInternalException(e);
        } catch (final IllegalArgumentException e) {
            throw new NavAppInternalException(e);
        } catch (final InstantiationException e) {
            throw new NavAppInternalException(e);
        } catch (final IllegalAccessException e) {
            throw new NavAppInternalException(e);
        } catch (final InvocationTargetException e) {
            throw new NavAppInternalException(e);
        }
    }

    /**
     * Based on the type name and values object return the correct type object.
     * @param type name of the class
     * @param valueObject value (JSONObject)
     * @param isReply true if this is a reply message, false if it's a request
     * @param protocolVersion protocol version
     * @return Object
     * @throws JSONException JSONException
     */
    private static Object createObjectFromTypeValue(final String type, final Object valueObject,
            final boolean isReply, final int protocolVersion) throws JSONException {
        // The checks run in a fixed order: primitive/String, Data, Collection, enum, JSONObject,
        // JSONArray. A type name matching none of them throws.
        Object obj;
        // get the appropriate class for getting the correct data out of
        // JSONObject
        final Class<?> paramType = ReflectionUtils.getClassFromName(type);

        if (ReflectionUtils.isPrimitiveOrStringClass(paramType)) {
            if (Log.REFLECTION_VERBOSE && Log.V) {
                Log.v(TAG, "    found Primitive type[" + type + "]");
            }
            obj = createPrimitiveObjectFromName(type, valueObject, protocolVersion);
        } else if (ReflectionUtils.isDataClass(paramType)) {
            if (Log.REFLECTION_VERBOSE && Log.V) {
                Log.v(TAG, "    found Data derived class type[" + type + "]");
            }
            obj = createDataObject(paramType, valueObject, isReply, protocolVersion);
        } else if (ReflectionUtils.isCollectionClass(paramType)) {
            if (Log.REFLECTION_VERBOSE && Log.V) {
                Log.v(TAG, "    found Collection type[" + type + "]");
            }
            obj = createCollectionObject(paramType, valueObject, isReply, protocolVersion);
        } else if (ReflectionUtils.isEnumClass(paramType)) {
            // create enum
            if (Log.REFLECTION_VERBOSE && Log.V) {
                Log.v(TAG, "    found enum of type[" + paramType.getName()
                        + "]");
            }
            obj = (createEnumObject(paramType, valueObject.toString()));
        } else if (ReflectionUtils.isJsonClass(paramType)) {
            // create Json
            if (Log.REFLECTION_VERBOSE && Log.V) {
                Log.v(TAG, "    found JSON class type[" + type + "]");
            }
            // Older versions send a string that is parsed here. With version 5 the object is used
            // as is.
            if (valueObject instanceof JSONObject) { // new protocol may deliver
                                                     // objects already
                obj = (JSONObject) valueObject;
            } else {
                obj = (new JSONObject(valueObject.toString()));
            }
        } else if (ReflectionUtils.isJsonArray(paramType)) {
            // Passed through without parsing or type check, so the caller receives whatever JSON
            // value was sent.
            obj = valueObject; // new protocol may deliver objects already
        } else {
            throw new NavAppInternalException("Not supported type[" + type + "]");
        }
        return obj;
    }

    /**
     * Based on object type create that type of object with object value.
     * @param type Type of the object. Object can be PRIMITIVE
     * @param valueObject object
     * @param protocolVersion protocol version
     * @return object
     */
    private static Object createPrimitiveObjectFromName(final String type, final Object valueObject,
            final int protocolVersion) {
        // Version 5 values are already typed JSON values and are returned unconverted. For
        // example, an int may arrive as an Integer.
        if(protocolVersion >= 5) {
            return valueObject;
        }
        final String value = valueObject.toString();
        Object obj = null;
        // A type name not listed here yields null rather than an error.
        if (type.equals("int")) {
            obj = Integer.parseInt(value);
        } else if (type.equals("double")) {
            obj = Double.parseDouble(value);
        } else if (type.equals("long")) {
            obj = Long.parseLong(value);
        } else if (type.equals("boolean")) {
            // parseBoolean never throws: any text other than "true" (ignoring case) becomes false.
            obj = Boolean.parseBoolean(value);
        } else if (type.equals("float")) {
            obj = Float.parseFloat(value);
        } else if (type.equals("byte")) {
            obj = Byte.parseByte(value);
        } else if (type.equals("short")) {
            obj = Short.parseShort(value);
        } else if (type.equals("char")) {
            // Only the first character is kept. An empty string throws
            // StringIndexOutOfBoundsException.
            obj = value.charAt(0);
        } else if (type.equals("java.lang.String")) {
            obj = value;
        }
        return obj;
    }

    /**
     * Based on object type create that type of object with object value.
     * @param valueClass Class of the object. Object can be Primitive Wrapper
     * @param valueObject object
     * @param protocolVersion protocol version
     * @return object
     */
    private static Object createPrimitiveObjectFromWrapper(final Class<?> valueClass, final Object valueObject, final int protocolVersion) {
        if(protocolVersion >= 5) {
            return valueObject;
        }
        final String value = valueObject.toString();
        Object obj = null;
        // A valueClass that is none of these wrappers yields null. Numeric parsers throw
        // NumberFormatException on malformed text.
        if(Integer.class.isAssignableFrom(valueClass)) {
            obj = Integer.parseInt(value);
        } else if(Double.class.isAssignableFrom(valueClass)) {
            obj = Double.parseDouble(value);
        } else if(Long.class.isAssignableFrom(valueClass)) {
            obj = Long.parseLong(value);
        } else if(Boolean.class.isAssignableFrom(valueClass)) {
            obj = Boolean.parseBoolean(value);
        } else if(Float.class.isAssignableFrom(valueClass)) {
            obj = Float.parseFloat(value);
        } else if(Byte.class.isAssignableFrom(valueClass)) {
            obj = Byte.parseByte(value);
        } else if(Short.class.isAssignableFrom(valueClass)) {
            obj = Short.parseShort(value);
        } else if(Character.class.isAssignableFrom(valueClass)) {
            obj = value.charAt(0);
        }
        return obj;
    }

    private static Method getInterfaceMethod(final Class<?> interfaceClass
            , final JSONObject jsonObject, final JSONArray argsArray) {
        final String methodName = ReflectionUtils.getMethodName(jsonObject);
        // Parameter types come from the type keys of argsArray, so the JSON must name the exact
        // declared parameter types.
        final Class<?>[] methodParamsClasses = ReflectionUtils.getMethodParamsTypes(argsArray);
        final Method method = getMethod(interfaceClass, methodName, methodParamsClasses);
        return method;
    }

    private static Method getMethod(final Class<?> interfaceClass, final String methodName,
            final Class<?>[] methodParamsClasses) {
        try {
            // getDeclaredMethod finds only methods declared on this class itself, not inherited
            // ones, and needs exact parameter types.
            return interfaceClass.getDeclaredMethod(methodName, methodParamsClasses);
        } catch (final NoSuchMethodException e) {
            // The NoSuchMethodException is kept as the cause. invokeReply relies on this to tell a
            // missing method from other failures.
            throw new NavAppInternalException("Method[" + methodName + "] not found in class["
                    + interfaceClass.getName() + "]", e);
        }
    }

    /**
     * Delivers a reply to a client listener. The listener must implement the interface named in
     * the message.
     */
    static void invokeReply(final JSONObject jsonObject, final Object listener, final int protocolVersion)
            throws Throwable {

        final String interfaceName = ReflectionUtils.getInterfaceName(jsonObject);

        if (Log.D) {
            Log.d(TAG, "invokeReply interface[" + interfaceName + "] method["
                    + ReflectionUtils.getMethodName(jsonObject) + "]");
        }

        Object mCallback  = listener;
        Class<?> listenerClass = ReflectionUtils.getClassFromName(interfaceName);
        final JSONArray argsArray = jsonObject.getJSONArray("args");
        final int requestId = ReflectionUtils.getRequestId(jsonObject);

        final Method method;
        try {
            method = getInterfaceMethod(listenerClass, jsonObject, argsArray);
        } catch (final NavAppInternalException e) {
            // Only a missing method is tolerated: the reply is dropped with a warning and nothing
            // is invoked. Any other failure is rethrown.
            if (NoSuchMethodException.class.isAssignableFrom(e.getCause().getClass())) {
                // The client's interface lacks this method; the reply is
                // dropped with a warning.
                if (Log.W) {
                    Log.w(TAG, "invokeReply method[" + ReflectionUtils.getMethodName(jsonObject)
                            + "] on interface[" + interfaceName
                            + "] NOT found - client is compiled against a different API level["
                            + protocolVersion + "] Build[" + Build.Version.API_LEVEL + "]");
                }
                return;
            }
            throw e;
        }

        // Replies carry no callback and decode in reply mode, so unknown Data fields are logged
        // rather than fatal.
        final Object[] argsObjects = createArgumentArray(argsArray, requestId, null, true, protocolVersion);

        if (Log.REFLECTION_VERBOSE && Log.V) {
            Log.v(TAG, "casting mCallback [" + mCallback.getClass().getName() + "] to listenerClass ["
                    + listenerClass.getName() + "]");
        }
        // cast() throws ClassCastException if the listener does not implement listenerClass.
        ReflectionUtils.invokeMethod(method, listenerClass.cast(mCallback), argsObjects);
    }

    /**
     * Extracts client action from json and invokes method on the given
     * interface implementation object.
     * @param implObject interface implementation on which the method is invoked
     * @param implName full class name of the interface implementation
     * @param jsonObject JSONObject containing a full method invocation
     *        information
     * @param callback the callback
     * @param protocolVersion protocol version
     * @throws Throwable Exception
     */
    public static void invokeRequest(Object implObject, String implName, final JSONObject jsonObject,
            final Object callback, final int protocolVersion) throws Throwable {

        final String interfaceImplName = implName;

        if (Log.D) {
            Log.d(TAG, "invokeRequest interfaceImpl[" + interfaceImplName + "] method["
                    + ReflectionUtils.getMethodName(jsonObject) + "]");
        }

        final Object interfaceImplObject = implObject;

        // The method is resolved on the implementation class, so it must be declared there
        // directly.
        final Class<?> interfaceImplClass = ReflectionUtils.getClassFromName(interfaceImplName);
        final JSONArray argsArray = jsonObject.getJSONArray("args");
        final int requestId = ReflectionUtils.getRequestId(jsonObject);

        // The method is resolved before arguments are decoded. A missing method therefore fails
        // before any listener proxies are created.
        final Method method = getInterfaceMethod(interfaceImplClass , jsonObject,
                argsArray);
        
        final Object[] argsObjects = createArgumentArray(argsArray, requestId, callback, false, protocolVersion);
        ReflectionUtils.invokeMethod(method, interfaceImplObject, argsObjects);
    }

    /**
     * Extracts client action from json and invokes method on NavAppClientImpl
     * object.
     * @param navAppClientImpl NavAppClientImpl with which the method would be
     *        invoked
     * @param jsonObject JSONObject containing a full method invocation
     *        information
     * @param callback the callback
     * @param protocolVersion protocol version
     * @throws Throwable Exception
     */
    public static void invokeRequest(final Object navAppClientImpl, final JSONObject jsonObject,
            final Object callback, final int protocolVersion) throws Throwable {
        final String interfaceName = ReflectionUtils.getInterfaceName(jsonObject);

        if (interfaceName == null) {
            throw new NavAppInternalException("Interface name not defined in message.");
        }

        if (Log.D) {
            Log.d(TAG, "invokeRequest interface[" + interfaceName + "] method["
                    + ReflectionUtils.getMethodName(jsonObject) + "]");
        }

        // An unknown interface name is reported as an error here rather than failing later in
        // reflection.
        final Object interfaceImplObject = ReflectionUtils.getInterfaceImplFromObject(navAppClientImpl, interfaceName);
        if (interfaceImplObject == null) {
            throw new NavAppInternalException("NavAppClientImpl doesn't have a method to return a ["
                    + interfaceName + "]");
        }
        final String packageName = "com.obsatro.navui.sigapikit.impl";
        // The implementation class name is formed from this package plus the interface's simple
        // name, and must resolve to the class of interfaceImplObject.
        final String interfaceImplName = ReflectionUtils.constructFullClassNameImpl(packageName,
                ReflectionUtils.extractClassName(interfaceName));
        invokeRequest(interfaceImplObject, interfaceImplName, jsonObject, callback, protocolVersion);
    }

    /**
     * Parse JSONObject array into argument list.
     * @param argsArray method arguments in JSONArray
     * @param requestId ID of the request Session
     * @param callback the callback
     * @param isReply true if this is a reply message, false if it's a request
     * @param protocolVersion protocol version
     * @return List of objects created from JSONObjects
     * @throws JSONException JSONException
     */
    private static List<Object> parseJsonArgumentsIntoList(final JSONArray argsArray, final int requestId
            , final Object callback, final boolean isReply, final int protocolVersion)
        
            throws JSONException {
        final List<Object> argsList = new ArrayList<Object>();

        for (int i = 0; i < argsArray.length(); i += 1) {
            final Object argObject;
            // Every argument entry must be a JSONObject, otherwise getJSONObject throws
            // JSONException.
            final JSONObject valueObject = argsArray.getJSONObject(i);
            final Iterator<?> keys = valueObject.keys();

            // JSONObject should contain only one key - this is the object type
            // and it should have one value
            if (!keys.hasNext()) {
                throw new NavAppInternalException("Malformatted JSONObject");
            }
            final String type = String.valueOf(keys.next());

            // For listener types the JSON value is never read. The argument becomes a proxy that
            // forwards calls back with this requestId.
            if (ReflectionUtils.isListener(type)) { // create LecContext side
                                                    // listener invocation
                                                    // handler
                argObject = createListenerInvocationHandler(type, requestId, callback
                        , protocolVersion);
            } else {
                final Object arg = valueObject.opt(type);
                if (arg == null) {
                    throw new NavAppInternalException(
                            "Malformatted JSONObject - NO value found for type[" + type + "]");
                }
                // An explicit JSON null becomes a Java null argument, which a primitive parameter
                // cannot accept at invoke time.
                if (JSONObject.NULL.equals(arg)) {
                    argObject = null;
                    if (Log.REFLECTION_VERBOSE && Log.V) {
                        Log.v(TAG, "setting arg to null");
                    }
                } else {
                    argObject = createObjectFromTypeValue(type, arg, isReply, protocolVersion);
                }
            }

            argsList.add(argObject);
        }
        return argsList;
    }

    /**
     * Add all values from multiple JSONObject into MethodAttribute Setter in Data object.
     * @param protocolHandler handler of the Data object in which values are stored
     * @param name name of the attribute getter method
     * @param val JSONObject containing the values
     */
    private static void populateMethodAttributeGetter(final DataObjectInvocationHandler protocolHandler, final String name,
            final Object val) {
        // val must be a JSONObject. Each of its keys is stored as a separate attribute under the
        // same getter name.
        final JSONObject jsonObject = (JSONObject) val;
        final Iterator<?> keysIt = jsonObject.keys();
        while (keysIt.hasNext()) {
            final String key = (String) keysIt.next();
            try {
                protocolHandler.setter(name, key, jsonObject.get(key));
            } catch (JSONException e) {
                throw new NavAppInternalException("Failed to get value for key[" + key + "]", e);
            }
        }
    }

    /**
     * Parse one line of JSONObject into value and put it to corresponding data
     * object passed in.
     * @param protocolHandler handler of the Data object into which value would be put
     * @param method getter method whose return type decides the conversion
     * @param methodName name of the Method
     * @param methodValue value fro that method
     * @param isReply true if this is a reply message, false if it's a request
     * @param protocolVersion protocol version
     * @throws JSONException JSONException
     */
    private static void populateMethodGetter(final DataObjectInvocationHandler protocolHandler,
            final Method method, final String methodName, final Object methodValue
            , final boolean isReply, final int protocolVersion) throws JSONException {
        // The getter's declared return type, not the JSON, decides whether the value is decoded as
        // a Data object or a collection, or stored raw.
        final Class<?> type = method.getReturnType();
        if (ReflectionUtils.isDataClass(type)) {
            protocolHandler.setter(methodName, createDataObject(type, methodValue
                    , isReply, protocolVersion));
        } else if (ReflectionUtils.isCollectionClass(type)) {
            // Collection-returning getters must hold Data elements, otherwise
            // createListOfDataObjects throws.
            protocolHandler.setter(methodName, createListOfDataObjects(method, methodValue
                    , isReply, protocolVersion));
        } else {
            // Other values are stored exactly as JSON delivered them, without conversion to the
            // getter's return type.
            protocolHandler.setter(methodName, methodValue);
        }
    }
}
