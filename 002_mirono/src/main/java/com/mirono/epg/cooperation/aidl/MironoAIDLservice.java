/*
 * Exposes account, portal, proxy and message data to bound clients through the MironoAIDL binder
 * interface. Every bind receives the same MyBinder instance. Its methods read from the
 * AuthManager, ProxyManager and AccountManager singletons and from local settings.
 */
package com.mirono.epg.cooperation.aidl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.MessageInfoResult;
import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.corelib.model.auth.User;
import com.mirono.epg.corelib.model.proxy.ProxyManager;
import com.mirono.epg.corelib.model.utils.LogUtil;
import com.mirono.util.prop.PropertiesUtil;

public class MironoAIDLservice extends Service {
	private MyBinder myBinder = new MyBinder();

	@Override
	public void onCreate() {
		Log.d("TestAIDLservice", "onCreate---");
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);

	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d("TestAIDLservice", "onBind---");
		return myBinder;
	}

	private final class MyBinder extends MironoAIDL.Stub {

		@Override
		public MironoUser getMironoUser() throws RemoteException {
			Log.d("MyBinder", "getUser---->");
			MironoUser mironoUser = new MironoUser();
			// With no logged-in user, the caller gets an empty MironoUser rather than null.
			User u = AuthManager.GetInstance().getUser();
			if (u != null) {
				mironoUser.setUid(u.getUid());
				mironoUser.setHid(u.getHid());
				mironoUser.setOemid(u.getOemid());
			}
			return mironoUser;
		}

		@Override
		public void startAuth() throws RemoteException {
			AuthManager.GetInstance().runAuth();

		}

		@Override
		public String getPortalUrl() throws RemoteException {
			User u = AuthManager.GetInstance().getUser();
			// Returned unchanged when there is no user, so callers must treat an empty string as
			// failure.
			String portalUrl = "";
			if (u != null) {
				String portal = u.getPortal();
				String uid = u.getUid();
				String oemid = u.getOemid();
				String hid = u.getHid();
				// Values are joined without URL encoding. For example, portal P, uid 7, oemid 3
				// and hid 9 give P?uid=7&oemid=3&hid=9&v=1.0. A null field appears as "null".
				portalUrl = portal + "?uid=" + uid + "&oemid=" + oemid + "&hid=" + hid + "&v=1.0";
				LogUtil.d("MironoAIDLservice-------getPortalUrl------>" + portalUrl);
			} else {
				LogUtil.d("MironoAIDLservice-------getPortalUrl------>fail");
			}
			return portalUrl;

		}

		@Override
		public void startProxy() throws RemoteException {
			// Started on a new thread so the remote call returns without waiting for the proxy to
			// start.
			new Thread(new Runnable() {

				@Override
				public void run() {
					ProxyManager.GetInstance().startProxy();
				}
			}).start();
		}

		@Override
		public String getProviderID() throws RemoteException {
			String providerID = PropertiesUtil.getProperty(getApplicationContext(), "providerID");
			LogUtil.d("getProviderID---->" + providerID);
			// An empty property maps to "0". A null one is returned as it is.
			if ("".equals(providerID)) {
				providerID = "0";
			}
			return providerID;
		}

		@Override
		public String getMessageCount() throws RemoteException {
			SharedPreferences pref = getSharedPreferences("localInfo", Context.MODE_PRIVATE);
			// Without a stored msgId no lookup is made and an empty string is returned, the same
			// as when the manager returns no result.
			String msgId = pref.getString("msgId", "");
			if ("".equals(msgId))
				return "";
			MessageInfoResult result = AccountManager.GetInstance().getUnReadMessage(msgId);
			if (result != null)
				return result.getCount();
			return "";
		}

	}

}
