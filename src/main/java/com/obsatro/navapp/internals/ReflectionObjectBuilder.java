/*
 * Serializes a reflected method call into a JSON packet. packJSONObject records the request id,
 * interface and method name, then walks the method's declared parameter types in order and appends
 * one entry per argument to an "args" array. Each entry is a single-key object mapping a type name
 * to a value. addArgumentToArray builds it by routing on the class kind to helpers for data
 * proxies, enums, exceptions and plain values, while addCollectionToArray nests element entries in
 * an inner array. Null arguments become JSONObject.NULL under their type name, and every method is
 * static with no shared state.
 */
package com.obsatro.navapp.internals;

import com.obsatro.navui.api.NavAppInternalException;
import com.obsatro.navui.api.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class to pack data passed into method calls into a JSON object
 * which can be passed over the wire to NavApp.
 */
public class ReflectionObjectBuilder {

    private static final String TAG = "ReflectionObjectBuilder";


    /**
     * Appends exactly one entry for arg. The encoding is chosen from the declared class argClass
     * rather than from arg's runtime class, so a null arg still gets a type key. The branches are
     * tested in order and the first match wins. Listener arguments are written as null under their
     * type, and any class outside the handled kinds throws NavAppInternalException.
     */
    private static void addArgumentToArray(
            JSONArray array,
            Class<?> argClass,
            Object arg,
            boolean isReplyToClient,
            int clientApiLevel ) {

        // The class name, or a primitive name such as "int", becomes the JSON key; e.g. a String
        // arg "abc" yields {"java.lang.String":"abc"}.
        String type = argClass.getName();

        if (Log.ENTRY) {
            Log.entry( TAG, "addArgumentToArray[" + type + "]" );
        }

        if (   ReflectionUtils.isPrimitiveOrStringClass(argClass)
                || ReflectionUtils.isPrimitiveWrapper(argClass)
                || ReflectionUtils.isJsonClass(argClass)    ) {
            if (Log.REFLECTION_VERBOSE && Log.V)
                Log.v( TAG, "arg is Primitive, PrimitiveWrapper, String or JSON" );

            // A null value here is still written, as JSONObject.NULL, by createTypeValueObject.
            addTypeValueObjectToArray( array, type, arg );

        } else  if (ReflectionUtils.isDataClass(argClass)) {
            if (Log.REFLECTION_VERBOSE && Log.V)
                Log.v( TAG, "arg is a Data class" );

            addDataClassArgumentToArray( array, argClass, type, arg,
                    isReplyToClient, clientApiLevel );

        } else if (ReflectionUtils.isListenerClass(argClass)) {
            if (Log.REFLECTION_VERBOSE && Log.V)
                Log.v( TAG, "arg is a Listener" );

            // A listener cannot be carried as data, so only its type is sent, with a null value.
            addNullTypeValueObjectToArray( array, type );

        } else if (ReflectionUtils.isEnumClass( argClass )) {
            if (Log.REFLECTION_VERBOSE && Log.V)
                Log.v( TAG, "arg is an enum[" + argClass.getName() + "]" );

            addEnumArgumentToArray( array, argClass, type, arg );

        } else if (ReflectionUtils.isExceptionClass( argClass )) {
            if (Log.REFLECTION_VERBOSE && Log.V)
                Log.v( TAG, "arg is Exception [" + arg + "]" );

            addExceptionArgumentToArray( array, type, arg );

        } else if (ReflectionUtils.isJsonArray(argClass)) {
            if (Log.REFLECTION_VERBOSE && Log.V) {
                Log.v( TAG, "arg is JSONArray [" + arg + "]" );
            }
            addTypeValueObjectToArray(array, type, arg);

        } else {
            throw new NavAppInternalException(
                "API Only supports primitives, enums, Strings, JSON or Data derived "
                + "classes - check [" + argClass.getName() + "]" );
        }
    }


