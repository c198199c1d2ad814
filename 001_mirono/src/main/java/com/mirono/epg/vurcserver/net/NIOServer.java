/*
 * Runs a single-threaded non-blocking TCP server on VurcConstants.SERVER_PORT and relays socket
 * events to the UI through an Android Handler. startServer() raises the static isStarted flag and
 * starts this thread; run posts a start-success text, then loops on the selector, attaching a
 * ChannelState to each ready key by channel hash code before ServerHandler handles the accept or
 * read. stopServer broadcasts an exit message, clears the flag and closes the listening channel
 * and selector, which ends the loop.
 */
package com.mirono.epg.vurcserver.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mirono.android.client.util.log.Logger;
import com.mirono.epg.vurcserver.R;
import com.mirono.epg.vurcserver.MironoApp;
import com.mirono.epg.vurcserver.constants.VurcConstants;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class NIOServer extends Thread {
	private String TAG = NIOServer.class.getSimpleName();
	private Handler handler;
	/**
	 * Static, so entries survive across server instances; keyed by channel hashCode and shared
	 * with ServerHandler, which removes an entry when it closes that channel.
	 */
	private static HashMap<Integer, ChannelState> idToChannelState = new HashMap<Integer, ChannelState>();
	/**
	 * While true, startServer() on any instance does nothing.
	 */
	public static boolean isStarted = false;
	Selector selector;
	ServerSocketChannel serverSocketChannel;
	private SocketChannelHandler serverHandler;

	public NIOServer(Handler handler) {
		serverHandler = new ServerHandler();
		this.handler = handler;
		serverHandler.startMessageDealThread();
	}

	private void startServer(int port) throws Exception {
		Logger.debug(TAG, "startServer...........................");
		selector = Selector.open();
		serverSocketChannel = ServerSocketChannel.open();
		serverSocketChannel.socket().bind(new InetSocketAddress(port));
		serverSocketChannel.configureBlocking(false);
		serverSocketChannel.register(selector, SelectionKey.OP_ACCEPT);
		ChannelState state;
		StringBuffer sBuffer = null;
		int i=0;
		// this server's own selector closes when it stops, though a new server may set isStarted again
		while (isStarted && selector.isOpen()) {
			try {
				computeNoMouseEventTime(i);
				i++;
				Thread.sleep(10);

				// The 1000 ms timeout keeps the loop re-checking isStarted and the idle timer
				// about once a second even with no traffic.
				int n = selector.select(1000);
				if (n > 0) {
					Logger.debug(TAG, "client arrived...");
					Set<SelectionKey> readyKeys = selector.selectedKeys();
					Iterator<SelectionKey> keyIterator = readyKeys.iterator();
					while (keyIterator.hasNext()) {
						SelectionKey key = keyIterator.next();
						// An accept key's channel is the listening socket, so it gets an entry
						// too. A known state whose flag is false is marked started now; handleRead
						// clears the flag after dispatching a command, so startTime is the first
						// event since the last command.
						if (idToChannelState.get(key.channel().hashCode()) != null) {
							state = idToChannelState.get(key.channel()
									.hashCode());
							if (state != null) {
								if (!state.isStart()) {
									state.setStart(true);
									state.setStartTime(System
											.currentTimeMillis());
								}
								sBuffer = state.getBuffer();
							}
						} else {
							state = new ChannelState();
							sBuffer = state.getBuffer();
							idToChannelState.put(key.channel().hashCode(),
									state);
						}
						Logger.debug(TAG, "sBuffer is : " + sBuffer.toString());
						if (key.isAcceptable()) {
							serverHandler.handleAccept(selector, key, handler);
						}
						if (key.isReadable()) {
							serverHandler.handleRead(selector, key,
									idToChannelState, sBuffer, handler);
						}
						// The selector never clears its selected set; without this the same key
						// would be handled again after the next select.
						keyIterator.remove();
					}
				}
			} catch (Exception e) {
				Logger.debug(TAG, "NIOServer exception >>>>>>>>>>>>>>>>>>>>>>>>");
				e.printStackTrace();
			}
		}
	}

	@Override
	public void run() {
		try {
			sendMessage(handler, MironoApp.GetInstance().getString(
					R.string.server_start_success), 0);
			startServer(VurcConstants.SERVER_PORT);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void sendMessage(Handler handler, String content, int what) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle b = new Bundle();
		b.putString("content", content);
		msg.setData(b);
		// 匿名自定义类从父类继承的方法，根据消息队列顺序，在将来某时刻调用，将消息对象参数传回
		handler.sendMessage(msg);
	}

	public void startServer() {
		if (!isStarted) {
			Logger.debug(TAG, "start server............");
			isStarted = true;
			start();
		}

	}

	public void stopServer() {
		serverHandler.sendExitSystemMessage();
		// The exit broadcast above runs first, while clients are still registered.
		isStarted = false;
		serverHandler.stopMessageDealThread();
		try {
			if (serverSocketChannel != null) {
				serverSocketChannel.close();
			}
			if (selector != null) {
				selector.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.debug(TAG, "stopServer");
	}

	public void sendMessageToClient(String ip, String message,
			boolean isUdp, boolean isFindDeviceUdp) throws Exception {
		Logger.debug(TAG, "NIOServer sendMessageToClient>>>>> ip:" + ip
				+ "--message:" + message);
		serverHandler.sendMessageToClient(ip, message, isUdp, isFindDeviceUdp);
	}
	
	/**
	 * Pass 0 resets MironoApp.startTime; after that, whenever more than 5000 ms have passed since
	 * it and MironoApp.cursorVisibale is true, what=3 is posted on every pass until one of those
	 * changes.
	 */
	private void computeNoMouseEventTime(int i){
		long currentTimeMillis = System.currentTimeMillis();
		if(i==0){
			MironoApp.startTime=currentTimeMillis;
		}else{
			long noMouseTime = currentTimeMillis - MironoApp.startTime;
			if(noMouseTime>5*1000){
				if(MironoApp.cursorVisibale){
					handler.sendEmptyMessage(3);
				}
			}
		}
	}
}
