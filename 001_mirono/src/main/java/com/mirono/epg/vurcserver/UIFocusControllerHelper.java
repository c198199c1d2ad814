package com.mirono.epg.vurcserver;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.mirono.android.client.data.model.controller.ControllerMsg;
import com.mirono.android.client.data.parser.MironoData;
import com.mirono.android.client.util.log.Logger;
import com.mirono.epg.vurcserver.constants.VurcConstants;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * Focus处理Helper
 *
 */
public class UIFocusControllerHelper {
    private Context context;
    private WindowManager mWM;
    private ImageView ivCursor;
    private WindowManager.LayoutParams mParams;
    
    private int screenHeight;
    private int screenWidth;
    
    private String TAG = UIFocusControllerHelper.class.getSimpleName();
    /** Data → POJO */
    private MironoData mironoData = MironoData.GetInstance();
    
    ControllerMsg controllerMsg = null;
    
    int cursorOffset = 32; 
 	
 	public UIFocusControllerHelper(){}  
    
	public UIFocusControllerHelper(Context context) {
        this.context = context;
        initPointer();
    }

    /**
	 * 根据传递来的信息隐藏显示鼠标 免去频繁显示
	 * 
	 * @param status
	 */
	public void setIvCursorVisibility(int status) {
		if (ivCursor != null) {
			switch (status) {
			case View.VISIBLE:
				ivCursor.setVisibility(status);
				MironoApp.cursorVisibale = true;
				break;
			case View.INVISIBLE:
				ivCursor.setVisibility(status);
				MironoApp.cursorVisibale = false;
				break;
			default:
				break;

			}
		}
	}
	