    /**
     * Encodes a collection argument as one entry whose key comes from
     * ReflectionUtils.getCollectionType and whose value is a JSONArray of per-element entries.
     * Each element is classified by its runtime class, since the declared type is the collection
     * itself. Data proxies and primitive wrappers are accepted and anything else throws. A null
     * collection becomes a null entry keyed by the collection class name.
     */
    private static void addCollectionToArray(
            JSONArray array,
            Class<?> collectionClass,
            Object collectionObj,
            boolean isReplyToClient,
            int clientApiLevel ) {

        if (null != collectionObj) {
            JSONArray jsonArray = new JSONArray();

            Iterator<?> iter = ReflectionUtils.getCollectionIterator( collectionObj );
            while (iter.hasNext()) {
                Object objProxy = iter.next();
                Class<?> proxyClass = objProxy.getClass();

                if (ReflectionUtils.isDataClass( proxyClass )) {
                    if (Log.REFLECTION_VERBOSE && Log.V)
                        Log.v( TAG, "objProxy [" + proxyClass + "] is a Data class" );

                    // A proxy's runtime class has a generated name, so the data interface is taken
                    // from its invocation handler and used as the type key. A data proxy whose
                    // handler is not a data-object handler adds nothing to the inner array.
                    InvocationHandler ih = Proxy.getInvocationHandler( objProxy );
                    if (ReflectionUtils.isDataObjectHandlerClass( ih.getClass() )) {
                        Class<?> comLlsnrIf = ReflectionUtils.getDataClassFromHandler( ih );
                        addArgumentToArray (
                                jsonArray,
                                comLlsnrIf,
                                objProxy,
                                isReplyToClient,
                                clientApiLevel );
                    }
                } else if (ReflectionUtils.isPrimitiveWrapper( proxyClass )) {
                    if (Log.REFLECTION_VERBOSE && Log.V)
                        Log.v( TAG, "objProxy is a primitive wrapper [" + proxyClass + "]" );

                    // Wrappers recurse through addArgumentToArray, giving e.g.
                    // {"java.lang.Integer":3} inside the inner array.
                    addArgumentToArray(
                            jsonArray,
                            proxyClass,
                            objProxy,
                            isReplyToClient,
                            clientApiLevel );
                } else {
                    throw new NavAppInternalException(
                            "Lost only supports primitives or "
                            + "Data derived classes - check [" + proxyClass + "]" );
                }
            }

            // E.g. a list holding Integers 1 and 2 becomes {<collection
            // type>:[{"java.lang.Integer":1},{"java.lang.Integer":2}]}.
            addTypeValueObjectToArray( array,
                    ReflectionUtils.getCollectionType(collectionClass), jsonArray );
        } else {
            addNullTypeValueObjectToArray( array, collectionClass.getName() );
        }
    }


    /**
     * Encodes a data proxy as the JSONObject held by its DataObjectInvocationHandler. arg must be
     * a proxy backed by that handler, or the Proxy lookup or the cast fails. filterOutNewAPIs,
     * when it applies, runs before the entry is appended.
     */
    private static void addDataClassArgumentToArray(
            JSONArray array,
            Class<?> argClass,
            String type,
            Object arg,
            boolean isReplyToClient,
            int clientApiLevel ) {

        if (null != arg) {
            DataObjectInvocationHandler dataObject =
                    (DataObjectInvocationHandler)Proxy.getInvocationHandler( arg );
            JSONObject jsonObject = dataObject.getData();

            // Filtering applies only to replies going back to a client whose API level
            // ReflectionUtils reports as needing it. Requests packed with the three-argument
            // overload never filter, because isReplyToClient is false there.
            if (isReplyToClient && ReflectionUtils.clientNeedApiFiltering(clientApiLevel)) {
                if (Log.I) {
                    Log.i( TAG, "Filtering out new APIs, clientApiLevel["
                        + clientApiLevel + "]" );
                }

                ReflectionUtils.filterOutNewAPIs( argClass, arg );
            } else if (Log.REFLECTION_VERBOSE && Log.V) {
                Log.v( TAG, ">> NOT Filtering out new APIs, isReplyToClient[" + isReplyToClient
                        + "] clientApiLevel[" + clientApiLevel + "]" );
            }

            addTypeValueObjectToArray( array, type, jsonObject );
        } else {
            if (Log.V)
                Log.v( TAG, "Data derived class [" + type + "] is null" );

            addNullTypeValueObjectToArray( array, type );
        }
    }


    private static void addEnumArgumentToArray(
            JSONArray array,
            Class<?> argClass,
            String type,
            Object arg ) {

        if (null != arg) {
            // Re-resolves the constant by its toString() form on the declared enum class; a string
            // naming no constant makes Enum.valueOf throw IllegalArgumentException. The enum
            // object itself is stored as the value.
            Object enumObject = Enum.valueOf( (Class<Enum>)argClass, arg.toString() );
            addTypeValueObjectToArray( array, type, enumObject );
        } else {
            addNullTypeValueObjectToArray( array, type );
        }
    }


    /**
     * Unlike the other helpers, this appends the object from createExceptionObject directly, since
     * that object is already keyed by type.
     */
    private static void addExceptionArgumentToArray(
            JSONArray array,
            String type,
            Object arg ) {

        if (null != arg) {
            // The cast relies on the declared class having passed isExceptionClass.
            Exception e = (Exception)arg;
            if (Log.V)
                Log.v( TAG, "Exception type [" + e.getClass().getName() + "] msg [" +
                        e.getMessage() + "]" );
            JSONObject exceptionObject = createExceptionObject( type, e );

            array.put( exceptionObject );
        } else {
            addNullTypeValueObjectToArray( array, type );
        }
    }


    private static void addNullTypeValueObjectToArray(
            JSONArray jsonArray,
            String type ) {

        addTypeValueObjectToArray( jsonArray, type, null );
    }


    /**
     * Builds the single-key entry. A null value is stored as JSONObject.NULL because org.json's
     * put with null removes the key, which would lose the type. A JSONException, e.g. from a
     * non-finite double, is rethrown as NavAppInternalException.
     */
    private static JSONObject createTypeValueObject(
            String type,
            Object value ) {

        JSONObject typeValueObject = new JSONObject();
        try {
            if (null != value) {
                typeValueObject.put( type, value );
            } else {
                typeValueObject.put( type, JSONObject.NULL );
            }
        } catch (JSONException e) {
            throw new NavAppInternalException(
                "JSONException creating type-value object "
                + "type[" + type + "] value[" + value + "]",
                e );
        }

        return typeValueObject;
    }

