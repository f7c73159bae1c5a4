/*
 * Base for Binder client proxies. It holds the remote IBinder and an interface descriptor, builds
 * request parcels stamped with that descriptor, and sends them through several transact helpers. A
 * caller gets a request from createRequestParcel or createRequestParcelCopy, writes its arguments,
 * then passes the request to a helper. Every helper recycles the request. Helpers that return a
 * reply leave recycling that reply to the caller.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterfaceProxy implements IInterface {
    public final int version;
    public final IBinder remote;
    public final String descriptor;

    public RemoteInterfaceProxy(IBinder remote, String descriptor, int version) {
        this.version = version;
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /**
     * Works like transact, but a checked RemoteException is rethrown through sneakyThrow, so
     * callers need no throws clause.
     */
    public Parcel transactUnchecked(Parcel request, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                IBinder binder = this.remote;
                binder.transact(code, request, reply, 0);
                // readException rethrows any exception the remote side wrote into the reply,
                // before the caller reads results from it.
                reply.readException();
                return reply;
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                request.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The reply is recycled here as well because nothing is returned to the caller.
     */
    public void transactVoid(Parcel request, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                IBinder binder = this.remote;
                binder.transact(code, request, reply, 0);
                reply.readException();
            } finally {
                request.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void transactOneway(Parcel request) throws RemoteException {
        try {
            // The transaction code is always 2, and FLAG_ONEWAY returns without waiting for the
            // remote side, so no reply parcel is used.
            this.remote.transact(2, request, null, IBinder.FLAG_ONEWAY);
        } finally {
            request.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        // Both switch branches return the same binder, so version never changes the result.
        int version = this.version;
        IBinder binder = this.remote;
        switch (version) {
            case 0:
                return binder;
            default:
                return binder;
        }
    }

    public Parcel createRequestParcel() {
        Parcel request = Parcel.obtain();
        // The descriptor token goes first so the remote side can check the interface before
        // reading arguments.
        request.writeInterfaceToken(this.descriptor);
        return request;
    }

    public Parcel transact(Parcel request, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, request, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
    }

    public Parcel createRequestParcelCopy() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.descriptor);
        return request;
    }

    // Rethrows any throwable (including checked RemoteException) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown
        // unchanged. The declared RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
