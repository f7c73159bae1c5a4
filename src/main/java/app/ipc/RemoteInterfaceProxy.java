package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for binder proxies; every request parcel starts with the descriptor token, and each
 * transact helper recycles the request parcel it is given.
 */
public abstract class RemoteInterfaceProxy implements IInterface {
    public final int version;
    public final IBinder remote;
    public final String descriptor;

    public RemoteInterfaceProxy(IBinder iBinder, String str, int i) {
        this.version = i;
        this.remote = iBinder;
        this.descriptor = str;
    }

    /**
     * Same as transact but declares no checked exception: RemoteException is rethrown unchecked
     * through sneakyThrow.
     */
    public Parcel transactUnchecked(Parcel parcel, int i) {
        try {
            Parcel parcelObtain = Parcel.obtain();
            try {
                IBinder iBinder = this.remote;
                iBinder.transact(i, parcel, parcelObtain, 0);
                // Rethrows an exception the remote side wrote into the reply; the reply is
                // recycled on a RuntimeException so only a successful call hands a parcel to the
                // caller, who must recycle it.
                parcelObtain.readException();
                return parcelObtain;
            } catch (RuntimeException e) {
                parcelObtain.recycle();
                throw e;
            } finally {
                parcel.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reply is read only for a remote exception, then both parcels are recycled whether or not the
     * call succeeds.
     */
    public void transactVoid(Parcel parcel, int i) {
        try {
            Parcel parcelObtain = Parcel.obtain();
            try {
                IBinder iBinder = this.remote;
                iBinder.transact(i, parcel, parcelObtain, 0);
                parcelObtain.readException();
            } finally {
                parcel.recycle();
                parcelObtain.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Flag 1 is FLAG_ONEWAY, so there is no reply parcel and the call returns without waiting; the
     * transaction code is always 2.
     */
    public void transactOneway(Parcel parcel) throws RemoteException {
        try {
            this.remote.transact(2, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        int i = this.version;
        IBinder iBinder = this.remote;
        switch (i) {
            case 0:
                return iBinder;
            default:
                return iBinder;
        }
    }

    public Parcel createRequestParcel() {
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken(this.descriptor);
        return parcelObtain;
    }

    /**
     * Caller owns the returned reply and must recycle it; the request is recycled even when
     * transact throws.
     */
    public Parcel transact(Parcel parcel, int i) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, parcelObtain, 0);
            parcelObtain.readException();
            return parcelObtain;
        } catch (RuntimeException e) {
            parcelObtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    public Parcel createRequestParcelCopy() {
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken(this.descriptor);
        return parcelObtain;
    }

    // Rethrows any throwable (including checked RemoteException) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
