/*
 * Base activity for screens that answer a phone-side remote client. onCreate builds a
 * UIFocusControllerHelper, and every outgoing reply passes through it. Replies addressed to a
 * client ip are first wrapped by the MironoData singleton according to their kind: favorites,
 * category videos, play records or login. They are then handed to the helper's sendBroadcast.
 * startServer and stopServer start and stop the UDP server, the key-event queue and the
 * ServiceHelper-managed service together. Subclasses must implement goIntoChannel and
 * canDealClientRequest, and they override the empty request hooks to serve client requests.
 */
package com.mirono.epg.vurcserver;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.mirono.android.client.data.parser.MironoData;
import com.mirono.android.client.util.log.Logger;
import com.mirono.epg.vurcserver.net.UDPServer;

import java.util.HashMap;

public abstract class MironoVurcBaseActivity extends Activity {
	/**
	 * One shared MironoData instance builds every response wrapper sent from this activity.
	 */
	private MironoData mironoData = MironoData.GetInstance();
	/**
	 * This stays null until onCreate runs registCommandReceiver, so every send method below
	 * requires onCreate to have run first.
	 */
	private UIFocusControllerHelper uIFocusControllerHelper;
	private String TAG = MironoVurcBaseActivity.class.getSimpleName();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registCommandReceiver();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Start order is the UDP server, then the key-event queue, then the service, which receives
	 * this activity as its context.
	 */
	public void startServer() {
		UDPServer.startServer();
		SendKeyEventThread.startQueue();
		ServiceHelper.getInstance().startService(this);

	}

	/**
	 * Shutdown stops the service before the UDP server and the queue, which is not the reverse of
	 * the start order.
	 */
	public void stopServer() {
		ServiceHelper.getInstance().stopService();
		UDPServer.stopServer();
		SendKeyEventThread.stopQueue();
	}

	public void registCommandReceiver() {
		uIFocusControllerHelper = new UIFocusControllerHelper(this);
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Always false here; a subclass that plays video overrides it.
	 */
	public boolean isVideoPlaying() {
		return false;
	}

	/**
	 * The socket type is passed straight through, and the message is not wrapped by MironoData.
	 */
	public void sendBroadcastForPlayerInfo(String ip, String socketType,
			String message) {
		uIFocusControllerHelper.sendBroadcastForPlayerInfo(ip, socketType,
				message);
	}

	public void sendFavoriteBroadcast(String ip, String message) {
		message=mironoData.generateResponseMsgInfoTvFavoriteInfo(message);
		uIFocusControllerHelper.sendBroadcast(ip, message);
		Logger.debug(TAG, "sendFavoriteBroadcast:"+message);
	}

	public void sendCategoryVideoListBroadcast(String ip, String message) {
		message=mironoData.generateResponseMsgInfoCategoryVideo(message);
		uIFocusControllerHelper.sendBroadcast(ip, message);
		Logger.debug(TAG, "sendCategoryVideoListBroadcast:"+message);

	}

	public void sendPlayRecordListBroadcast(String ip, String message) {
		message=mironoData.generateResponseMsgInfoPlayRecord(message);
		Logger.debug(TAG, "sendPlayRecordListBroadcast:"+message);
		uIFocusControllerHelper.sendBroadcast(ip, message);

	}

	/**
	 * 由手机端转发过来的数据向下面那个Activity发送广播.
	 * 
	 * @param ip
	 * @param message
	 * @param isFavoriteTv
	 * @param isCategoryVideoType
	 * @param isPlayRecord
	 */
	public void sendBroadcast(String ip, String message,
			boolean isFavoriteTv, boolean isCategoryVideoType,
			boolean isPlayRecord) {
		// The flags are checked in order, and only the first true one applies. For example,
		// isFavoriteTv and isPlayRecord both true gives only the favorite wrapper. With all three
		// false, the message is sent unwrapped.
		if (isFavoriteTv) {
			message=mironoData.generateResponseMsgInfoTvFavoriteInfo(message);
			
		} else if (isCategoryVideoType) {
			message=mironoData.generateResponseMsgInfoCategoryVideo(message);
		} else if (isPlayRecord) {
			message=mironoData.generateResponseMsgInfoPlayRecord(message);
		}
		uIFocusControllerHelper.sendBroadcast(ip, message);
	}

	/**
	 * Abstract hooks every concrete screen must supply: channel navigation, and whether client
	 * requests may be handled right now.
	 */
	public abstract void goIntoChannel(String parentChannel,String childChanel);
	public abstract boolean canDealClientRequest();

	// ****************handle the relatively service//
	public void getFavoriteList(String uid,String ip,String pageIndex, String pageSize){
		
	}
	/**
	 * These request hooks have empty bodies here, so a request does nothing unless a subclass
	 * overrides the hook and replies through the matching send method with the same ip.
	 */
	public void getCategoryVideoList(String uid,String ip, String pageIndex,String pageSize, String categoryUrl){
		
	}

	public void getPlayRecordList(String uid,String ip,String pageIndex,String pageSize){
		
	}
	public void removeFavorite(String mid){
		
	}
	public void removeAllFavorite(){
		
	}
	public void removePlayRecord(String mid){
		
	}
	public void removeAllPlayRecord(){
		
	}
	public void goIntoVideoDetailPage(String mid){
		
	}
	public void playVideo(String mid){
		
	}
	public void goHome(){
		
	}
	/**
	 * userName and password are never read, and the reply does not depend on them.
	 */
	public void login(String ip,String userName,String password){
		//模拟登录，直接返回登录成功及用户数据
		HashMap<String, String>infoMap=new HashMap<String, String>();
		infoMap.put("userName", "测试用户");
		infoMap.put("email", "user@mail.example");
		infoMap.put("address", "示例地址");
		
		// Passing "0" selects the success branch of sendLoginResultBroadcast.
		sendLoginResultBroadcast(ip, "0", infoMap);
	}
	public void sendLoginResultBroadcast(String ip,String resultCode,@SuppressWarnings("rawtypes") HashMap userInfo){
		String message;
		// Only the exact string "0" counts as success; any other code, null included, produces
		// status "-1". The original code is still passed as the second argument.
		if("0".equals(resultCode)){
			message=mironoData.generateLoginResultInfo("0", resultCode, userInfo);
		}else{
			message=mironoData.generateLoginResultInfo("-1", resultCode, userInfo);
		}
		// A second wrapping step puts the built login result into the login response envelope
		// before sending.
		message=mironoData.generateResponseMsgInfoLoginInfo(message);
		Logger.debug(TAG, "sendLoginResultBroadcast:"+message);
		uIFocusControllerHelper.sendBroadcast(ip, message);
	}
	
	
}
