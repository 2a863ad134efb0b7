package com.obsatro.navui.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The <code>public interface</code> used by clients to retrieve an IApiSession.
 *
 * @see com.obsatro.navui.api.IApiSession IApiSession
 */
public interface IApiService extends IInterface {
    /** Local-side IPC implementation stub class. */
    public abstract static class Stub extends Binder implements IApiService {
        /**
         * Written by the proxy as an interface token and checked by the stub, so both sides must
         * use the identical string.
         */
        private static final String DESCRIPTOR = "com.obsatro.navui.api.IApiService";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Registers this object under the descriptor, which lets queryLocalInterface find it
            // when the caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.obsatro.navui.api.IApiService interface,
         * generating a proxy if needed.
         */
        public static IApiService asInterface(final IBinder obj) {
            // A null binder yields null rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // In the same process this returns the Stub itself, so calls skip parceling; across
            // processes it returns null and a Proxy is created.
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IApiService))) {
                return (IApiService) iin;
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
            // Standard Binder request for the descriptor, answered without calling into the
            // implementation.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_getSession: {
                // Rejects a parcel whose interface token does not match DESCRIPTOR before anything
                // else is read.
                data.enforceInterface(DESCRIPTOR);
                final IApiSession _result = getSession();
                reply.writeNoException();
                // A null session is sent as a null binder; the proxy's asInterface then returns
                // null as well.
                reply.writeStrongBinder((_result != null) ? _result.asBinder() : null);
                return true;
            }
            case TRANSACTION_getSession2: {
                data.enforceInterface(DESCRIPTOR);
                // The only argument, read in the same position the proxy wrote it.
                final int apiLevel = data.readInt();
                final IApiSession _result = getSession2(apiLevel);
                reply.writeNoException();
                reply.writeStrongBinder((_result != null) ? _result.asBinder() : null);
                return true;
            }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IApiService {
            private IBinder mRemote;

            Proxy(final IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public IApiSession getSession() throws RemoteException {
                // Parcels come from a shared pool and are recycled in the finally block, even when
                // the call throws.
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                IApiSession _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes a blocking call, so _reply is filled when transact returns.
                    mRemote.transact(Stub.TRANSACTION_getSession, _data, _reply, 0);
                    // Rethrows on this side any exception the stub reported, before the binder is
                    // read; the stub writes in the same order.
                    _reply.readException();
                    _result = IApiSession.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IApiSession getSession2(final int apiLevel) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                IApiSession _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written right after the token, matching the stub's single readInt.
                    _data.writeInt(apiLevel);
                    mRemote.transact(Stub.TRANSACTION_getSession2, _data, _reply, 0);
                    _reply.readException();
                    _result = IApiSession.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION; proxy and stub share these constants, so
         * renumbering either one breaks older peers.
         */
        static final int TRANSACTION_getSession = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getSession2 = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    /**
     * Gets the {@link IApiSession IApiSession}.
     *
     * @return The {@link IApiSession IApiSession}.
     */
    IApiSession getSession() throws RemoteException;
    
    /**
     * Gets the {@link IApiSession IApiSession}.
     *
     * @param apiLevel The API version supported by the client application.
     * @return The {@link IApiSession IApiSession}.
     */
    IApiSession getSession2(int apiLevel) throws RemoteException;
}
