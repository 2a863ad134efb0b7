/*
 * Backs dynamic proxies of data interfaces with a JSONObject, so a data object is a JSON map read
 * and written through interface methods. invoke dispatches by method name. Info-class attribute
 * getters read a nested JSON object by String key, and plain getters read mData under their own
 * name, converted to the declared return type. toString, equals and hashCode work on the JSON and
 * its uid, and setters are renamed to the getter name and stored through setter(). When the API
 * level supports the new protocol, nested data objects are stored as their JSON and wrapped in new
 * proxies on each read, and init writes the level into the data under "api_level".
 */
package com.obsatro.navapp.internals;

import com.obsatro.navui.api.NavAppInternalException;
import com.obsatro.navui.api.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data Object Invocation Handler.
 *
 * This class utilizes reflection to store data objects inside a proxy object
 *
 * Values set through a setter are stored under the name of the matching getter ("getXxx").
 */
public class DataObjectInvocationHandler implements InvocationHandler {

    private static final String TAG = "DataObjectInvocationHandler";
    /**
     * Marks a setter call made without a key; setterForInfoClassGetter rejects it.
     */
    private static final String NO_KEY = "";

    /**
     * Filled lazily by checkIfMethodExist on the first setter call, then reused.
     */
    private Method[] mMethods = null;
    private final Class<?> mDataClass;
    /**
     * Holds every value keyed by getter name, plus the special keys "uid" and "api_level".
     */
    private final JSONObject mData;
    /**
     * Passed to clientSupportsNewProtocol to decide whether api_level is written and whether
     * nested data objects and collections are converted.
     */
    private final int mClientApiLevel;

    /**
     * Create invocation handler based on class type
     *
     * @param clazz Class of data
     * @param clientApiLevel client API level
     */
    public DataObjectInvocationHandler(final Class<?> clazz, final int clientApiLevel) {
        // A null JSON string selects the empty-object branch of the private constructor.
        this(clazz, clientApiLevel, null);
    }

    /**
     * Create invocation handler based on class type and json
     *
     * @param clazz Class of data
     * @param jsonStringData JSON data defining a valid data object
     */
    public DataObjectInvocationHandler(final Class<?> clazz, final String jsonStringData) {
        // The 0 passed here is not used, as the JSON branch reads the level from the data itself.
        this(clazz, 0, jsonStringData);
    }

    /**
     * Create invocation handler based on class type and json
     *
     * This method builds data object to suite the client API level
     *
     * @param clazz Class of data
     * @param jsonStringData JSON data defining a valid data object.
     *                       If this is null a generic data object and the API level passed in will be used
     * @param clientApiLevel The client API level
     */
    private DataObjectInvocationHandler(final Class<?> clazz, final int clientApiLevel, final String jsonStringData) {

        // Empty object: the level comes from the caller.
        if (jsonStringData == null) {
            /* normal way to create data objects */
            mData = new JSONObject();
            mClientApiLevel = clientApiLevel;
            mDataClass = clazz;
            init();
            return;
        }

        try {
            /* data object creation starting from JSON class */
            mData = new JSONObject(jsonStringData);
            // Parsed object: the level is read back from the JSON instead of from any argument.
            mClientApiLevel = ReflectionUtils.dataObjectProtocolVersion(mData);
            mDataClass = clazz;
            init();
        } catch (final JSONException e) {
            // Malformed input surfaces as NavAppInternalException rather than JSONException.
            throw new NavAppInternalException("Failed creating JSON from String");
        }
    }

    /**
     * Create invocation handler based on class type and a JSON object
     *
     * @param clazz Class of data
     * @param json JSON data defining a valid data object
     */
    public DataObjectInvocationHandler(final Class<?> clazz, final JSONObject json) {
        // The given object is used as is, so writes through this handler land in that same
        // JSONObject, including when it is nested inside a parent object's data.
        mData = json;
        mClientApiLevel = ReflectionUtils.dataObjectProtocolVersion(mData);
        mDataClass = clazz;
        init();
    }

