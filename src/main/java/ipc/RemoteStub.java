/*
 * Base for a binder service. It registers itself under the interface name, lets Binder handle
 * system transactions, checks the interface token on call transactions and then passes them to
 * dispatchTransact, which subclasses override.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {

	protected RemoteStub(String interfaceName) {
		attachInterface(this, interfaceName);
	}

	@Override
	public boolean onTransact(int code, Parcel _data, Parcel _reply, int flags) throws RemoteException {
		boolean handled = false;
		// System transactions above the user range go to Binder; user calls need the interface token
		if (code > LAST_CALL_TRANSACTION) {
			handled = super.onTransact(code, _data, _reply, flags);
		} else {
			// enforceInterface throws SecurityException when the caller's interface token does not
			// match.
			_data.enforceInterface(getInterfaceDescriptor());
		}
		// Call transactions leave handled false and so reach dispatchTransact, which by default
		// returns false and reports the code as unknown.
		if (handled) {
			return true;
		}
		return dispatchTransact(code, _data, _reply, flags);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	protected boolean dispatchTransact(int code, Parcel _data, Parcel _reply, int flags) throws RemoteException {
		return false;
	}
}
