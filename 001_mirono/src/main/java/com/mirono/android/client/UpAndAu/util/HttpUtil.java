package com.mirono.android.client.UpAndAu.util;

/**
 * The upgrade library's HTTP: the library's HttpUtil, built without a Context and so without
 * the mobile proxy.
 */
public class HttpUtil extends com.mirono.android.client.util.net.HttpUtil {
}
