/*
 * Broadcast receiver that starts authentication and then the proxy on a new background thread, but
 * only when Config's boot-start setting equals "1".
 */
package com.mirono.epg.base.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirono.epg.Config;
import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.corelib.model.proxy.ProxyManager;
import com.mirono.epg.corelib.model.utils.LogUtil;

public class StartUpReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d("StartUpReceiver--->onReceive");
		if("1".equals(Config.GetInstance().getBootStartAuth())){
			
			startAuthAndProxy();
		}
	}

	private void startAuthAndProxy() {
		// The work moves off onReceive's main thread, and startProxy runs only after startAuth
		// returns.
		new Thread(){
			@Override
			public void run() {
				AuthManager.GetInstance().startAuth();
				//启动代理
				ProxyManager.GetInstance().startProxy();
			}
		}.start();
	
	}


}
