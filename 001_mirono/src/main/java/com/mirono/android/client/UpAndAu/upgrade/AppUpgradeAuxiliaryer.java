package com.mirono.android.client.UpAndAu.upgrade;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mirono.android.client.UpAndAu.model.DataResult;
import com.mirono.android.client.UpAndAu.model.UpdateInfo;
import com.mirono.android.client.UpAndAu.model.parser.MironoData;
import com.mirono.android.client.UpAndAu.util.Logger;

public class AppUpgradeAuxiliaryer {

    private String checkVersionUrl;
    private UpgradeVersionCheckCallBack upgradeVersionCheckCallBack;

    private final static int FAILED = 0;
    private final static int SUCCESS = 1;
    
    public AppUpgradeAuxiliaryer(UpgradeVersionCheckCallBack upgradeVersionCheckCallBack){
        this.upgradeVersionCheckCallBack = upgradeVersionCheckCallBack;
    }

    public AppUpgradeAuxiliaryer(String checkVersionUrl, UpgradeVersionCheckCallBack upgradeVersionCheckCallBack) {
        this.checkVersionUrl = checkVersionUrl;
        this.upgradeVersionCheckCallBack = upgradeVersionCheckCallBack;
    }
    
    public AppUpgradeAuxiliaryer checkVersion() {
        if (!isChecking) {
            CheckVersionThread checkVersionThread = new CheckVersionThread();
            checkVersionThread.start();
        }
        return this;
    }
    
    private static boolean isChecking = false;

    private class DataAsyncTask extends AsyncTask<Bundle, Integer, Bundle> {

        @Override
        protected Bundle doInBackground(Bundle... params) {
            isChecking = true;
            Logger.debug("AppUpgradeAuxiliaryer", "DataAsyncTask");
            Bundle result = new Bundle();
            try {
                String urlString = checkVersionUrl;
                UpdateInfo updateInfo = MironoData.getInstance().parseUpdateInfo(urlString);
                result.putSerializable("updateInfo", updateInfo);
            } catch (Exception e) {
                isChecking = false;
                e.printStackTrace();
                result.putSerializable("updateInfo", null);
            }

            return result;
        }

        @Override
        protected void onPostExecute(Bundle result) {
            isChecking = false;
            try {
                Object obj = result.get("updateInfo");
                if (obj != null) {
                    UpdateInfo updateInfo = (UpdateInfo) obj;
                    DataResult dataResult = updateInfo.getDataResult();
                    if (dataResult != null) {
                        String code = dataResult.getResultCode();
                        if ("0".equals(code)) {
                            upgradeVersionCheckCallBack.onHasUpgrade(updateInfo);
                        } else {
                            upgradeVersionCheckCallBack.onNOUpgrade(updateInfo);
                        }
                    }
                } else {
                    upgradeVersionCheckCallBack.onError("服务器异常");
                }
            } catch (Exception e) {
                e.printStackTrace();
                isChecking = false;
                upgradeVersionCheckCallBack.onError("服务器异常");
            } 
        }

        @Override
        protected void onCancelled() {
            isChecking = false;
            super.onCancelled();
        }

    }

    private class CheckVersionThread extends Thread {
        @Override
        public void run() {
            isChecking = true;
            Logger.debug("AppUpgradeAuxiliaryer", "DataAsyncTask");
            UpdateInfo updateInfo = null;
            Message msg=versionHandler.obtainMessage();
            try {
                String urlString = checkVersionUrl;
                updateInfo = MironoData.getInstance().parseUpdateInfo(urlString);
                msg.obj=updateInfo;
                msg.what=SUCCESS;
                versionHandler.sendMessage(msg);
            } catch (Exception e) {
                isChecking = false;
                e.printStackTrace();
                msg.obj=updateInfo;
                msg.what=FAILED;
                versionHandler.sendMessage(msg);
            }
        }
    }

    Handler versionHandler = new Handler() {
        public void handleMessage(Message msg) {
            isChecking = false;
            switch (msg.what) {
                case SUCCESS: {
                    UpdateInfo updateInfo = (UpdateInfo) msg.obj;

                    if (updateInfo == null) {
                        upgradeVersionCheckCallBack.onError("服务器异常");
                        isChecking = false;
                        break;
                    }
                    DataResult dataResult = updateInfo.getDataResult();
                    if (dataResult != null) {
                        String code = dataResult.getResultCode();
                        if ("0".equals(code)) {
                            upgradeVersionCheckCallBack.onHasUpgrade(updateInfo);
                        } else {
                            upgradeVersionCheckCallBack.onNOUpgrade(updateInfo);
                        }
                    }
                }
                    break;
                case FAILED:
                    upgradeVersionCheckCallBack.onError("服务器异常");
                    break;
                default:
                    break;
            }
        }

    };
    
    
    /**
     * 版本升级检查回调
     */
    public interface UpgradeVersionCheckCallBack {
        /**
         * 无升级
         * @param updateInfo
         */
         void onNOUpgrade(UpdateInfo updateInfo);

        /**
         * 可升级
         * @param updateInfo
         */
         void onHasUpgrade(UpdateInfo updateInfo);

        /**
         * 网络问题/解析异常
         * @param errorMsg
         */
         void onError(String errorMsg);

    }

}
