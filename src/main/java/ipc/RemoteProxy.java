package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

	/** Cache the binder object */
	private final IBinder binder;
	private final String DESCRIPTOR;

	/**
	 * Constructor
	 *
	 * @param binder
	 *            an IBinder instance
	 * @param DESCRIPTOR
	 *            the interface token written into each request parcel
	 */
	protected RemoteProxy(IBinder binder, String DESCRIPTOR) {
		this.binder = binder;
		this.DESCRIPTOR = DESCRIPTOR;
	}

	@Override
	public IBinder asBinder() {
		return binder;
	}

	/**
	 * The interface token goes first so that the stub's enforceInterface accepts the request.
	 */
	protected final Parcel newRequestParcel() {
		Parcel _data = Parcel.obtain();
		_data.writeInterfaceToken(DESCRIPTOR);
		return _data;
	}

	/**
	 * Always recycles _data, so callers must not touch it afterwards. The returned reply belongs
	 * to the caller, who must recycle it.
	 */
	protected final Parcel transactAndRecycle(int code, Parcel _data) throws RemoteException {
		Parcel _reply = Parcel.obtain();
		try {
			// Flags 0 make this a blocking two-way call. readException rethrows an exception
			// written by the remote side.
			binder.transact(code, _data, _reply, 0);
			_reply.readException();
		} catch (RuntimeException ex) {
			_reply.recycle();
			throw ex;
		} finally {
			_data.recycle();
		}
		return _reply;
	}
}
