package com.mirono.epg.vurcserver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mirono.android.client.util.log.Logger;
import com.mirono.epg.vurcserver.net.NIOServer;
import com.mirono.epg.vurcserver.net.UDPServer;

public class ServiceHelper {
	
	private static ServiceHelper serverHelper;
	private VurcService vurcService;
	private Context boundContext;
	
	private ServiceHelper() {
	}
	
	public static ServiceHelper getInstance(){
		if(serverHelper == null){
			serverHelper= new ServiceHelper();
		}
		return serverHelper;
	}
	
	public VurcService getVurcService() {
		return vurcService;
	}

	public void setVurcService(VurcService vurcService) {
		this.vurcService = vurcService;
	}

	
	private boolean _isBound = false; // 判断所绑定的Service是否还存在

	private String TAG = ServiceHelper.class.getSimpleName();
	public void startService(Context context){
		if(!NIOServer.isStarted){
			Logger.debug(TAG, "ServiceHelper startService....");
			Intent intent = new Intent();
			intent.setClass(context, VurcService.class);
			boundContext = context;
			context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
		}
	}
	
	public void stopService(){

		try{
			Intent myServiceIntent = new Intent( MironoApp.GetInstance(), VurcService.class );
			if (vurcService != null)
				vurcService.getNIOServer().stopServer();
			
			/* stop udp service */
			UDPServer.stopServer();
			
			/* stop key and point event thread */
			SendKeyEventThread.stopQueue();
			
			MironoApp.GetInstance().stopService(myServiceIntent);
			Logger.debug(TAG, "stopService................");
		} catch (Exception e) {
			
		}
        if (_isBound == true) {
            boundContext.unbindService(conn);
            _isBound = false;
        }

	}
	

	/**
	 * 监听 Service 状态
	 */
	private ServiceConnection conn = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder binder) {
			Logger.debug(TAG, "ServiceConnection success................");
			vurcService = ((VurcService.ServiceBinder) binder).getService();
			_isBound = true;
		}

		public void onServiceDisconnected(ComponentName name) {
			Logger.debug(TAG, "连接断开！");
		}
	};
	
}
