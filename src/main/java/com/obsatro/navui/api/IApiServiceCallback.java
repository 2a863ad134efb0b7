/*
 * Binder interface that a service uses to send results back to a client: replies, pin-tagged
 * replies, exceptions and error codes. Proxy, on the service side, encodes each call into a Parcel
 * and sends it through the client's IBinder, and Stub, on the client side, decodes it and calls
 * the matching method. Each parcel holds the interface token, then the pin where there is one,
 * then either a presence flag followed by the parcelable, or plain ints. Stub and Proxy must use
 * the same field order and transaction codes.
 */
package com.obsatro.navui.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface managing incoming requests from the client and failure callbacks from within the server.
 */
public interface IApiServiceCallback extends IInterface {
    /**
     * Responds to client with a specific message.
     *
     * @param msg The message to return.
     */
    void reply(ApiMessage msg) throws RemoteException;

    /**
     * Reports an asynchronous exception to the client with a specific pin number.
     *
     * @param pin The pin identifying the request.
     * @param exception The exception to report.
     */
    void onException(int pin, ApiException exception) throws RemoteException;

    /**
     * Reports an asynchronous error to the client with a specific pin number.
     *
     * @param pin The pin identifying the request.
     * @param error The error code to report.
     */
    void onError(int pin, int error) throws RemoteException;
    
    /**
     * Responds to client with a specific message and pin.
     *
     * @param pin The pin identifying the request.
     * @param msg The message to return.
     */
    void internalReply(int pin, ApiMessage msg) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IApiServiceCallback {
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Lets asInterface return this object directly for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.obsatro.navui.api.IApiServiceCallback interface,
         * generating a proxy if needed.
         */
        public static IApiServiceCallback asInterface(final IBinder obj) {
            // Same selection as in IApiService: null gives null, a local object is used directly,
            // and anything else gets a Proxy.
            if ((obj == null)) {
                return null;
            }
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IApiServiceCallback))) {
                return (IApiServiceCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_reply: {
                data.enforceInterface(DESCRIPTOR);
                // The int flag tells whether a message follows. Even with the flag set, msg can
                // still be null, because ApiMessage.CREATOR returns null when the JSON cannot be
                // decoded.
                final ApiMessage msg = (0 != data.readInt()) ? ApiMessage.CREATOR.createFromParcel(data) : null;
                this.reply(msg);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onException: {
                data.enforceInterface(DESCRIPTOR);
                final int pin = data.readInt();
                // Rebuilds the exception from the frames and class name sent by
                // ApiException.writeToParcel.
                final ApiException e = (0 != data.readInt()) ? ApiException.CREATOR.createFromParcel(data) : null;
                this.onException(pin, e);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onError: {
                data.enforceInterface(DESCRIPTOR);
                // Pin then error code, both read in the order the proxy wrote them.
                final int pin = data.readInt();
                final int error = data.readInt();
                this.onError(pin, error);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_internalReply: {
                data.enforceInterface(DESCRIPTOR);
                // The pin is read before the presence flag, which is the reverse of neither; it
                // matches the proxy writing pin, flag, then message.
                final int pin = data.readInt();
                final ApiMessage msg = (0 != data.readInt()) ? ApiMessage.CREATOR.createFromParcel(data) : null;
                this.internalReply(pin, msg);
                reply.writeNoException();
                return true;
            }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IApiServiceCallback {
            /**
             * Construct the proxy and bind it to it's binder. */
            Proxy(final IBinder binder) {
                // Keeps the client's binder; every call below transacts on it.
                mRemote = binder;
            }

            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void reply(final ApiMessage msg) throws RemoteException {
                // Parcels come from a shared pool and are recycled in finally, whether or not the
                // call throws.
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 1 means a message follows and 0 means none, mirroring the stub's check.
                    if ((msg != null)) {
                        _data.writeInt(1);
                        // ApiMessage chooses the text or binary encoding here from its own client
                        // API level.
                        msg.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking call that waits until the client's stub has
                    // handled it.
                    mRemote.transact(Stub.TRANSACTION_reply, _data, _reply, 0);
                    // Rethrows on this side any exception the client's stub reported.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            
            @Override
            public void internalReply(final int pin, final ApiMessage msg) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The pin goes before the presence flag, because the stub reads pin, flag,
                    // then message.
                    _data.writeInt(pin);
                    if (msg != null) {
                        _data.writeInt(1);
                        msg.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_internalReply, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onException(final int pin, final ApiException e) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pin);
                    if ((e != null)) {
                        _data.writeInt(1);
                        // Writes the class name, message and stack trace, which the client turns
                        // back into a RuntimeException.
                        e.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onException, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(final int pin, final int error) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pin);
                    // Two plain ints with no presence flag, since neither can be null.
                    _data.writeInt(error);
                    mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The descriptor of the local interface.
         */
        private final static String DESCRIPTOR = "com.obsatro.navui.api.IApiServiceCallback";
        /**
         * Each code must match between proxy and stub; TRANSACTION_internalReply is last, so it is
         * FIRST_CALL_TRANSACTION plus 3.
         */
        static final int TRANSACTION_reply = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onException = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_internalReply = (IBinder.FIRST_CALL_TRANSACTION + 3);
    }
}