    /**
     * "uid" and "api_level" are accepted although no data-class method has those names, because
     * setter() handles them as special keys.
     */
    private boolean checkIfMethodExist(final String method) {

        if (method.equals("uid")) {
            return true;
        }

        if (method.equals("api_level")) {
            return true;
        }

        if (mMethods == null) {
            // getDeclaredMethods lists only methods declared in mDataClass itself, not inherited
            // ones; info classes get the shared info-class methods appended.
            mMethods = mDataClass.getDeclaredMethods();

            if (ReflectionUtils.isInfoClass(mDataClass)) {
                final List<Method> methodsList = new ArrayList<Method>();

                methodsList.addAll(Arrays.asList(mMethods));
                methodsList.addAll(Arrays.asList(ReflectionUtils.getInfoClassMethods()));
                mMethods = methodsList.toArray(new Method[methodsList.size()]);
            }
        }

        // Matching is by name only, so overloads and return types play no part.
        for (final Method m : mMethods) {
            if (method.equals(m.getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Parses obj.toString() as a JSON array and turns each element, which must be a JSONObject,
     * into a proxy of the element type taken from the getter's generic return type; for a getter
     * returning List<X> with X a data class, each element becomes an X. A JSONException ends the
     * loop and the collection is returned with the elements read so far.
     */
    private Object createCollection(final Class<?> m, final Method method, final Object obj) {
        final Object collection = ReflectionUtils.createCollection(m);
        try {
            final JSONArray jsonArray = new JSONArray(obj.toString());
            final int itemsCount = jsonArray.length();
            for (int i = 0; i < itemsCount; i++) {
                final JSONObject jsonObj = jsonArray.getJSONObject(i);
                final Type retType = method.getGenericReturnType();
                if (retType instanceof ParameterizedType) {
                    final ParameterizedType pt = (ParameterizedType) retType;
                    // The first type argument must be a plain class for this cast to succeed.
                    final Class<?> collDataClass = (Class<?>) pt.getActualTypeArguments()[0];

                    if (ReflectionUtils.isDataClass(collDataClass)) {
                        final DataObjectInvocationHandler handler =
                            new DataObjectInvocationHandler(collDataClass, jsonObj);
                        final Object proxy = handler.createProxyInstance();
                        ReflectionUtils.addObjectToCollection(collection, proxy);
                    } else {
                        throw new NavAppInternalException("Not supported collection [" +
                            collDataClass.getName() + "]. Only collections of Data objects are supported.");
                    }
                } else {
                    throw new NavAppInternalException("Not supported collection [" +
                            method.getName() + "]. Only collections of Data objects are supported.");
                }
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return collection;
    }

    /**
     * obj must be a JSONObject; the returned proxy shares it, so writes through the proxy change
     * this object's data.
     */
    private Object createDataObject(final Class<?> m, final Object obj) {

        if (!ReflectionUtils.isJsonClass(obj.getClass())) {
            throw new NavAppInternalException("Class [" + obj.getClass().getName() + "] is NOT JSON");
        }

        final DataObjectInvocationHandler handler = new DataObjectInvocationHandler(m, (JSONObject) obj);
        return handler.createProxyInstance();
    }

    /**
     * Run by every constructor after the fields are set; rejects a null or non-Data class before
     * the level is written into the data.
     */
    private void init() {

        if (mDataClass == null) {
            throw new NavAppInternalException("Data object need to have an associated class");
        }

        if (!ReflectionUtils.isDataClass(mDataClass)) {
            throw new NavAppInternalException("Data object should be derived from Data class, check [" +
                                              mDataClass.getName() + "]");
        }

        if (ReflectionUtils.clientSupportsNewProtocol(mClientApiLevel)) {
            try {
                mData.put("api_level", mClientApiLevel);
            } catch (final JSONException e) {
                throw new NavAppInternalException("JSONException when trying to add API level", e);
            }
        }
    }

    /**
     * args[0] is the String key and an optional args[1] the fallback. Example: after an attribute
     * setter stored key "a" with 5, reading "a" gives 5, reading "b" with fallback 7 gives 7, and
     * reading "b" alone gives the zero value of a primitive return type or null.
     */
    private Object invokeMethodAttributeGetter(final Method method, final String methodName, final Object[] args) {
        Object key = args[0];
        Object fallback = null;
        if (args.length == 2) {
            fallback = args[1];
        }

        if (Log.V) {
            Log.v(TAG, "  invokeMethodAttributeGetter() methodName[" + methodName +
                       "] key[" + key +
                       "] fallback[" + fallback + "]");
        }

        if (!String.class.isAssignableFrom(key.getClass())) {
            throw new NavAppInternalException("Attribute getter must have String key");
        }

        Object ret = null;
        final String returnType = method.getReturnType().getName();
        final JSONObject jsonObj = mData.optJSONObject(methodName);
        if (jsonObj != null) {
            ret = jsonObj.opt((String) key);
            if (ret != null) {
                return ret;
            }
        }
        if (fallback != null) {
            return fallback;
        }
        return returnNullValue(returnType);
    }

    private Object invokeMethodGetter(final Method method, final String methodName) {

        final Class<?> m = method.getReturnType();
        final String returnType = m.getName();

        // Numbers are read with optDouble and narrowed; a missing key gives 0.
        if (returnType.equals("float")) {
            return Double.valueOf(mData.optDouble(methodName, 0)).floatValue();
        }

        // byte and short are read as int and cast, so out-of-range values wrap: 300 read as a byte
        // gives 44.
        if (returnType.equals("byte")) {
            return (byte) mData.optInt(methodName, 0);
        }

        if (returnType.equals("short")) {
            return (short) mData.optInt(methodName, 0);
        }

        // A char is stored as a string and read back as its first character; an empty or missing
        // value gives char 0.
        if (returnType.equals("char")) {
            final String tmp = mData.optString(methodName, "");
            if (tmp != null) {
                if (tmp.length() > 0) {
                    return tmp.charAt(0);
                }
            }
            return (char) 0;
        }

        // A present value is returned as stored, a missing one gives false; int, long and double
        // fall through to the next method.
        if (returnType.equals("boolean")) {
            final Object obj = mData.opt(methodName);
            return (obj == null) ? false : obj;
        }

        return invokeMethodGetterNonPrimitive(method, methodName, m, returnType);
    }

    /**
     * A missing key with a primitive return type yields its zero value, since a proxy returning
     * null for a primitive method makes the caller throw NullPointerException.
     */
    private Object invokeMethodGetterNonPrimitive(final Method method, final String methodName, final Class<?> m, final String returnType) {
        final Object obj = mData.opt(methodName);
        if (obj == null) {
            if (ReflectionUtils.isTypeNamePrimitive(returnType)) {
                return returnNullValue(returnType);
            }
        }

        /* check if it's a Data class */
        if ((obj != null) && ReflectionUtils.clientSupportsNewProtocol(mClientApiLevel)) {
            // Conversion happens only for a non-null value under the new protocol; otherwise the
            // raw JSON value is returned as stored.
            if (ReflectionUtils.isDataClass(m)) {
                return createDataObject(m, obj);
            } else if (ReflectionUtils.isCollectionClass(m)) {
                return createCollection(m, method, obj);
            }
        }

        /* get what we have or null */
        return obj;
    }

    /**
     * obj is expected to be a proxy. When this object has a nonzero uid, only the uids are
     * compared; otherwise the two data objects are compared field by field through
     * compareTwoDataObjects.
     */
    private boolean isSame(final Object obj) {
        if (obj != null) {
            if (DataObjectInvocationHandler.class.isAssignableFrom(Proxy.getInvocationHandler(obj).getClass())) {

                final DataObjectInvocationHandler proxy = (DataObjectInvocationHandler) Proxy.getInvocationHandler(obj);
                /* we are comparing 'this' with 'obj' */
                /* check if 'uid' is set */
                final int uid = mData.optInt("uid");
                // Example: this uid 12 and the other uid 12 are equal whatever their other fields
                // hold; with this uid 0 the field comparison decides.
                if (uid != 0) {
                    return uid == proxy.mData.optInt("uid");
                }

                /* call compare on the data object */
                return ReflectionUtils.compareTwoDataObjects((Data) this.createProxyInstance(), (Data) proxy.createProxyInstance());
            }
        }
        return false;
    }

    /**
     * Gives each primitive type name its boxed zero; int and any primitive name not listed give
     * Integer 0, and non-primitive types give null.
     */
    private static Object returnNullValue(final String type) {
        if (ReflectionUtils.isTypeNamePrimitive(type)) {
            if (type.equals("boolean")) {
                return false;
            }
            if (type.equals("long")) {
                return 0L;
            }
            if (type.equals("double")) {
                return 0d;
            }
            if (type.equals("float")) {
                return 0f;
            }
            if (type.equals("short")) {
                return (short) 0;
            }
            if (type.equals("byte")) {
                return (byte) 0;
            }
            if (type.equals("char")) {
                return (char) 0;
            }
            return 0;
        }
        return null;
    }

    /**
     * Stores key and value in the nested JSONObject under methodName, creating it on first use;
     * the put back into mData is what attaches a newly created one.
     */
    private void setterForInfoClassGetter(final String methodName, final Object key, final Object value) {

        // Single-argument setters pass NO_KEY, which attribute setters cannot use.
        if (NO_KEY.equals(key)) {
            throw new NavAppInternalException("key for attribute setter is needed for attribute getter");
        }

        JSONObject obj = mData.optJSONObject(methodName);
        if (obj == null) {
            obj = new JSONObject();
        }

        if (String.class.isAssignableFrom(key.getClass())) {
            try {
                obj.put((String) key, value);
                mData.put(methodName, obj);
            } catch (final JSONException e) {
                throw new NavAppInternalException("JSONException when calling attribute setter[" + methodName + "]" +
                                                  " key[" + key + "]" +
                                                  " value[" + value + "]", e);
            }
            return;
        }
        throw new NavAppInternalException("Attribute setter must have String key");

    }

    /**
     * Under the new protocol, a data-object value is stored as its backing JSONObject rather than
     * as the proxy, so it serialises as nested JSON and reads back through createDataObject.
     * Putting null removes the key, so the getter then returns its zero value or null.
     */
    private void setterForMethodGetter(final String methodName, final Object value) {
        /* calling setter */
        try {
            if (ReflectionUtils.clientSupportsNewProtocol(mClientApiLevel) &&
                    (value != null) && ReflectionUtils.isDataClass(value.getClass())) {
                final DataObjectInvocationHandler handler = (DataObjectInvocationHandler) Proxy
                        .getInvocationHandler(value);

                mData.put(methodName, handler.getData());
            } else {
                mData.put(methodName, value);
            }
        } catch (final JSONException e) {
            throw new NavAppInternalException("JSONException when calling setter[" + methodName + "]" +
                                              " arg[" + value + "]", e);
        }
    }

    /**
     * @return A proxy instance of the data class backed by this handler
     */
    public Object createProxyInstance() {
        // Each call makes a new proxy, but all of them share this handler and mData.
        return Proxy.newProxyInstance(mDataClass.getClassLoader(), new Class[] { mDataClass }, this);
    }

    /**
     * @return JSON data object
     */
    JSONObject getData() {
        return mData;
    }

    /**
     * @return The data class
     */
    Class<?> getDataClass() {
        return mDataClass;
    }

    /**
     * @return the uid of the generic data object
     */
    public int getUid() {
        // A missing uid reads as 0; invoke also uses this as hashCode.
        return mData.optInt("uid");
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        final String methodName = method.getName();

        if (Log.V) {
            Log.v(TAG, "invoke() [" + methodName + "] api[" + mClientApiLevel + "]");
        }

        // Attribute getters are tested first, so a method that qualifies as one never reaches the
        // plain getter path.
        if (ReflectionUtils.isMethodInfoClassAttributeGetter(mDataClass, methodName)) {
            return invokeMethodAttributeGetter(method, methodName, args);
        }

        if (ReflectionUtils.isMethodGetter(methodName)) {
            return invokeMethodGetter(method, methodName);
        }

        if (methodName.equals("toString")) {
            return mData.toString();
        }

        if (methodName.equals("equals")) {
            return isSame(args[0]);
        }

        // Objects equal by uid hash alike; every object without a uid hashes to 0.
        if (methodName.equals("hashCode")) {
            return getUid();
        }

        /* check if it's setter */
        if (!ReflectionUtils.isMethodSetter(methodName)) {
            throw new NavAppInternalException("Can't find implementation for [" + methodName + "]");
        }
        // Replaces the first letter, so setName stores under getName and the matching getter finds
        // it.
        final String getterName = "g" + methodName.substring(1);

        // One argument is a plain value, two are key and value for an attribute setter; other
        // counts are only logged.
        if (args.length == 1) {
            setter(getterName, args[0]);
        } else if (args.length == 2) {
            setter(getterName, args[0], args[1]);
        } else {
            if (Log.E) {
                Log.e(TAG, "invoke() called with [" + args.length + "] number of arguments");
            }
        }

        return null;
    }

    /**
     * Plain values carry NO_KEY, which the two-argument path checks for attribute getters.
     */
    public void setter (final String methodName, final Object value) {
        setter(methodName, NO_KEY, value);
    }

    /**
     * Setter methods can be implemented regardless of the ApiType
     * Hence, the ApiType won't be respected when handling setters
     *
     * @param methodName The method name
     * @param key The key in the data object (for additional information data objects)
     * @param value The value of the data
     */
    public void setter(final String methodName, final Object key, final Object value) {

        if (Log.V) {
            Log.v(TAG, "setter() methodName[" + methodName + "]" +
                       " key[" + key + "]" +
                       " value[" + value + "]" +
                       " api[" + mClientApiLevel + "]");
        }

        // Rejects names not declared in the data class or the info-class methods, apart from the
        // two special keys.
        if (!checkIfMethodExist(methodName)) {
            throw new NavAppInternalException("Method [" + methodName + "] does not exist in [" + mDataClass.getName() + "]");
        }

        if (ReflectionUtils.isMethodInfoClassAttributeGetter(mDataClass, methodName)) {
            setterForInfoClassGetter(methodName, key, value);

        } else if (ReflectionUtils.isMethodGetter(methodName)) {
            setterForMethodGetter(methodName, value);

        } else if (methodName.equals("uid")) {
            // The value must be an Integer; storage of the uid is delegated.
            ReflectionUtils.addUidToDataObject(mData, (Integer) value);

        } else if (methodName.equals("api_level")) {
            try {
                // The value must be an Integer, or the cast throws ClassCastException.
                mData.put(methodName, (Integer) value);
            } catch (final JSONException e) {
                throw new NavAppInternalException("JSONException when calling setter[" + methodName + "]" +
                                                  " arg[" + value + "]", e);
            }

        } else {
            // Reached for a known method name that is neither a getter nor a special key, such as
            // a setter name passed directly.
            throw new NavAppInternalException("Should be called with getter name [" + methodName + "]");
        }
    }

}
