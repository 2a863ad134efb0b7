/*
 * Connects a client to a remote API service and forwards serialized requests to it. init() binds
 * using the subclass's getServiceIntent(). When onServiceConnected has obtained a session for this
 * client's API level and registered the reply callback, it marks the client bound and wakes a
 * waiting dispatcher. serviceRequest() queues each request on a single-thread executor, whose
 * Dispatcher waits up to ten seconds for the binding before calling the session, so requests may
 * be issued right after init(). Replies go to the one registered ClientRequestCallback on the main
 * thread, while errors and disconnects notify the ErrorCallback and close the client for good
 * through the shared mClosed flag.
 */
package com.obsatro.navapp.internals;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.obsatro.navapp.Build;
import com.obsatro.navapp.ErrorCallback;
import com.obsatro.navui.api.ApiException;
import com.obsatro.navui.api.ApiMessage;
import com.obsatro.navui.api.IApiService;
import com.obsatro.navui.api.IApiServiceCallback;
import com.obsatro.navui.api.IApiSession;
import com.obsatro.navui.api.NavAppErrorCode;
import com.obsatro.navui.api.NavAppInternalException;
import com.obsatro.navui.api.NavAppInternalRequest;
import com.obsatro.navui.api.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds to the NavApp Service and dispatches requests to it.
 */
public abstract class ServiceClient implements RequestClient {

    /**
     * Upper bound a Dispatcher waits for onServiceConnected before it reports a timeout and closes
     * the client.
     */
    private static final int MAX_WAIT_FOR_BIND_MSECS = 10000; // 10 sec
    /**
     * One worker thread, so requests reach the session in the order serviceRequest received them,
     * and one Dispatcher's wait for binding delays all later ones.
     */
    private final ExecutorService mExecutor;
    /**
     * Guards mIsBound and pairs with mIsBoundCondition, which onServiceConnected signals and
     * Dispatcher awaits.
     */
    private final Lock mIsBoundLock;
    private final Condition mIsBoundCondition;
    private boolean mIsBound;
    /**
     * Set by close() or closeWithoutClosingSession() and never cleared; getAndSet lets only the
     * first closing call do the teardown.
     */
    protected final AtomicBoolean mClosed;

    /**
     * Set in onServiceConnected and cleared on disconnect. Dispatcher uses it only after it has
     * seen mIsBound true.
     */
    private IApiSession mApiSession;

    /**
     * Receives replies and error notifications; it is cleared on close, so later replies are not
     * delivered.
     */
    private ClientRequestCallback mClientRequestCallback;

    private final ErrorCallback mErrorCallback;
    /**
     * Main-looper handler, so client code receives replies and error callbacks on the main thread.
     */
    private final Handler mUIHandler;
    protected final Context mContext;

    protected final String TAG;


    public ServiceClient( Context context, ErrorCallback errorCallback, String logTag ) {
        mContext = context;
        mExecutor = Executors.newSingleThreadExecutor();
        mIsBoundLock = new ReentrantLock();
        mIsBoundCondition = mIsBoundLock.newCondition();
        mIsBound = false;
        mClosed = new AtomicBoolean(false);
        mApiSession = null;
        mClientRequestCallback = null;
        mErrorCallback = errorCallback;
        mUIHandler = new Handler( Looper.getMainLooper() );
        TAG = logTag;
    }

    /**
     * Must be called before requests can be sent. Binding completes asynchronously, and a false
     * result from bindService throws NavAppErrorImpl out of init().
     */
    @Override
    public void init() {
        if (Log.I)
            Log.i( TAG, "API_LEVEL[" + Build.Version.API_LEVEL + "]" );

        bindService( getServiceIntent() );
    }


    /** Bind to the NavApp Service. */
    private void bindService( Intent bindIntent ) {

        if (Log.ENTRY) {
            Log.entry( TAG, "bindService() [" + bindIntent.toString() + "]" );
        }

        if (mContext.bindService( bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE )) {
            // Bound; the session is created in onServiceConnected()
        } else {
            throw new NavAppErrorImpl( "ServiceClient cannot bind to remote NavApp Service" );
        }
    }


