/*
 * Keeps no state of its own. Each method fetches MironoData.getInstance() on every call, so any
 * change in that singleton shows up in the next result.
 */
package com.mirono.android.client.pageresultlibrarydemo.util;

import com.mirono.android.client.pageresultlibrarydemo.model.parser.MironoData;

/**
 * Static pass-through to the MironoData singleton. Every argument is handed on as a string, in the
 * same order, and the generator's result is returned unchanged.
 */
public class MessageContentUtil {

    /**
     * page and pageSize stay strings here. Any numeric parsing or checking is left to MironoData.
     */
    public static String getHomePageMsgContent(String channelId, String channelCode, String page,
            String pageSize) {
        // channelId and channelCode are both forwarded unchecked, so null or empty values reach
        // MironoData as given.
        return MironoData.getInstance().generateHomePageMsgContentXml(channelId, channelCode,
                page, pageSize);
    }

    public static String getChannelPageMsgContent(String channelId, String channelCode,
            String channelName, String page, String pageSize) {
        return MironoData.getInstance().generateChannelPageMsgContent(channelId, channelCode, channelName,
                page, pageSize);
    }

    public static String getFavoritePageMsgContent(String page, String pageSize) {
        return MironoData.getInstance().generateFavoritePageMsgContent(page, pageSize);
    }

    public static String getPlayRecordPageMsgContent(String page, String pageSize) {
        return MironoData.getInstance().generatePlayRecordPageMsgContent(page, pageSize);
    }

    public static String getVideoDetailPageMsgContent(String mid) {
        return MironoData.getInstance().generateVideoDetailPageMsgContent(mid);
    }

    /**
     * Takes no arguments, so the content depends only on what MironoData holds at call time. The
     * same holds for the order and recharge pages.
     */
    public static String getSearchPageMsgContent() {
        return MironoData.getInstance().generateSearchPageMsgContent();
    }

    /**
     * These are six strings in a fixed order. A swap such as searchWords for mids still compiles,
     * so callers must keep this order.
     */
    public static String getSearchResultPageMsgContent(String page,
            String pageSize, String resultCode, String searchWords, String videoCount,
            String mids) {
        return MironoData.getInstance().generateSearchResultPageMsgContent(page,
                pageSize, resultCode, searchWords, videoCount, mids);
    }

    public static String getOrderPageMsgContent() {
        return MironoData.getInstance().generateOrderPageMsgContent();
    }

    public static String getRechargePageMsgContent() {
        return MironoData.getInstance().generateRechargePageMsgContent();
    }

    /**
     * Source comes before target. Because both are strings, passing them reversed compiles and
     * goes unnoticed here.
     */
    public static String getSwitchChannelMsgContent(String srcChannelId, String targetChannelId) {
        return MironoData.getInstance().generateSwitchChannelMsgContent(srcChannelId, targetChannelId);
    }

    /**
     * srcPage comes before targetPage and pageSize. The three channel fields follow in the same
     * order as in getChannelPageMsgContent.
     */
    public static String getChangePageIndexMsgContent(String srcPage, String targetPage, String pageSize,
            String channelId, String channelCode, String channelName) {
        return MironoData.getInstance().generateChangePageIndexMsgContent(srcPage, targetPage, pageSize,
                channelId, channelCode, channelName);
    }

    public static String getSearchMsgContent(String searchAtPage, String searchWord) {
        return MironoData.getInstance().generateSearchMsgContent(searchAtPage, searchWord);
    }

    /**
     * playtime, like page elsewhere, stays a string. mid, sid and fid are passed in that order and
     * are not checked for null here.
     */
    public static String getPlayOperationMsgContent(String operationType, String playtime, String mid,
            String sid, String fid, String videoName) {
        return MironoData.getInstance().generatePlayOperationMsgContent(operationType, playtime, mid,
                sid, fid, videoName);
    }
}
