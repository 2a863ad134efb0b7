/*
 * Turns calls on a listener interface into messages for the server. It answers toString, equals
 * and hashCode locally. Every other call is packed by ReflectionObjectBuilder into a JSON function
 * call tagged with the request id and client API level, wrapped in an ApiMessage and handed to the
 * ProxyCallbackListener. Equality and hash use only the interface type and the request id, so two
 * proxies made for the same request and type count as the same listener.
 */
package com.obsatro.navapp.internals;

import com.obsatro.navui.api.ApiMessage;
import com.obsatro.navui.api.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

/**
 * proxy handler for handling ListenerInterfaces.
 * Any incoming method-call by the client-appl will be packed into a JSONobject and send to the 
 * server.
 */
public class ListenerInvocationHandler implements InvocationHandler {

    private final int mClientRequestId;
    private final ProxyCallbackListener mProxyCallbackListener;
    private final Class<?> mTypeClass;
    private final int mClientApiLevel;
    
    private static final String TAG = "ListenerInvocationHandler";
    
    public ListenerInvocationHandler(int requestId, ProxyCallbackListener proxyCallbackListener, Class<?> type, int clientApiLevel) {
        this.mClientRequestId = requestId;
        this.mProxyCallbackListener = proxyCallbackListener;
        this.mTypeClass = type;
        this.mClientApiLevel = clientApiLevel;
    }

    /**
     * Returns a Boolean for args[0], the compared object. The result is true only when that object
     * is a proxy whose handler is also a ListenerInvocationHandler with the same Class and the
     * same request id; a null or non-proxy argument gives false.
     */
    private Object invokeEquals(Object[] args) {
        Boolean equal = false;
        Object arg = args[0];
        /* only proxies backed by a ListenerInvocationHandler can be equal */
        if (arg == null || !Proxy.isProxyClass(arg.getClass())
                || !(Proxy.getInvocationHandler(arg) instanceof ListenerInvocationHandler)) {
            return equal;
        }
        ListenerInvocationHandler other = (ListenerInvocationHandler) Proxy.getInvocationHandler(arg);
        if (this.mTypeClass == other.mTypeClass) {
            if (this.mClientRequestId == other.mClientRequestId) {
                if (Log.V) Log.v(TAG, "objects are equal");
                equal = true;
            } else {
                if (Log.V) Log.v(TAG, "not equal (different request-ids)");
            }
        } else {
            if (Log.V) Log.v(TAG, "not equal (different class-types)");
        }
        return equal;
    }

    private Object invokeHashCode() {
        // Uses the same two fields as invokeEquals, so equal proxies hash alike. For example,
        // request id 3 gives (527 + 3) * 31 = 16430 plus the hash of the type string; int overflow
        // wraps without error.
        int calculatedHashCode = (527 + this.mClientRequestId) * 31 
                                + this.mTypeClass.toString().hashCode();
        return calculatedHashCode;
    }

    private Object invokeToString() {
        return (TAG + " type[" + this.mTypeClass.getName() 
                + "] requestId[" + String.valueOf(this.mClientRequestId) + "]");
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        final String mName = method.getName();

        if (Log.V) Log.v(TAG, "invoke m[" + mName + "]");

        // Dispatch is by method name only, so any listener method named toString, equals or
        // hashCode is handled here whatever its parameters, and is never sent.
        if (mName.equals("toString")) {
            return invokeToString();
        }
        if (mName.equals("equals")) {
            return invokeEquals(args);
        }
        if (mName.equals("hashCode")) {
            return invokeHashCode();
        }

        /* create invoke request for EventListener */
        JSONObject functionCall = ReflectionObjectBuilder.packJSONObject(this.mClientRequestId, method, args, true, mClientApiLevel);
        ApiMessage apiRequest = new ApiMessage(functionCall, mClientApiLevel);
        /* dispatch clients request */
        mProxyCallbackListener.onReady(apiRequest);
        // The call is one-way: the caller always gets null, and no result comes back from the
        // server through this path.
        return null;
    }
}