    public void initPointer() {
        // 获取WindowManager
        mWM = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));

        // 获取当前屏幕的分辨率信息
        DisplayMetrics dm = new DisplayMetrics();
        mWM.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        ivCursor = new ImageView(context);

        ivCursor.setImageResource(R.drawable.cursor);

        mParams = new WindowManager.LayoutParams();
        mParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;// 高,可根据需要自己设置
        mParams.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;// 宽,可根据需要自己设置
        mParams.flags = android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE// 不能抢占聚焦点
                // 保持屏幕常亮
                | android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                // 不接受触摸
                | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.type = android.view.WindowManager.LayoutParams.TYPE_TOAST;// 窗体的类型
        mParams.x = screenWidth / 2;
        mParams.y = screenHeight / 2;
        mParams.gravity = Gravity.TOP | Gravity.LEFT;

        mWM.addView(ivCursor, mParams);
    }

   
    /**
     * 移动鼠标Button
     */
    public void movePoint(int x) {
        mParams.x = x;
        mParams.y = 0;
        mWM.updateViewLayout(ivCursor, mParams);
        simulateKey(x,x, false, false, false);
    }
    
    
    public void movePoint(boolean isUp,boolean isDown,boolean isMoving) {
        simulateKey(CurrentPoint.currentX,CurrentPoint.currentY,isUp,isDown,isMoving);
       
        mParams.x = (int)CurrentPoint.currentX;
        mParams.y = (int)CurrentPoint.currentY;
        mWM.updateViewLayout(ivCursor, mParams);
    }
    
    public void removePoint(){
        mWM.removeView(ivCursor);
    }

    public void showToast(String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    public void dealCommand( String[] commands) {
    	
    	try {
			String command = commands[0];
			String ip = commands[1];
    		
    		Logger.debug(TAG, "original command str :" + command);
            // 获取解析Data
            controllerMsg = mironoData.ParserControllerMsg(command);
            controllerMsg.controllerIp = ip;
            Logger.debug(TAG, "command:" + controllerMsg.targerName + "--" + controllerMsg.value + "--ip:"
                    + controllerMsg.controllerIp + "==body:" + controllerMsg.body + "\n>>>>typeValue:" + controllerMsg.type);
            
            //targetname is not vurc System
            if(!"com.vurc.system".equals(controllerMsg.targerName)){
            	
            	sendBroadcastToApp(controllerMsg.targerName,command,ip);
            	
            	return;
            }
            
            controllerMsg = mironoData.ParserControllerMsg(controllerMsg.body);
            controllerMsg.controllerIp = ip;
            
			if("Rc_SendPointerDownInfo".equals(controllerMsg.type)){

            	movePoint(false,true,false);

            }else if("Rc_SendPointerUpInfo".equals(controllerMsg.type)){
            	
            	movePoint(true,false,false);
            	
            }
            else if("Rc_SendPointerCoordInfo".equals(controllerMsg.type)){
            	
				float coordX = Float.parseFloat(controllerMsg.coordX) * (screenWidth / Float.parseFloat(controllerMsg.screenX));
				float coordY = Float.parseFloat(controllerMsg.coordY) * (screenHeight / Float.parseFloat(controllerMsg.screenY));
				
				CurrentPoint.currentX = coordX;
				CurrentPoint.currentY = coordY;
				movePoint(false,false,true);
            	
            }else if("Rc_SendPointerOffsetInfo".equals(controllerMsg.type)){
            	updateImageVisibel();
            	
				float offsetX = Float.parseFloat(controllerMsg.offsetX)
						* (screenWidth / Float.parseFloat(controllerMsg.screenX));
				float offsetY = Float.parseFloat(controllerMsg.offsetY)
						* (screenHeight / Float
								.parseFloat(controllerMsg.screenY));

										
				//Offset is the offset at a certain time, we should compute the current point by adding the offset to the curpoint 
				CurrentPoint.currentX += offsetX;
				CurrentPoint.currentY += offsetY;
				
				//to control the cursor bound
				if( CurrentPoint.currentX > screenWidth + cursorOffset){
				    CurrentPoint.currentX = screenWidth + cursorOffset;
				}
				if( CurrentPoint.currentX < 0 -cursorOffset ){
				    CurrentPoint.currentX = 0 -cursorOffset;
				}
				if( CurrentPoint.currentY > screenHeight + cursorOffset ){
				    CurrentPoint.currentY = screenHeight + cursorOffset;
				}
				if( CurrentPoint.currentY < 0 -cursorOffset ){
				    CurrentPoint.currentY = 0 -cursorOffset;
				}

				movePoint(false,false,true);
            	
            } else if ("Rc_SendMultiTouchDownInfo".equals(controllerMsg.type) || "Rc_SendMultiTouchUpInfo".equals(controllerMsg.type)) {
				float scaleX = screenWidth / Float.parseFloat(controllerMsg.screenX);
				float scaleY = screenHeight / Float.parseFloat(controllerMsg.screenY);
				CurrentPoint.currentX0 = Float.parseFloat(controllerMsg.coordX0) * scaleX;
				CurrentPoint.currentY0 = Float.parseFloat(controllerMsg.coordY0) * scaleY;
				CurrentPoint.currentX1 = Float.parseFloat(controllerMsg.coordX1) * scaleX;
				CurrentPoint.currentY1 = Float.parseFloat(controllerMsg.coordY1) * scaleY;
				boolean isDown = "Rc_SendMultiTouchDownInfo".equals(controllerMsg.type);
				simulateMultiPoint(!isDown, isDown, false);
            } else if ("Rc_SendMultiTouchOffsetInfo".equals(controllerMsg.type)) {
				float scaleX = screenWidth / Float.parseFloat(controllerMsg.screenX);
				float scaleY = screenHeight / Float.parseFloat(controllerMsg.screenY);
				CurrentPoint.currentX0 += Float.parseFloat(controllerMsg.offsetX0) * scaleX;
				CurrentPoint.currentY0 += Float.parseFloat(controllerMsg.offsetY0) * scaleY;
				CurrentPoint.currentX1 += Float.parseFloat(controllerMsg.offsetX1) * scaleX;
				CurrentPoint.currentY1 += Float.parseFloat(controllerMsg.offsetY1) * scaleY;
				simulateMultiPoint(false, false, true);
            } else if ("MoveLeft".equals(controllerMsg.value)) { // 左
                simulateKey(KeyEvent.KEYCODE_DPAD_LEFT);
            } else if ("MoveRight".equals(controllerMsg.value)) { // 右
                simulateKey(KeyEvent.KEYCODE_DPAD_RIGHT);
            } else if ("Enter".equals(controllerMsg.value)) {
                simulateKey(KeyEvent.KEYCODE_DPAD_CENTER);
            } else if ("MoveUp".equals(controllerMsg.value)) { // 上
                simulateKey(KeyEvent.KEYCODE_DPAD_UP);
            } else if ("MoveDown".equals(controllerMsg.value)) {
                simulateKey(KeyEvent.KEYCODE_DPAD_DOWN);
            } else if ("Back".equals(controllerMsg.value)) {
            	simulateKey(KeyEvent.KEYCODE_BACK);
            } else if ("PageDown".equals(controllerMsg.value)) {
                //시뮬레이션 펑션 키를 호출
            	simulateKey(KeyEvent.KEYCODE_PAGE_DOWN);
            } else if ("PageUp".equals(controllerMsg.value)) {
                //시뮬레이션 펑션 키를 호출
            	simulateKey(KeyEvent.KEYCODE_PAGE_UP);
            } else if("Rc_SendKeyCode".equals(controllerMsg.type)){
            	
				dealKeyCode(controllerMsg.value);
				
            } else if ("Rc_PlayVideo".equals(controllerMsg.type)) {

            	// 自定义的应用键码
            	simulateKey(VurcConstants.KeyCode.DoubleClick);

            } else if("Rc_RequestDeviceInfo".equals(controllerMsg.type)){
                //send broadcast obtain local information and return them back
                 String  deviceXml = mironoData.generateResponseMsgInfoDeviceInfo(getLocalIpAddress(),Build.ID,Build.MODEL,"BS");
                 sendBroadcast(controllerMsg.controllerIp, deviceXml);
                 MironoApp.GetInstance().versionUpdate(ServiceHelper.getInstance().getVurcService().getApplicationContext(),true);
            } else {
                dealMediaPlayerControlCommand(context, controllerMsg);
            }

		} catch (Exception e) {
			if(controllerMsg!=null){
				Logger.debug("point", controllerMsg.type + "-"
						+ controllerMsg.offsetX + "-" + controllerMsg.offsetY
						+ "-" + controllerMsg.type + "-" + controllerMsg.coordX
						+ "-" + controllerMsg.coordY);
			}
			e.printStackTrace();
		}
         

       
    }
    
    private void dealKeyCode(String keycodeStr){
    	int keycode=-1;
    	keycodeStr = keycodeStr.toUpperCase();
    	if("0".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_0;
    	}else if("1".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_1;
    	}else if("2".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_2;
    	}else if("3".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_3;
    	}else if("4".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_4;
    	}else if("5".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_5;
    	}else if("6".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_6;
    	}else if("7".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_7;
    	}else if("8".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_8;
    	}else if("9".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_9;
    	}else if("HOME".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_HOME;
    	}else if("DEL".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_DEL;
    	}
    	else if("A".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_A;
    	}
    	else if("B".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_B;
    	}
    	else if("C".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_C;
    	}
    	else if("D".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_D;
    	}
    	else if("E".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_E;
    	}
    	else if("F".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_F;
    	}
    	else if("G".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_G;
    	}
    	else if("H".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_H;
    	}
    	else if("I".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_I;
    	}
    	else if("J".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_J;
    	}
    	else if("K".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_K;
    	}
    	else if("L".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_L;
    	}
    	else if("M".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_M;
    	}
    	else if("N".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_N;
    	}
    	else if("O".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_O;
    	}
    	else if("P".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_P;
    	}
    	else if("Q".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_Q;
    	}
    	else if("R".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_R;
    	}
    	else if("S".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_S;
    	}
    	else if("T".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_T;
    	}
    	else if("U".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_U;
    	}
    	else if("V".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_V;
    	}
    	else if("W".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_W;
    	}
    	else if("X".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_X;
    	}
    	else if("Y".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_Y;
    	}
    	else if("Z".equals(keycodeStr)){
    		keycode = KeyEvent.KEYCODE_Z;
    	}
    	
    	simulateKey(keycode);
    }
    
    /**
     * 模拟指定的Key
     * 
     * @param KeyCode
     */
    public static void simulateKey(int KeyCode) {
    	SendKeyEventThread.offerKeycode(KeyCode);
    }

    /**
     * 模拟鼠标事件
     * 
     * @param xDistance
     * @param yDistance
     */
    public static void simulateKey(float xDistance, float yDistance,
            boolean isUp, boolean isDown, boolean isMoving) {
        Point point = new Point(xDistance, yDistance);
            

        if (isDown) {
            point.isPointDown = true;
        }
        if (isUp) {
            point.isPointUp = true;
        }
        if(isMoving){
        	point.isMoving = true;
        }
       
        
        //add to the queue
        SendKeyEventThread.offerKeycode(point);
        
    }
    
    /**
     * 模拟多点触控事件
     * 
     * @param isUp
     * @param isDown
     * @param isMoving
     */
    public static void simulateMultiPoint(boolean isUp, boolean isDown, boolean isMoving){
    	MultiPoint point = new MultiPoint(CurrentPoint.currentX0,CurrentPoint.currentY0 ,CurrentPoint.currentX1,CurrentPoint.currentY1);

    	if (isDown) {
            point.isPointDown = true;
        }
        if (isUp) {
            point.isPointUp = true;
        }
        if(isMoving){
        	point.isMoving = true;
        }
    	
    	SendKeyEventThread.offerKeycode(point);
    }
    

    /**
     * 处理媒体播放命令
     * 
     * @param context
     * @param controllerMsg
     * @throws Exception
     */
    private void dealMediaPlayerControlCommand(Context context, ControllerMsg controllerMsg) throws Exception {
        // 调整音量
        if ("Rc_VolumeControl".equals(controllerMsg.type)) {
            if (1 == Integer.parseInt(controllerMsg.value)) {
                simulateKey(KeyEvent.KEYCODE_VOLUME_UP);
            } else {
                simulateKey(KeyEvent.KEYCODE_VOLUME_DOWN);
            }
        } else if ("Rc_Mute".equals(controllerMsg.type)) {
            //静音
            simulateKey(KeyEvent.KEYCODE_MUTE);
        } else if ("Rc_PlayControl".equals(controllerMsg.type)) {

            // 暂停播放
            if ("Play".equals(controllerMsg.value)) {
                simulateKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
            }

            if ("Pause".equals(controllerMsg.value)) {
                simulateKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
            }

            if ("Stop".equals(controllerMsg.value)) {
                simulateKey(KeyEvent.KEYCODE_MEDIA_STOP);
            }
        } else if ("Rc_PlayProgressControl".equals(controllerMsg.type)) {
            if (-1 == Integer.parseInt(controllerMsg.value)) {
                // 快退
                simulateKey(KeyEvent.KEYCODE_DPAD_LEFT);
            } else if (1 == Integer.parseInt(controllerMsg.value)) {
                simulateKey(KeyEvent.KEYCODE_DPAD_RIGHT);
            }
        } else if ("Rc_Progress".equals(controllerMsg.type)) {
        }
    }

    public  void sendBroadcastToApp(String targetName,String message,String ip){
    	Intent intent = new Intent(targetName);
    	intent.putExtra("data", message);
    	intent.putExtra("ip", ip);
        MironoApp.GetInstance().sendBroadcast(intent);
    }
    
    public void sendBroadcastTest(String ip, String message){
        Intent intent = new Intent("com.lee.test");
        intent.putExtra("ip", ip);
        intent.putExtra("data", message);
        MironoApp.GetInstance().sendBroadcast(intent);
    }
    
    public void sendBroadcast(String ip, String message) {
        Intent intent = new Intent("ServerCommandAction");
        intent.putExtra("ip", ip);
        intent.putExtra("data", message);
        MironoApp.GetInstance().sendBroadcast(intent);
    }

    public void sendBroadcastForFindDevices(String ip, String message){
        Intent intent = new Intent("ServerCommandAction");
        intent.putExtra("ip", "all");
        intent.putExtra("data", "findDevices");
        intent.putExtra("FIND_DEVICE_UDP", "FIND_DEVICE_UDP");
        MironoApp.GetInstance().sendBroadcast(intent);
    }
    
    public void sendBroadcastForPlayerInfo(String ip,String type, String message){
        Intent intent = new Intent("ServerCommandAction");
        intent.putExtra("ip", ip);

        String resultMessage = "TV_PlayerVolume".equals(type) ? mironoData.generatePlayerVolume(getLocalIpAddress(), message) : ( "TV_PlayerProgress".equals(type) ? mironoData.generatePlayerProgress(getLocalIpAddress(), message)
                : mironoData.generatePlayerStatus(message));
        intent.putExtra("data", resultMessage);
        intent.putExtra("PLAY_UDP", "PLAY_UDP");
        MironoApp.GetInstance().sendBroadcast(intent);
    }
    
    public String getLocalIpAddress() {  
        try {  
            for (Enumeration<NetworkInterface> en = NetworkInterface  
                    .getNetworkInterfaces(); en.hasMoreElements();) {  
                NetworkInterface intf = en.nextElement();  
                for (Enumeration<InetAddress> enumIpAddr = intf  
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {  
                    InetAddress inetAddress = enumIpAddr.nextElement();  
                    if (!(inetAddress instanceof Inet6Address) && !inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {  
                        return inetAddress.getHostAddress();  
                    }  
                }  
            }  
        } catch (SocketException ex) {  
            Log.e("WifiPreference IpAddress", ex.toString());  
        }  
        return null;  
    }  
    /**
	 * 记录当前时间 并开启图片显示
	 */
	private void updateImageVisibel() {
		MironoApp.startTime = System.currentTimeMillis();
		setIvCursorVisibility(View.VISIBLE);
	}
    
   
}
