/*
 * Sends one HTTP request at a time through HttpURLConnection and hands back the response body
 * stream only when the status is 200, otherwise null. doPost writes the UTF-8 bytes of params as
 * the body, while doGet appends params to the URL. Both store their connection in one shared
 * instance field. A caller must therefore read the stream and call closeInputStream on the same
 * instance before starting another request there, since a new request replaces the stored
 * connection. writeString stands apart and frames a string the way DataOutputStream.writeUTF does.
 */
package com.mirono.android.client.pageresultlibrarydemo.util;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpUtil {
    private static final String TAG = "HttpUtil";
    public static final String REQUEST_MEEHOD_GET = "GET";
    public static final String REQUEST_MEEHOD_POST = "POST";
    /**
     * Both defaults are in milliseconds, as HttpURLConnection expects: 5 s to connect and 30 s
     * between reads.
     */
    public static final int defaultConnectTimeou = 5000;
    public static final int defaultReadTimeout = 30000;
    public static final String Encoding_UTF8 = "utf-8";

    public InputStream doPost(String url, String params, int connectTimeou, int readTimeout,
            Bundle otherParams) {
        Logger.debug(TAG, "doPost : url:" + url + "|params:" + params + "|connectTimeou:"
                + connectTimeou + "|readTimeout:" + readTimeout);
        InputStream is = null;
        // Only negative values fall back to the defaults; 0 is passed on, and HttpURLConnection
        // treats 0 as no timeout.
        if (connectTimeou < 0) {
            connectTimeou = defaultConnectTimeou;
        }
        if (readTimeout < 0) {
            readTimeout = defaultReadTimeout;
        }
        URL URL = null;
        byte[] postdata = null;
        try {
            // params must be non-null here. The body length comes from these bytes, so "é" gives a
            // Content-length of 2, not 1.
            postdata = params.getBytes(Encoding_UTF8);
            URL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return is;
        } catch (IOException e) {
            e.printStackTrace();
            return is;
        }
        try {
            httpurlconnection = (HttpURLConnection) URL.openConnection();
            httpurlconnection.setConnectTimeout(connectTimeou);
            httpurlconnection.setReadTimeout(readTimeout);
            httpurlconnection.setDoInput(true);
            httpurlconnection.setDoOutput(true);
            httpurlconnection.setUseCaches(false);

            httpurlconnection.setRequestMethod(REQUEST_MEEHOD_POST);

            httpurlconnection.setRequestProperty("Content-length", "" + postdata.length);
            httpurlconnection.setRequestProperty("Content-Type", "application/octet-stream");
            httpurlconnection.setRequestProperty("Connection", "Keep-Alive");
            // Every request setting must come before this call, because opening the output stream
            // starts the request.
            OutputStream outputStream = httpurlconnection.getOutputStream();
            outputStream.write(postdata);
            outputStream.flush();
            outputStream.close();
            // Any other status, such as 404, returns null, and the connection stays in the field
            // for closeInputStream.
            if (httpurlconnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = httpurlconnection.getInputStream();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * The result is a 2-byte big-endian length followed by modified UTF-8, so "ab" becomes 0, 2,
     * 'a', 'b'. Any failure, including an encoded length above 65535 bytes, is caught and null is
     * returned.
     */
    public static byte[] writeString(String string) {
        byte[] postdata = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeUTF(string);
            dos.flush();
            dos.close();
            postdata = baos.toByteArray();
            baos.close();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return postdata;
    }

    HttpURLConnection httpurlconnection = null;

    public InputStream doGet(String url, String params, int connectTimeou, int readTimeout,
            Bundle otherParams) {
        Logger.debug(TAG, "doGet : url:" + url + "|params:" + params + "|connectTimeou:"
                + connectTimeou + "|readTimeout:" + readTimeout);
        InputStream is = null;
        if (connectTimeou < 0) {
            connectTimeou = defaultConnectTimeou;
        }
        if (readTimeout < 0) {
            readTimeout = defaultReadTimeout;
        }
        URL URL = null;
        try {
            String requestUrl = url;
            if (StringUtil.isNotNull((params))) {
                requestUrl += ("&" + params);
            }
            URL = new URL(requestUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return is;
        } catch (IOException e) {
            e.printStackTrace();
            return is;
        }
        try {
            httpurlconnection = (HttpURLConnection) URL.openConnection();
            httpurlconnection.setConnectTimeout(connectTimeou);
            httpurlconnection.setReadTimeout(readTimeout);
            // No method is set, so the default GET is used, and getResponseCode opens the
            // connection and sends the request.
            if (httpurlconnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = httpurlconnection.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    public void closeInputStream(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Disconnects this instance's most recent connection even when is was null because the
        // status was not 200.
        if (httpurlconnection != null) {
            httpurlconnection.disconnect();
        }
    }

}
