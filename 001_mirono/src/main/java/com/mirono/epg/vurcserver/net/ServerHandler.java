/*
 * Does the per-socket work for NIOServer: accepts TCP clients and files their channels by remote
 * IP, reads newline-terminated commands and posts each to the UI Handler, and sends replies over
 * TCP to one IP or all, or by UDP broadcast. handleAccept and handleRead run on the selector
 * thread and share one 10240-byte direct read buffer, while the public sendMessageToClient sends
 * from AsyncTask threads and reaches channels through the concurrent userList.
 */
package com.mirono.epg.vurcserver.net;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mirono.android.client.data.parser.MironoData;
import com.mirono.android.client.util.log.Logger;
import com.mirono.epg.vurcserver.constants.VurcConstants;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Set;

/*******************************************************************************
 * ServerHandler :SocketChannelHandler的一个子类，通过NIOServer进行调用
 * 
 * 
 * 
 ******************************************************************************/
class ServerHandler implements SocketChannelHandler {
	/** Log tag */
	private String TAG = ServerHandler.class.getSimpleName();
	/** 接收数据的buffer */
	private ByteBuffer m_buffer = ByteBuffer.allocateDirect(10240);

	/** 保存在线用户的数组表 */
	private ConcurrentHashMap<String, SocketChannel> userList = new ConcurrentHashMap<String, SocketChannel>();

	private boolean isStarted = false;

	/** 通过NIOServer类的handler成员变量，向注册的UI界面传递消息 */
	private Handler handler;

	private MironoData mironoData = MironoData.GetInstance();

	/**
	 * 当手机端连接服务端时，调用该方法
	 */
	public void handleAccept(Selector selector, SelectionKey key, Handler h)
			throws Exception {
		SocketChannel channel = ((ServerSocketChannel) key.channel()).accept();

		String ip = getClientIp(channel);
		if (ip != null) {
			// Keyed by IP, so a second connection from the same address replaces the earlier
			// channel; if the address cannot be parsed the channel still gets reads but cannot be
			// addressed by IP.
			userList.put(ip, channel);
		}
		Logger.debug(
				TAG,
				"Accepted connection from "
						+ channel.socket().getRemoteSocketAddress().toString());

		this.handler = h;
		if (channel != null) {
			// Must be non-blocking before register(), which otherwise throws
			// IllegalBlockingModeException; OP_READ makes incoming data show up as readable keys
			// in NIOServer's loop.
			channel.configureBlocking(false);
			channel.register(selector, SelectionKey.OP_READ);
			MessageToClient messageToClient = new MessageToClient();
			messageToClient.ip = ip;
			messageToClient.message = "SUCCESS";
		}
	}

	/**
	 * getClientIp: 通过socketChannel，获取客户端的IP
	 */
	public String getClientIp(SocketChannel channel) {
		String ip = channel.socket().getRemoteSocketAddress().toString();

		try {
			ip = ip.substring(ip.indexOf("/") + 1, ip.indexOf(":"));
		} catch (Exception e) {
			ip = null;
			e.printStackTrace();
		}
		return ip;
	}

