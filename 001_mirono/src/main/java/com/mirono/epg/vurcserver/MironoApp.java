package com.mirono.epg.vurcserver;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mirono.android.client.UpAndAu.constants.AuxiliaryConstants;
import com.mirono.android.client.UpAndAu.model.AppInfo;
import com.mirono.android.client.UpAndAu.util.PhoneInfoUtil;
import com.mirono.android.client.UpAndAu.util.UrlListUtil;
import com.mirono.android.client.util.log.Logger;
import com.mirono.android.client.UpAndAu.upgrade.VersionUpgradeService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MironoApp extends Application {
	public static boolean cursorVisibale = true; 
	public static long startTime ;
	private String TAG = MironoApp.class.getSimpleName();
	
	public MironoApp(){
		instance = this;
	}
	
	public static MironoApp GetInstance(){
		return instance;
	}
	
	@Override
	public void onCreate() {
	    VersionUpdateInfo.startTime =System.currentTimeMillis();
	    // the upgrade server that the version check asks, from the app's settings
	    try (InputStream in = getAssets().open("config.properties")) {
	        Properties settings = new Properties();
	        settings.load(in);
	        AuxiliaryConstants.Host = settings.getProperty("UpgradeHost", AuxiliaryConstants.Host);
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	private static MironoApp instance ;
	

    

   
   public static class VersionUpdateInfo{
       public static final int oneDayUpdateTotalTimes = 300;
        public static long startTime = 0;

        public static long oneDayTime = 24 * 60 * 60 *1000;
        public static int oneDayUpdateTimes = 0;
        
       public static long beforeInstallTime = 0; 
       public static long beforeDownLoadTime = 0;
       
       
    }
    
    private boolean checkUpdateTimesIsOk(){
        boolean isOk = false;
        long currentTime = System.currentTimeMillis();
        
        long gapTime = currentTime - VersionUpdateInfo.startTime;
        Logger.debug(TAG,"updated times :"+VersionUpdateInfo.oneDayUpdateTimes);
        
        if( VersionUpdateInfo.oneDayUpdateTimes < VersionUpdateInfo.oneDayUpdateTotalTimes ){
            isOk = true;
            VersionUpdateInfo.oneDayUpdateTimes ++;
        }else {
            if( gapTime >= VersionUpdateInfo.oneDayTime ){  //reset the times
                VersionUpdateInfo.oneDayUpdateTimes = 1;
                isOk = true;
                VersionUpdateInfo.startTime = System.currentTimeMillis(); //reset the start time
            }
        }
        
        return isOk;
    }
    
    public String getAppVersion(){
        PackageManager pManager = getPackageManager();
        String version = null;
        try {
            PackageInfo pInfo =pManager.getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
        
    }
    
    private AppInfo getAppInfo(){
        AppInfo   appInfo = new AppInfo();
        appInfo.setAppId("43");
        appInfo.setAppName("MironoVurcServer.apk");
        appInfo.setAppPackagename("com.mirono.RemoteControlServer");
        appInfo.setAppVersion(getAppVersion());
        appInfo.setOemid(String.valueOf(435));
        appInfo.setHid(PhoneInfoUtil.getIMEI(this));
        appInfo.setUid("");
        appInfo.setDependPackageName("");
        appInfo.setDependPackegeVersion("");
        return appInfo;
    }
    
    
    public  void versionUpdate(Context context,boolean isSystemAlert){
        VersionUpdateInfo.beforeDownLoadTime = System.currentTimeMillis();
        if( VersionUpdateInfo.beforeDownLoadTime - VersionUpdateInfo.beforeInstallTime < 15*1000 ){
           return;
        }
        if( !checkUpdateTimesIsOk() ){
            return ;
        }
        
        
        Logger.debug(TAG,"will start check version updating.....");
        if( !VersionUpgradeService.isUpdating){
            
            
            AppInfo appInfo = getAppInfo();
            String check_version_url = UrlListUtil.getVersionCheckUrl(appInfo.getOemid(),
                    appInfo.getAppPackagename(), appInfo.getHid(), appInfo.getAppVersion(), appInfo.getAppId());
            VersionUpgradeService versionUpgradeService = new VersionUpgradeService(context,isSystemAlert);
            versionUpgradeService.checkVersion(getAppInfo(),check_version_url , getFilesDir().getAbsolutePath() + "/" , "MironoVurcServer.apk");
        }
        
    }

	public void installApp() {
		Logger.debug(TAG,
				"goto install apk..............................................");
		new Thread() {

			@Override
			public void run() {

				InputStream in = null;

				try {
					String[] cmd = {"pm", "install", "-r", getFilesDir().getAbsolutePath() + "/MironoVurcServer.apk"};
					String resStr = null;
					Process process = Runtime.getRuntime().exec(cmd);
					in = process.getInputStream();

					byte[] bs = new byte[256];

					while (true) {
						int len = in.read(bs);
						if (-1 == len) {

							break;
						}

						resStr = new String(bs, 0, len);
						if (resStr.equals("Success\n")) {
							Logger.debug(TAG,
									"install apk good................");

						}
					}

				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (Exception e2) {
					e2.printStackTrace();
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			};
		}.start();

	}

	public void stopApp() {

		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
