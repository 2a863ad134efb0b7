package com.obsatro.navapp.internals;

import android.content.Context;

import com.obsatro.navapp.Build;
import com.obsatro.navapp.ErrorCallback;
import com.obsatro.navapp.NavAppClient;
import com.obsatro.navui.api.ApiMessage;
import com.obsatro.navui.api.NavAppInternalException;
import com.obsatro.navui.api.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Client Invocation Handler .
 */
public class ClientInvocationHandler implements InvocationHandler, RequestClient.ClientRequestCallback {

    private static final String TAG = "ClientInvocationHandler";

    private final RequestClient mServiceClient;
    private final ClientCallbackRegistry mCallbackRegistry = new ClientCallbackRegistry();

    /**
     * Set once, by close() or onError(). After that, invoke() only answers
     * toString/equals/hashCode and returns null for everything else.
     */
    private final AtomicBoolean mClosed = new AtomicBoolean (false);

    /**
     * Create invocation handler with incoming service
     *
     * @param serviceClient RequestClient to handle requests
     */
    public ClientInvocationHandler(final RequestClient serviceClient) {
        mServiceClient = serviceClient;
        mServiceClient.registerClientRequestCallback(this);
    }

    /**
     * Create invocation handler with implicit service
     *
     * @param context Application context
     * @param listener Error Callback to provide information about provider errors
     */
    public ClientInvocationHandler(final Context context, final ErrorCallback listener) {
        /* default behavior */
        mServiceClient =
            new ApiServiceClient(context, listener);

        mServiceClient.init();
        mServiceClient.registerClientRequestCallback(this);
    }

    /**
     * Names the interface a proxy implements by matching it against the return types of
     * NavAppClient's methods; a proxy implementing TripManager yields
     * "com.obsatro.navapp.TripManager". getMethods() has no fixed order, so for a proxy
     * implementing several of those types the chosen name is not fixed. Throws if no method
     * matches.
     */
    private static String getInterfaceNameFromProxy(final Class<?> proxyClass) {
        final Method[] methods = NavAppClient.class.getMethods();
        for (final Method method : methods) {
            final Class<?> retClass = method.getReturnType();
            if (retClass.isAssignableFrom(proxyClass)) {
                return retClass.getName();
            }
        }
        throw new NavAppInternalException("NavAppClient does not have a method to return a '" +
                                          proxyClass.getName() + "'");
    }

    /**
     * Closes connection with provider
     */
    public void close() {
        /* close only once */
        if (mClosed.getAndSet(true) == false) {
            mServiceClient.close();
            mCallbackRegistry.close();
        }
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] argv) throws Throwable {
        final String methodName = method.getName();

        /* use the name of the interface as the 'toString()', as all these proxies
         * will never actually return anything usable
         */
        if (methodName.equals("toString")) {
            return getInterfaceNameFromProxy(proxy.getClass());
        }

        /* equality is identity with the proxy */
        if (methodName.equals("equals")) {
            // Equality is reference identity with this proxy.
            return (argv[0] == proxy);
        }

        /* use a hash based on the interface name */
        if (methodName.equals("hashCode")) {
            // 17 * 31 is 527, so the hash is 527 plus the interface name's hash. Every proxy of
            // one interface hashes alike, which still agrees with identity equality.
            return 17 * 31 + getInterfaceNameFromProxy(proxy.getClass()).hashCode();
        }

        /* check for client continuing to call this handler after close - programmer error */
        if (mClosed.get()) {
            if (Log.W) {
                Log.w(TAG, "invoke for m[" + methodName + "] called after close - doing nothing");
            }
            return null;
        }

        Object cb = null;
        // The first non-null argument of a listener class becomes the callback; any later listener
        // argument is not registered. Every API method must take a listener; a method without
        // parameters (argv null) has none.
        for (final Object arg : argv == null ? new Object[0] : argv) {
            if ((arg != null) && ReflectionUtils.isListenerClass(arg.getClass())) {
                cb = arg;
                break;
            }
        }

        if (cb==null) {
            throw new IllegalArgumentException("Listener must not be null");
        }

        if (!method.isAnnotationPresent(ApiType.class)) {
            /* external processing is through ApiType only */
            throw new NavAppInternalException("API (" + methodName + ") is not annotated with an ApiType");
        }
        final ApiType api = method.getAnnotation(ApiType.class);

        // The callback is registered before the request is sent, so a reply can always find it.
        final int id = mCallbackRegistry.registerCallback(api, cb);

        final JSONObject json = ReflectionObjectBuilder.packJSONObject(id, method, argv);
        if (Log.D) {
            Log.d(TAG, "serviceRequest for m[" + methodName + "] requestId[" + id + "]");
        }
        // Requests are asynchronous: results arrive only through onReply, so every proxied call
        // returns null.
        mServiceClient.serviceRequest(new ApiMessage(json, Build.Version.API_LEVEL));
        return null;
    }

    @Override
    public void onError() {
        if (mClosed.getAndSet(true) == false) {
            /* client has almost certainly gone */
            mCallbackRegistry.close();
        }
    }

    @Override
    public void onReply(final ApiMessage message) {

        final JSONObject json = message.getObject();
        final int id = ReflectionUtils.getRequestId(json);

        if (Log.D) {
            Log.d(TAG, "onReply requestId[" + id + "]");
        }

        try {
            final Object callback = mCallbackRegistry.getCallback(id);
            if (callback != null) {
                try {
                    ReflectionInvoker.invokeReply(json, callback, Build.Version.API_LEVEL);
                } catch (final Throwable t) {
                    if (ReflectionUtils.isInternalException(t.getClass())) {
                        if (Log.E) {
                            Log.e(TAG, "Internal Error when invoking Reply", t);
                        }
                    }
                    throw ReflectionUtils.createExceptionForInvokeError(t, json, callback.getClass().getName());
                }
            } else {
                if (Log.E) {
                    Log.e(TAG, "  received reply without a client callback registered requestId[" + id + "]");
                }
                if (Log.JSON && Log.D) {
                    ReflectionUtils.dumpObject(TAG, json);
                }
            }

        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

}
