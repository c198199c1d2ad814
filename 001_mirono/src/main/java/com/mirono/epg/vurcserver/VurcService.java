/*
 * Android service that hosts the network side of the remote control. Creating it starts an
 * NIOServer tied to its handler, the UDP server and the key-event queue, and registers a receiver
 * for ServerCommandAction broadcasts. Inbound traffic arrives as handler messages. Code 1 sends
 * commands to UIFocusControllerHelper.dealCommand, code -1 rebuilds the servers, and code 3 hides
 * the cursor. Outbound data arrives as broadcasts carrying ip, data and socket type, and
 * DataReceiver forwards them to nIOServer.sendMessageToClient. The service registers itself with
 * ServiceHelper, and its binder returns this same instance.
 */
package com.mirono.epg.vurcserver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;

import com.mirono.android.client.util.log.Logger;
import com.mirono.android.client.util.string.StringUtil;
import com.mirono.epg.vurcserver.constants.VurcConstants;
import com.mirono.epg.vurcserver.net.NIOServer;
import com.mirono.epg.vurcserver.net.UDPServer;

public class VurcService extends Service {
	private NIOServer nIOServer;
	private String TAG=VurcService.class.getSimpleName();
	private ServiceBinder serviceBinder = new ServiceBinder();
	private DataReceiver dataReceiver;
	private UIFocusControllerHelper uIFocusControllerHelper;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the service, so
	 * commands and cursor changes run on the main thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// When a message carries no "command" array, this is null, and for case 1 it is passed
			// on unchanged.
			String[] commands = msg.getData().getStringArray("command");
			Logger.debug(TAG, "VurcService>>>>handler message :" + commands+">>>>message.what :"+msg.what);
			switch (msg.what) {
			case 1:
				dealCommand(commands);
				break;
			case -1:
				Logger.debug(TAG, "restart nio server.................");
				reStartNIOServer();
				break;

			case 3://隐藏光标
				uIFocusControllerHelper.setIvCursorVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Sockets and the receiver are set up before ServiceHelper can hand out this service, so
	 * callers never get it without a live nIOServer.
	 */
	public void onCreate() {
		super.onCreate();
		startSocketAndRegistBroadcaster();
		ServiceHelper.getInstance().setVurcService(this);
		Logger.debug(TAG, "onCreate");
		MironoApp.GetInstance().versionUpdate(this,true);
	}

	public IBinder onBind(Intent intent) { 
		return serviceBinder;
	}
	   
	/**
	 * The helper is created before NIOServer so that the first handler message has a target. The
	 * receiver is registered last so that forwarded broadcasts always find nIOServer set.
	 */
	public void startSocketAndRegistBroadcaster() { 
		uIFocusControllerHelper=new 	UIFocusControllerHelper(this);
		nIOServer = new NIOServer(handler);
		nIOServer.startServer();
		UDPServer.startServer();
		SendKeyEventThread.startQueue();
		registerReceiver();
	}

	public void dealCommand(String[] commands) {
		uIFocusControllerHelper.dealCommand(commands);
	}

	/**
	 * The queue is restarted, then both servers are stopped before a fresh NIOServer with the same
	 * handler replaces the field that getNIOServer returns.
	 */
	private void reStartNIOServer() {
		SendKeyEventThread.stopQueue();
		SendKeyEventThread.startQueue();
		
		nIOServer.stopServer();
		UDPServer.stopServer();

		nIOServer = new NIOServer(handler);
		nIOServer.startServer();
		UDPServer.startServer();
	}

	public NIOServer getNIOServer() {
		return nIOServer;
	}

	public void sendBroadcastTest(String ip, String message) {
		// This action differs from ServerCommandAction, so DataReceiver never receives this
		// intent.
		Intent intent = new Intent("com.lee.test");
		intent.putExtra(VurcConstants.VURCBroadcasterAction.IP, ip);
		intent.putExtra(VurcConstants.VURCBroadcasterAction.DATA, message);
		MironoApp.GetInstance().sendBroadcast(intent);
	}

	public void registerReceiver() {
		// The null check prevents registering twice; unRegisterReceiver resets the field so a
		// later call can register again.
		if (dataReceiver == null) {
			dataReceiver = new DataReceiver();
			 
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(VurcConstants.CommandAction.ServerCommandAction);
			registerReceiver(dataReceiver, mFilter);
		}
	}

	public void unRegisterReceiver() {
		// If unregisterReceiver throws, the exception is only printed, and dataReceiver keeps its
		// old value.
		try {
			if (dataReceiver != null)
				unregisterReceiver(dataReceiver);
			dataReceiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the NIO server and the receiver stop here; the UDP server and queue run until
	 * onDestroy. Returning false means Android will not call onRebind for later binds.
	 */
	public boolean onUnbind(Intent intent) {
		nIOServer.stopServer();
		unRegisterReceiver();
		super.onUnbind(intent);
		Logger.debug(TAG, "service  onUnbind..........................");
		return false;
	}

	public void onRebind(Intent intent) {
		Logger.debug(TAG, "onRebind");
	}

	/**
	 * Full shutdown: all four resources are released before super.onDestroy.
	 */
	public void onDestroy() {
		nIOServer.stopServer();
		unRegisterReceiver();
		UDPServer.stopServer();
		SendKeyEventThread.stopQueue();
		super.onDestroy();
		Logger.debug(TAG, "service  onDestroy..............................");
	}

	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
		Logger.debug(TAG, "onStart");
	}

	private class DataReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The ip key is lowercase "ip", while the "socketType" and "data" literals match
			// VURCBroadcasterAction.SOCKET_TYPE and DATA.
			String ip = intent.getStringExtra(VurcConstants.VURCBroadcasterAction.IP);
			String socketType = intent.getStringExtra("socketType");
			boolean isUdp = false;
			if ("udp".equals(socketType)) {
				isUdp = true;
			}
			String message = intent.getStringExtra("data");
			// UDP is chosen when socketType is "udp" or a PLAY_UDP extra is present. For example,
			// socketType "tcp" with PLAY_UDP "1" still sends over UDP.
			isUdp = isUdp || StringUtil.isNotNull(intent.getStringExtra(VurcConstants.PLAY_UDP));
			String findDevice_udp = intent.getStringExtra(VurcConstants.FIND_DEVICE_UDP);
			Logger.debug(TAG, "DataReceiver >>>>> ip:"
					+ ip + "--message:" + message);
			try {
				// Send failures are printed and swallowed, so one bad client does not break the
				// receiver.
				nIOServer.sendMessageToClient(ip, message, isUdp,StringUtil.isNotNull(findDevice_udp));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Bound components call getService to reach the running instance directly.
	 */
	public class ServiceBinder extends Binder {
		public VurcService getService() {
			return VurcService.this;
		}
	}
}