	/**
	 * handleRead : 当手机拖动或者点击时，读取数据，按行发向UIThread，不完整的行留在sBuffer中
	 * 
	 * @param selector
	 * @param key
	 * @param idToChannelState
	 * @param sBuffer
	 * @param handler
	 * @throws IOException
	 */
	public void handleRead(Selector selector, SelectionKey key,
			HashMap<Integer, ChannelState> idToChannelState,
			StringBuffer sBuffer, Handler handler) throws IOException {
		SocketChannel channel = (SocketChannel) key.channel();
		// Shared by all connections, so it is reset first; all reads happen on the selector
		// thread.
		m_buffer.clear();

		try {
			while (true) {
				int count = channel.read(m_buffer);
				// 0 means nothing more for now and ends the loop; -1 means the peer closed, so the
				// channel is closed and its entries dropped first.
				if (count <= 0) {
					if (count < 0) {
						closeChannel(channel, idToChannelState);
					}
					break;
				}
				m_buffer.flip();
				while (m_buffer.hasRemaining()) {
					int size = m_buffer.remaining();
					byte[] privateBuffer = new byte[size];
					m_buffer.get(privateBuffer);
					// Decoded with the platform default charset and appended to this connection's
					// leftover text.
					String tempStr = new String(privateBuffer);
					Logger.debug(TAG, "server received task:" + tempStr);
					sBuffer.append(tempStr);
					String tmpCommandStr = sBuffer.toString();
					// delete with an end past the length removes everything, so sBuffer is empty
					// before any unfinished tail is put back.
					sBuffer.delete(0, sBuffer.capacity());
					String[] commandStrArr;
					String[] commandGoodStrArr;
					// split drops trailing empty strings, so "a\nb\n" gives a and b, both sent.
					// For "a\nb\nc" the tail c has no newline yet, so it goes back into sBuffer
					// and only a and b are sent; a chunk with no newline goes back whole.
					if (tmpCommandStr.endsWith("\n")) {
						Logger.debug(TAG, "Is good :");
						commandStrArr = tmpCommandStr.split("\n");
						commandGoodStrArr = commandStrArr;
					} else {
						Logger.debug(TAG, "Is bad :");
						commandStrArr = tmpCommandStr.split("\n");
						String incompleteCommandStr = commandStrArr[commandStrArr.length - 1];
						sBuffer.append(incompleteCommandStr);
						commandGoodStrArr = new String[commandStrArr.length - 1];
						for (int i = 0; i < commandStrArr.length - 1; i++) {
							commandGoodStrArr[i] = commandStrArr[i];
						}
					}
					for (String commandStr : commandGoodStrArr) {
						ChannelState state = idToChannelState.get(channel
								.hashCode());
						if (state != null) {
							state.setStart(false);
						}
						String ip = getClientIp(channel);
						// Each command reaches the UI as what=1 with a two-element array: the
						// trimmed text and the sender's IP.
						String[] commands = { commandStr.trim(), ip };
						sendMessage(handler, commands, 1);
					}
				}
				m_buffer.clear();
			}
		} catch (Exception e) {
			Logger.debug(TAG,
					"NIOServer exception >>>>>>>>>>>>>>>>>>>>>>>>");
			e.printStackTrace();
			// Any failure while reading or dispatching closes the connection and removes its
			// userList and state entries.
			closeChannel(channel, idToChannelState);
		}
	}

