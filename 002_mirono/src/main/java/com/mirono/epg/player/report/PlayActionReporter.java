/*
 * Sends player events to a statistics service as PlayOperation page-action messages. The
 * constructor gathers app id, label, version name, package and report URL, and passes them with
 * the caller's ids to StatisticsPageActionDataService. Each report call then builds a message body
 * from the action, the player's current position and the PlayItem's ids and film name, and hands
 * it to the same service. The report URL is rebuilt from the PageReportUrl property on every call,
 * and reporting stops when that property is absent.
 */
package com.mirono.epg.player.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.mirono.android.client.pageresultlibrarydemo.service.StatisticsPageActionDataService;
import com.mirono.android.client.pageresultlibrarydemo.util.MessageContentUtil;
import com.mirono.epg.player.PlayItem;
import com.mirono.util.prop.PropertiesUtil;

// 播放行为汇报模块
public class PlayActionReporter {


    private static final int MAX_MESSAGE_LEVEL = 20;
    private static final String PageActionReportUrl = "http://reports.example:8080/appplatform/interface/appplatform_PageActionReport_actionReport.htm";//资源行为汇报接口地址
    private static final String TAG = "PlayActionReporter";

    /**
     * Caller ids, used both in initBasicData and as query parameters of the report URL.
     */
    private String hid;
    private String oemid;
    private String uid;
    private Context context;
    /**
     * Holds the body of the latest report; each call to report overwrites it.
     */
    private String bodyContent = null;

    private PlayItem item;
    private MediaPlayer player;

    public PlayActionReporter(String hid, String oemid, String uid, Context context, PlayItem item, MediaPlayer player) {

        this.context = context;
        this.hid = hid;
        this.oemid = oemid;
        this.uid = uid;
        this.item = item;
        this.player = player;

        StatisticsPageActionDataService.getInstance(context).initBasicData(hid, oemid, uid, getAppId(), getAppName(), getAppVersionName(), context.getPackageName(), getPageActionReportUrl(), MAX_MESSAGE_LEVEL);
    }

    public void report(PlayAction action) {
        Log.i(TAG, "汇报  url" + getPageActionReportUrl() + " action=" + action.getAction());
        // With no PageReportUrl property nothing is sent; the log line above still runs first and
        // prints null.
        if (getPageActionReportUrl() == null) {
            Log.e(TAG, "getPageActionReportUrl() is null");
            return;
        }

        int playtime = 0;
        // A null player or any exception leaves playtime at 0, so the report still goes out.
        try {
            playtime = player == null ? 0 : player.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }

        bodyContent = MessageContentUtil.
                getPlayOperationMsgContent(
                        action.getAction(),
                        playtime + "",
                        item.getMid(),
                        item.getSid(),
                        item.getFid(),
                        item.getFilmName());

        // The timestamp is the send time in epoch milliseconds, not the playback position.
        StatisticsPageActionDataService.getInstance(context).transferMessage("PageAction", "PlayOperation", System.currentTimeMillis(), bodyContent);

    }


    /**
     * 获取app版本号
     */
    private String getAppVersionName() {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi.versionName;
    }

    private String getPageActionReportUrl() {
        String pageReportUrl = getPageReportUrl();

        if (pageReportUrl == null) {
            return null;
        }

        String oemid = "oemid=" + this.oemid;
        String packagename = "packagename=" + context.getPackageName();
        String appid = "appId=" + getAppId();
        String uid = "uid=" + this.uid;
        String hid = "hid=" + this.hid;
        String action = "?action=PlayerReport";

        // With PageReportUrl R, oemid 7, package p, appid A, uid U and hid H, the result is
        // R?action=PlayerReport&oemid=7&packagename=p&appId=A&uid=U&hid=H; values are appended
        // without encoding.
        pageReportUrl += action + "&" + oemid + "&" + packagename + "&" + appid + "&" + uid + "&" + hid;

        return pageReportUrl;
    }

    private String getAppName() {
        // Resolves the app label from its string resource id in the application info.
        int labelRes = context.getApplicationInfo().labelRes;
        return (String) context.getText(labelRes);
    }

    /**
     * 获取app id
     */
    private String getAppId() {
        return PropertiesUtil.getProperty(context, "appid");
    }

    private String getPageReportUrl() {
        return PropertiesUtil.getProperty(context, "PageReportUrl");
    }


}