    private static void addTypeValueObjectToArray(
            JSONArray array,
            String type,
            Object value ) {

        array.put( createTypeValueObject(type, value) );
    }


    /**
     * Produces {type: {excep_type, excep_msg, ste_total, excep_stack}}. excep_stack holds one
     * {clz, met, fil, lin} object per stack frame, starting with the innermost frame, and
     * ste_total equals its length. A null message or file name leaves that key out, as org.json
     * drops null values. On JSONException the error is logged and the result falls back to {type:
     * null}.
     */
    private static JSONObject createExceptionObject(
            String type,
            Exception e ) {

        JSONObject typeValueObject = new JSONObject();
        JSONObject exceptionObject = new JSONObject();

        try {
            exceptionObject.put( "excep_type", e.getClass().getName() );
            exceptionObject.put( "excep_msg", e.getMessage() );

            StackTraceElement[] steventry = e.getStackTrace();
            exceptionObject.put( "ste_total", steventry.length );
            JSONArray ad = new JSONArray();

            for( StackTraceElement ste : steventry ){
                JSONObject xx = new JSONObject();
                xx.put( "clz", ste.getClassName() );
                xx.put( "met", ste.getMethodName() );
                xx.put( "fil", ste.getFileName() );
                xx.put( "lin", ste.getLineNumber() );
                ad.put( xx );
            }
            exceptionObject.put( "excep_stack", ad );
            typeValueObject.put( type, exceptionObject );
        } catch (JSONException e1) {
            if (Log.E)
                Log.e( TAG, "Failed creating Exception object for [" + type + "] ["
                    + e.getMessage() + "]", e1 );
            typeValueObject = createTypeValueObject( type, null );
        }

        return typeValueObject;
    }


    /**
     * Object Method Call Packaging.
     */
    public static JSONObject packJSONObject (
            int requestId,
            Method method,
            Object[] methodArgs ) {

        // Requests sent to the service never need API filtering, so isReplyToClient is false and
        // the level 0 only appears in log output.
        return packJSONObject( requestId, method, methodArgs, false, 0 );
    }

    /**
     * Builds {"request-id", "interface", "method", "args"}, where args holds one entry per
     * declared parameter in declaration order. isPendingReplies is passed on as isReplyToClient,
     * which turns on API filtering of data arguments. On a JSONException the stack trace is
     * printed and the packet built so far is returned. NavAppInternalException from the encoders
     * propagates to the caller.
     */
    public static JSONObject packJSONObject (
            int requestId,
            Method method,
            Object[] methodArgs,
            boolean isPendingReplies,
            int clientApiLevel ) {

        if (Log.ENTRY) {
            Log.entry( TAG, "packJSONObject()" );
        }

        JSONObject jsonPacket = new JSONObject();
        try {
            String interfaceName = ReflectionUtils.extractInterfaceNameFromMethod( method );

            jsonPacket.put( "request-id", requestId );
            jsonPacket.put( "interface", interfaceName );
            jsonPacket.put( "method", method.getName() );

            JSONArray jsonDataObjectArray = new JSONArray();

            // Declared parameter types drive the loop, so a null argument can still be encoded by
            // its declared type.
            Class<?>[] methodArgClasses = method.getParameterTypes();
            int numArgs = methodArgClasses.length;

            // indx always equals i. Checking it against methodArgs.length makes too few arguments
            // throw instead of indexing past the end, and arguments beyond the parameter count are
            // ignored. E.g. with 2 parameters and 1 argument, i=0 encodes, then i=1 finds indx 1
            // not below 1 and throws with "(1/1)".
            int indx = 0;
            for (int i=0; i<numArgs; i++) {

                Class<?> methodArgClass = methodArgClasses[i];

                if (indx < methodArgs.length) {
                    // Collections are tested on the declared type first because their elements are
                    // encoded one by one.
                    if (ReflectionUtils.isCollectionClass( methodArgClass )) {
                        addCollectionToArray(
                                jsonDataObjectArray,
                                methodArgClass,
                                methodArgs[indx],
                                isPendingReplies, clientApiLevel );

                    } else {
                        Object methodArg = methodArgs[indx];
                        addArgumentToArray(
                                jsonDataObjectArray,
                                methodArgClass,
                                methodArg,
                                isPendingReplies, clientApiLevel );
                    }

                    indx++;
                } else {
                    throw new NavAppInternalException( "Mismatch between number of "
                        + "arguments and objects passed in ("
                        + (indx) + "/" + methodArgs.length + ")" );
                }
            }

            // Put only after every argument has been encoded.
            jsonPacket.put( "args", jsonDataObjectArray );

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (Log.EXIT) {
            Log.exit( TAG, "packJSONObject()" );
        }

        return jsonPacket;
    }
}