    /**
     * The first call stops the executor, which interrupts a Dispatcher waiting for the binding. It
     * then drops the request callback, closes the remote session and unbinds. Later calls only
     * log.
     */
    @Override
    public void close() {

        if (Log.ENTRY) {
            Log.entry( TAG, "close()" );
        }

        if (!mClosed.getAndSet(true)) {
            // A Dispatcher interrupted here takes its InterruptedException path and calls close()
            // again, which then finds mClosed already set.
            mExecutor.shutdownNow();

            mClientRequestCallback = null;

            // A RemoteException from closing the session is only logged, so unbinding still
            // happens.
            try {
                if (mApiSession != null) {
                    mApiSession.close();
                }
            } catch (RemoteException e) {
                if (Log.W)
                    Log.w( TAG, "Failed to remove callback on session with Service", e );
            }
            unbindService();
        } else {
            if (Log.D)
                Log.d( TAG, "close() - already closed" );
        }

        if (Log.EXIT) {
            Log.exit( TAG, "close()" );
        }
    }

    private void unbindService() {
        try {
            // Android throws IllegalArgumentException when the connection is not bound, e.g. after
            // a failed bind or an earlier unbind; swallowing it lets closing complete.
            mContext.unbindService( mServiceConnection );
        } catch (IllegalArgumentException e) {
            // ignore
        }
    }

    /**
     * Same teardown as close() without mApiSession.close(). It is used when the service reported
     * an error or the connection is gone, so no remote call is made on the session.
     */
    private void closeWithoutClosingSession() {

        if (Log.ENTRY) {
            Log.entry( TAG, "closeWithoutClosingSession()" );
        }

        if (!mClosed.getAndSet(true)) {
            mExecutor.shutdownNow();
            mClientRequestCallback = null;

            unbindService();
        } else {
            if (Log.D)
                Log.d( TAG, "closeWithoutClosingSession() - already closed" );
        }

        if (Log.EXIT) {
            Log.exit( TAG, "closeWithoutClosingSession()" );
        }
    }

    protected abstract Intent getServiceIntent();

    /**
     * Android runs these callbacks on the main thread; they own the session lifecycle and the
     * bound flag.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        // Reached when getSession2 returns null for this client's API level, which is read as the
        // service being older than the client library. The error is posted before close(), so the
        // request callback captured in notifyErrorCallbackListeners still gets onError.
        private void versionMismatchError() {
            if (Log.E)
                Log.e( TAG, "Client application compiled against newer version of "
                        + "the API - forwards compatibility not guaranteed." );
            final Exception e = new NavAppErrorImpl( "Client library newer than NavApp." );
            notifyErrorCallbackListeners(e);
            ServiceClient.this.close();
        }

        @Override
        public void onServiceConnected( ComponentName name, IBinder service ) {

            if (Log.D)
                Log.d( TAG, "onServiceConnected()" );

            IApiService apiService = IApiService.Stub.asInterface( service );
            if (apiService == null) {
                notifyErrorCallbackListeners(new NavAppErrorImpl( "NavApp Service gave no binder" ));
                ServiceClient.this.close();
                return;
            }

            try {
                // The session must be set and the callback added before mIsBound is raised, since
                // a woken Dispatcher calls mApiSession.request right away.
                mApiSession = apiService.getSession2(Build.Version.API_LEVEL);

                if (mApiSession==null) {
                    versionMismatchError();
                    return;
                }
                mApiSession.addCallback( mIApiServiceCallback );
            } catch (RemoteException e) {
                if (Log.E)
                    Log.e( TAG, "Failed to create session with Service", e );
                notifyErrorCallbackListeners(new NavAppErrorImpl( "Failed to create session with NavApp", e ));
                ServiceClient.this.close();
                return;
            }

            mIsBoundLock.lock();;
            try {
                mIsBound = true;
                // Only the executor thread ever awaits, so at most one Dispatcher is woken here.
                mIsBoundCondition.signalAll();
            } finally {
                mIsBoundLock.unlock();
            }
        }

        @Override
        public void onServiceDisconnected( ComponentName name ) {
            if (Log.W)
                Log.w( TAG, "onServiceDisconnected()" );

            // mIsBound is lowered so a Dispatcher would wait again, but the client closes right
            // after, and shutdownNow discards queued requests.
            mApiSession = null;

            mIsBoundLock.lock();;
            try {
                mIsBound = false;
            } finally {
                mIsBoundLock.unlock();
            }

            final Exception e = new NavAppErrorImpl( "Disconnected from NavApp" );
            notifyErrorCallbackListeners(e);

            // The session is already gone, so it is not closed remotely.
            closeWithoutClosingSession();
        }
    };

    /**
     * Posts one Runnable to the main thread that calls onError on the request callback, if any,
     * and then passes e, wrapped in NavAppErrorImpl, to mErrorCallback. The callback is copied at
     * call time because callers close the client right after, which nulls mClientRequestCallback;
     * the copy is still notified.
     */
    private void notifyErrorCallbackListeners(final Exception e) {

        final ClientRequestCallback clientRequestCallbackCopy = mClientRequestCallback;
        final Runnable r = new Runnable() {

            @Override
            public void run() {
                if (clientRequestCallbackCopy != null) {
                    clientRequestCallbackCopy.onError();
                }

                mErrorCallback.onError(new NavAppErrorImpl(e));
            }
        };
        mUIHandler.post(r);
    }


