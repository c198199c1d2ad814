/*
 * Defines a binder interface of six calls and both ends of its transport. Stub runs in the
 * service: onTransact checks the interface token, calls the matching method, and writes a
 * no-exception marker followed by the result. Proxy runs in the client: each method writes the
 * token, sends the transaction code and reads the reply in the same order. Both sides must agree
 * on DESCRIPTOR, the transaction numbers and the field order, so a change on one side needs the
 * same change on the other.
 */
package com.mirono.epg.cooperation.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The EPG's service interface for other apps, as the aidl tool generates it from MironoAIDL.aidl:
 * the interface, its Stub (the service's side) and the Stub's Proxy (a client's side).
 */
public interface MironoAIDL extends IInterface {
	MironoUser getMironoUser() throws RemoteException;

	void startAuth() throws RemoteException;

	String getPortalUrl() throws RemoteException;

	void startProxy() throws RemoteException;

	String getProviderID() throws RemoteException;

	String getMessageCount() throws RemoteException;

	abstract class Stub extends Binder implements MironoAIDL {
		private static final String DESCRIPTOR = "com.mirono.epg.cooperation.aidl.MironoAIDL";
		/**
		 * Codes follow declaration order from FIRST_CALL_TRANSACTION. The range check in
		 * onTransact depends on getMironoUser having the lowest code and getMessageCount the
		 * highest.
		 */
		static final int TRANSACTION_getMironoUser = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_startAuth = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getPortalUrl = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_startProxy = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_getProviderID = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_getMessageCount = IBinder.FIRST_CALL_TRANSACTION + 5;

		public Stub() {
			// Registering under DESCRIPTOR lets queryLocalInterface find this object when the
			// caller is in the same process.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Null stays null. A binder from this process is returned directly, with no parceling, and
		 * any other binder is wrapped in a Proxy.
		 */
		public static MironoAIDL asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			return local instanceof MironoAIDL ? (MironoAIDL) local : new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// INTERFACE_TRANSACTION asks for the descriptor and carries no token, so it is
			// answered before enforceInterface.
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// Codes outside the six fall through to Binder's default handling.
			if (code < TRANSACTION_getMironoUser || code > TRANSACTION_getMessageCount) {
				return super.onTransact(code, data, reply, flags);
			}
			// enforceInterface throws a SecurityException if the caller wrote a different token.
			data.enforceInterface(DESCRIPTOR);
			switch (code) {
			case TRANSACTION_getMironoUser:
				MironoUser user = getMironoUser();
				reply.writeNoException();
				// A leading int of 1 or 0 marks whether a user follows, so the Proxy can return
				// null when it reads 0.
				if (user != null) {
					reply.writeInt(1);
					user.writeToParcel(reply, Parcelable_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			case TRANSACTION_startAuth:
				startAuth();
				reply.writeNoException();
				return true;
			case TRANSACTION_getPortalUrl:
				String url = getPortalUrl();
				reply.writeNoException();
				reply.writeString(url);
				return true;
			case TRANSACTION_startProxy:
				startProxy();
				reply.writeNoException();
				return true;
			case TRANSACTION_getProviderID:
				String id = getProviderID();
				reply.writeNoException();
				reply.writeString(id);
				return true;
			// Only getMessageCount can reach default, since the range check above has already
			// limited code to the six values.
			default:
				String count = getMessageCount();
				reply.writeNoException();
				reply.writeString(count);
				return true;
			}
		}

		private static final int Parcelable_WRITE_RETURN_VALUE = android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE;

		private static class Proxy implements MironoAIDL {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			/** Calls the service; the reply parcel, read by read, after the exception check. */
			private <T> T call(int code, java.util.function.Function<Parcel, T> read) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(code, data, reply, 0);
					// readException rethrows an exception the service wrote in place of
					// writeNoException, before any result is read.
					reply.readException();
					return read.apply(reply);
				} finally {
					// Both parcels go back to the pool even when transact or read throws, so read
					// must not keep a reference to the reply parcel.
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public MironoUser getMironoUser() throws RemoteException {
				// Reads the 1 or 0 marker first, in the same order the service writes it, then the
				// three strings through CREATOR.
				return call(TRANSACTION_getMironoUser, r -> r.readInt() != 0 ? MironoUser.CREATOR.createFromParcel(r) : null);
			}

			@Override
			public void startAuth() throws RemoteException {
				// Flags of 0 make the call wait for the reply, so a void call still surfaces a
				// service-side exception. The read function reads nothing.
				call(TRANSACTION_startAuth, r -> null);
			}

			@Override
			public String getPortalUrl() throws RemoteException {
				return call(TRANSACTION_getPortalUrl, Parcel::readString);
			}

			@Override
			public void startProxy() throws RemoteException {
				call(TRANSACTION_startProxy, r -> null);
			}

			@Override
			public String getProviderID() throws RemoteException {
				return call(TRANSACTION_getProviderID, Parcel::readString);
			}

			@Override
			public String getMessageCount() throws RemoteException {
				return call(TRANSACTION_getMessageCount, Parcel::readString);
			}
		}
	}
}