	/**
	 * sendMessage : 读取消息时，向UI线程发送消息
	 */
	public void sendMessage(Handler handler, String[] commands, int what) {
		Logger.debug(TAG, "sendMessage >>>>>>>commands:" + commands[0] + ">>"
				+ commands[1]);
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle b = new Bundle();
		b.putStringArray("command", commands);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	public void sendMessage3(Handler handler, String[] commands, int what) {
		Logger.debug(TAG, "sendMessage >>>>>>>commands:" + commands[0] + ">>"
				+ commands[1]);
	}

	public void handleWrite(SelectionKey key) throws IOException {
		ByteBuffer byteBuffer = (ByteBuffer) key.attachment();// attach是一个对象，加入到该key关联的集合中
		// Expects a ByteBuffer attachment in write mode: flip exposes what was put, and compact
		// keeps unwritten bytes for a later call.
		byteBuffer.flip();
		SocketChannel socketChannel = (SocketChannel) key.channel();
		socketChannel.write(byteBuffer);
		if (byteBuffer.hasRemaining()) {
			key.interestOps(SelectionKey.OP_READ);
		}
		byteBuffer.compact();
	}

	/**
	 * sendMessageToClient : UIThread 端，往客户端发送消息，对于各个互动项的状态的更新
	 */
	private void sendMessageToClient(SocketChannel channel, String message,
			String ip) throws IOException {
		Logger.debug(TAG, "sendMessageToClient :" + message);
		// Null, empty, a single space or the text "null" is only logged; nothing is sent.
		if (message != null && !"".equals(message) && !" ".equals(message)
				&& !"null".equals(message)) {
			// For example "ok" goes out as the 4 bytes of "ok\r\n".
			message = message + "\r\n";// 以"\r"+"\n"作为每条命令的结束符
			ByteBuffer writeBuffer = ByteBuffer.allocate(message.getBytes().length);
			writeBuffer.clear();
			writeBuffer.put(message.getBytes());
			Logger.debug(TAG, "data len :" + message.getBytes().length);
			writeBuffer.flip();
			if ("all".equals(ip)) {
				// broadcast
				Set<String> set = userList.keySet();
				if (set != null && set.size() > 0) {
					for (String key : set) {
						// A fresh buffer per client is needed because a write advances the
						// position, which would leave nothing for later clients.
						writeBuffer = ByteBuffer.allocate(message.getBytes().length);
						writeBuffer.clear();
						writeBuffer.put(message.getBytes());
						writeBuffer.flip();
						SocketChannel userChannel = userList.get(key);
						if (userChannel != null) {
							int byteLen = userChannel.write(writeBuffer);
							Logger.debug(
									TAG,
									"broadcastip : byteLen>>>>>>>>>>>>>>>>>>>>>>>>>>>>>: "
											+ byteLen);
						}
					}
				}
			} else {
				// send
				SocketChannel userChannel = userList.get(ip);
				if (userChannel != null) {
					// A non-blocking write may take only part of the buffer, so this repeats until
					// it is drained.
					while (writeBuffer.hasRemaining()) {
						int byteLen = userChannel.write(writeBuffer);
						Logger.debug(TAG,
								"byteLen>>>>>>>>>>>>>>>>>>>>>>>>>>>>>: "
										+ byteLen);
					}
					writeBuffer.clear();
				} else if (channel != null) {
					channel.write(writeBuffer);
				}
			}
		} else {
			Logger.debug(TAG, "message is null" + message + "--ip:" + ip);
		}
	}

	private void closeChannel(SocketChannel channel,
			HashMap<Integer, ChannelState> idToChannelState) throws IOException {
		Logger.debug(TAG, "close channel...........");
		// The IP is read before close() so the userList entry can be found; the state entry uses
		// the same hash code NIOServer stored it under.
		userList.remove(getClientIp(channel));
		channel.close();
		idToChannelState.remove(channel.hashCode());
	}

	public void stopMessageDealThread() {
		isStarted = false;
	}

	public void startMessageDealThread() {
		isStarted = true;
	}

	public void sendMessageToClient(final String ip, final String message,
			final boolean isPlayUpd, boolean isFindDeviceUdp) throws IOException {
		Logger.debug(TAG, "ServerHandler sendMessageToClient >>>>> ip:" + ip
				+ "--message:" + message);
		if (isPlayUpd) {
			// UDP
			new AsyncTask<Bundle, Integer, Bundle>() {
				@Override
				protected Bundle doInBackground(Bundle... params) {
					try {
						sendData(message);
					} catch (IOException e) {
						e.printStackTrace();
					}
					return null;
				}
			}.execute();
		} else {
			if (isFindDeviceUdp) {
				Logger.debug(TAG, "UDP>>>>>>>>>>>>>>>>>findDevices...");
				// Uses the Handler saved by the latest handleAccept.
				UdpMobileEquipmentFoundServer.getInstance().startServer(handler);
				UdpMobileEquipmentFoundServer.getInstance().findDevices();//发送搜索广播
			} else {
				// tcp
				new AsyncTask<Bundle, Integer, Bundle>() {
					@Override
					protected Bundle doInBackground(Bundle... params) {
						try {
							sendMessageToClient(null, message, ip);
						} catch (IOException e) {
							e.printStackTrace();
						}
						return null;
					}
				}.execute();
			}
		}
	}

	/**
	 * sendExitSystemMessage: 当退出系统时，发出广播
	 */
	public void sendExitSystemMessage() {
		Logger.debug(TAG, "sendExitSystemMessage.....................");
		// Writes to every registered client on the calling thread; NIOServer.stopServer calls it
		// before closing the listening socket and selector.
		String message = mironoData.generateResponseMsgInfoSystemExits_MultiTerminal(
				mironoData.generateSystemExitsInfo());
		try {
			sendMessageToClient(null, message, "all");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * sendData: 以UDP广播发送消息
	 * 
	 * @param content
	 * @throws SocketException
	 * @throws UnknownHostException
	 */
	public void sendData(String content) throws SocketException,
			UnknownHostException {
		// A new socket per call, closed in finally even if send fails; the default-charset bytes
		// of content go to the limited broadcast address on VurcConstants.UDP_SERVER_PORT.
		DatagramSocket ds = new DatagramSocket();
		// 使用UDP协议发送数据,UDP的广播地址
		int port = VurcConstants.UDP_SERVER_PORT;
		// 目标主机的IP地址
		InetAddress address = InetAddress.getByName("255.255.255.255");
		// 用指定地址和端口号创建一个数据报，准备将用指定地址和端口号发送出去
		DatagramPacket dp = new DatagramPacket(content.getBytes(),
				content.getBytes().length, address, port);
		try {
			// 发送数据
			ds.send(dp);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 关闭套接字
			ds.close();
		}
	}

	class MessageToClient {
		String ip;
		String message;
	}
}