    /**
     * Allows exactly one callback; a second registration throws NavAppInternalException. Replies
     * are delivered only once one is set.
     */
    @Override
    public void registerClientRequestCallback( ClientRequestCallback clientRequestCallback ) {
        if (mClientRequestCallback != null) {
            throw new NavAppInternalException( "Only one callback allowed - "
                    + "check that there's only one ClientInvocationHandler." );
        }

        if (Log.V)
            Log.v( TAG, "registerClientRequestCallback" );

        mClientRequestCallback = clientRequestCallback;
    }


    /**
     * Binder stub the service calls back into. Its methods run on binder threads, so reply
     * delivery is moved to the main thread.
     */
    private IApiServiceCallback mIApiServiceCallback = new IApiServiceCallback.Stub() {

        @Override
        public void reply( final ApiMessage response ) throws RemoteException {

            if (Log.ENTRY) {
                JSONObject root = response.getObject();
                Log.entry( TAG, "reply   << [" + ReflectionUtils.getRequestId( root )
                        + "][" + ReflectionUtils.getInterfaceName( root )
                        + "#" + ReflectionUtils.getMethodName( root ) + "]" );
            }

            if (Log.JSON && Log.V) {
                Log.v( TAG, "reply << dumping JSON reply object" );
                try {
                    Log.v( TAG, response.getObject().toString( 2 ) );
                } catch (JSONException e) {
                    Log.v( TAG, "Failed formatting JSON reply object" );
                    e.printStackTrace();
                }
            }

            // mClosed is checked when the Runnable runs, not when the reply arrives, so a reply
            // posted just before close() is dropped.
            mUIHandler.post(  new Runnable() {

                @Override
                public void run() {
                    if (mClosed.get()) {
                        if (Log.D)
                            Log.d( TAG, "received reply after being closed" );

                    } else if (mClientRequestCallback != null) {
                        mClientRequestCallback.onReply( response );

                    } else {
                        if (Log.E)
                            Log.e( TAG, "received reply without a ClientRequestCallback registered" );
                    }
                }
            } );
        }


        @Override
        public void internalReply( int requestId, ApiMessage response ) throws RemoteException {
            // Looks up the internal request by id; apart from logging an unknown id, nothing is
            // done with the response.
            NavAppInternalRequest iReq = NavAppInternalRequest.getInternalRequest(requestId);

            if (Log.V) {
                Log.v( TAG, "internalReply[" + iReq + "]" );
            }

            if (iReq == null) {
                if (Log.E)
                    Log.e( TAG, "Unknown reply for request[" + requestId + "]" );
            }
        }


        @Override
        public void onError( int requestId, int errorCode ) throws RemoteException {

            if (Log.E)
                Log.e( TAG, "Error detected Service side requestId[" + requestId
                        + "] errorCode[" + NavAppErrorCode.getErrorCode(errorCode) + "]" );

            final Exception e = new NavAppErrorImpl( "Service side error[" + NavAppErrorCode.getErrorCode(errorCode) + "]" );
            notifyErrorCallbackListeners(e);

            closeWithoutClosingSession();
        }

        @Override
        public void onException( int requestId, ApiException excep ) throws RemoteException {

            // The exception carried by ApiException reaches the listeners wrapped in
            // NavAppErrorImpl by notifyErrorCallbackListeners.
            Exception e = excep.getException();

            if (Log.E)
                Log.e( TAG, "Exception detected Service side requestId[" + requestId
                        + "] [" + e.getMessage() + "]" );

            notifyErrorCallbackListeners(e);

            closeWithoutClosingSession();
        }
    };


