/*
 * Client side of a Binder interface. obtainParcel starts a request Parcel with the interface
 * token, subclasses write their arguments into it, and one of the two transact methods sends it to
 * the wrapped IBinder and recycles it.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class StubProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected StubProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    protected final Parcel obtainParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(descriptor);
        return obtain;
    }

    /**
     * Flag 0 makes a blocking call, and readException rethrows any exception the remote side wrote
     * into the reply. Both parcels are recycled in the finally block, so the caller must not reuse
     * the request parcel afterwards.
     */
    protected final void transactForResult(int code, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    // Sends the given transaction code as a one-way call.
    protected final void transactOneway(int code, Parcel parcel) throws RemoteException {
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and transact returns
            // without waiting for the remote side.
            this.binder.transact(code, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
