/*
 * Contract NIOServer uses to hand off socket events and outbound messages: start and stop calls
 * around the server's life, accept and read callbacks from the selector loop with the shared
 * per-channel state map, a write callback, sends chosen by IP string ("all" or one address) or UDP
 * flags, and an exit broadcast before shutdown.
 */
package com.mirono.epg.vurcserver.net;

import android.os.Handler;

import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.HashMap;

/*******************************************************************************
 * SocketChannelHandler：接口类，定义对Channel的处理方式
 * 
 ******************************************************************************/
public interface SocketChannelHandler {
	
	/**
	 * NIOServer calls this from its constructor and stopMessageDealThread from stopServer.
	 */
	public void startMessageDealThread();
	
	public void stopMessageDealThread();

	/**
	 * handleAccept: 当有客户端连接的时候，调用该方法，完成对连接的处理相关逻辑
	 * 
	 */
	public void handleAccept(Selector selector, SelectionKey key, Handler h)
			throws Exception;

	/**
	 * handleRead: 当有客户端鼠标事件或者键盘事件的时候，调用该方法，完成相关事件处理
	 * 
	 */
	public void handleRead(Selector selector, SelectionKey key,
			HashMap<Integer, ChannelState> idToChannelState,
			StringBuffer sBuffer, Handler handler)
					throws Exception;

	/**
	 * handleWrite: 当UIThread向客户端发送消息时，调用该方法，完成相关事件处理
	 * 
	 */
	public void handleWrite(SelectionKey key) throws Exception;

	/**
	 * sendMessageToClient: 向指定用户发送消息.message:消息
	 * ip:地址，可以是群发all;可以是单发ipaddress
	 * @throws Exception 
	 */
	public void sendMessageToClient(final String ip, final String message,final boolean isPlayUpd, 
			boolean isFindDeviceUdp) throws Exception ;

	
	
	public void sendExitSystemMessage();

}