    /**
     * On a live client the request is logged and queued for a Dispatcher. On a closed client it is
     * only logged and dropped, with no error callback.
     */
    @Override
    public void serviceRequest( ApiMessage request ) {

        if (!mClosed.get()) {

            if (Log.ENTRY) {
                JSONObject root = request.getObject();
                Log.entry( TAG,
                        "request >> [" + ReflectionUtils.getRequestId( root )
                        + "][" + ReflectionUtils.getInterfaceName( root )
                        + "#" + ReflectionUtils.getMethodName( root ) + "]" );
            }

            if (Log.JSON && Log.V) {
                Log.v( TAG, "request >> dumping JSON request object" );
                try {
                    Log.v( TAG, request.getObject().toString( 2 ) );
                } catch (JSONException e) {
                    Log.v( TAG, "Failed formatting JSON request object" );
                    e.printStackTrace();
                }
            }

            mExecutor.submit( new Dispatcher( request ) );
        } else {

            if (Log.E) {
                JSONObject root = request.getObject();
                Log.e( TAG, "Attempted request on dead ServiceClient >> ["
                    + ReflectionUtils.getRequestId( root ) + "]["
                    + ReflectionUtils.getInterfaceName( root ) + "#"
                    + ReflectionUtils.getMethodName( root ) + "]" );
            }
        }
    }

    /**
     * Sends one request from the executor thread once the binding exists. The request id is read
     * at construction only for log messages, and call() always returns null.
     */
    private class Dispatcher implements Callable<Integer> {

        private final ApiMessage mRequest;
        private final int mReqId;

        Dispatcher( ApiMessage request ) {
            mRequest = request;
            JSONObject root = request.getObject();
            mReqId = ReflectionUtils.getRequestId( root );
        }


        @Override
        public Integer call() throws Exception {

            // Waits at most MAX_WAIT_FOR_BIND_MSECS. E.g. a request made right after init() whose
            // connection arrives 300 ms later is woken by signalAll and proceeds. If 10000 ms
            // pass, the client is closed and the request is dropped.
            mIsBoundLock.lock();
            try {
                // Ensure that we have a working AID before we redirect calls to the
                // remote interface, this can happen when you call init then request
                // without waiting.
                if (!mIsBound) {
                    try {
                        if (Log.D)
                            Log.d( TAG, "Dispatcher: not bound yet, waiting..." );

                        // didn't return true so failed timeout
                        if (!mIsBoundCondition.await( MAX_WAIT_FOR_BIND_MSECS, TimeUnit.MILLISECONDS )) {
                            if (Log.E)
                                Log.e( TAG, "Dispatcher: Timed out when binding to NavApp requestId["
                                    + mReqId + "]" );

                            final Exception e = new NavAppErrorImpl( "Timed out when connecting to NavApp" );
                            notifyErrorCallbackListeners(e);

                            // Give up
                            ServiceClient.this.close();

                            return null;
                        }
                    } catch (InterruptedException e) {
                        if (Log.E)
                            Log.e( TAG, "Dispatcher: Interrupted when binding to NavApp requestId[" + mReqId + "]", e );

                        final Exception e2 = new NavAppErrorImpl( "Interrupted when connecting to NavApp", e );
                        notifyErrorCallbackListeners(e2);

                        // Give up
                        ServiceClient.this.close();
                        // Restores the interrupt status that the InterruptedException cleared.
                        Thread.currentThread().interrupt();
                        return null;
                    }
                }
            } finally {
                mIsBoundLock.unlock();
            }

            // now got isBound signal
            if (Log.V)
                Log.v( TAG, "Dispatcher: making call for requestId[" + mReqId + "]" );

            // Rechecked after the lock is released because the client may have been closed while
            // waiting or after binding.
            if (!mClosed.get()) {
                mApiSession.request( mRequest );
            } else {
                if (Log.E)
                    Log.e( TAG, "Dispatcher: client dead..." );
            }

            return null;
        }
    }

}
