/*
 * Constants shared by the server side: socket port numbers, broadcast action names, intent extra
 * keys and key codes. VurcService and the activities use these names to match broadcasts, so
 * sender and receiver must pick the same constant.
 */
package com.mirono.epg.vurcserver.constants;

public class VurcConstants {

	/**
	 * This field and HOST_IP are not final, so they act as process-wide values that any code can
	 * reassign at runtime.
	 */
	public static boolean isCS=true;
	public final static String FIND_DEVICE_UDP="FIND_DEVICE_UDP";
	public final static String PLAY_UDP="PLAY_UDP";
	/**
	 * Each socket role gets its own port: UDP server 9818, TCP server 9819, phone find-device 9816
	 * and server find-device 9817.
	 */
	public final static int UDP_SERVER_PORT=9818;
	public final static String IP="IP";
	public final static String newClientConnectCommand="newClientConnect";
	public final static int SERVER_PORT = 9819;
	public final static int UDP_PHONE_FIND_DEVICE_PORT=9816;
	public final static int UDP_SERVER_FIND_DEVICE_PORT=9817;
	public static final int CLIENT_PORT = 9001;
	public static final String broadcastip="all";
	public static final String hid="all";
	public static   String HOST_IP="";
	public static final String packageName = "com.mirono.epgfree";

	
	
	public interface Channel {
		public String ACTION_GET_CHANNEL = "GetChannel";
		public String ChildChannelId = "ChildChannelId";
		public String ParentChannelId = "ParentChannelId";
		public String ACTION_JUMP_CHANNEL = "JumpToChannel";
	}
	
	public interface Video {
		public String ACTION_GET_DETAIL = "GetVideoDetail";

	}
	
	public interface KeyCode {
		/**
		 * Values 92 and 93 equal Android's KeyEvent.KEYCODE_PAGE_UP and KEYCODE_PAGE_DOWN.
		 */
		public int KEY_PAGE_UP = 92;
		public int KEY_PAGE_DOWN = 93;
		public int DoubleClick = 30000;
		public int GetVideoDetail = 30001;
		
	}
	
	public interface CommandAction{
		public String ServerCommandAction="ServerCommandAction";
		public String ClientCommandAction="ClientCommandAction";
		public String COMMAND="COMMAND";
	}
	
	/**
	 * IP here is lowercase "ip", unlike the outer IP "IP", and VurcService reads this one.
	 * ServerCommandAction repeats the CommandAction value, so either constant matches the
	 * service's filter.
	 */
	public interface VURCBroadcasterAction{
		public String EPG_VURC_ACTION="epg.vurc.action";
		public String KEYBOARD_VURC_ACTION="keyboard.vurc.action";
		public String SYSTEM_VURC_ACTION="com.vurc.system";
		public String ServerCommandAction = "ServerCommandAction";
		public String DATA="data";
		public String IP="ip";
		public String SOCKET_TYPE="socketType";
		public String TCP="tcp";
		public String UDP="udp";
		public String GETUID="GET_UID";
	}

}
