/*
 * Sends GET and POST requests with HttpURLConnection and returns the response body stream only
 * when the server answers 200. Each request method turns negative timeouts into defaults and calls
 * detectProxy, which routes the request through the carrier's HTTP proxy on mobile networks. It
 * then opens a connection into the shared httpurlconnection field, sets headers and reads the
 * status code; an IO failure is printed and gives a null result. The caller owns the returned
 * stream and should hand it to closeInputStream on the same instance, which also disconnects
 * whatever connection the field last held. Constructing with a Context replaces the process-wide
 * default HTTPS hostname verifier.
 */
package com.mirono.android.client.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.mirono.android.client.util.log.Logger;
import com.mirono.android.client.util.string.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * @Description 相应的http方法 :GET/POST
 * 
 */
public class HttpUtil {

    private static final String TAG = "HttpUtil";
    public static final String REQUEST_MEEHOD_GET = "GET";
    public static final String REQUEST_MEEHOD_POST = "POST";
    public static final String Encoding_UTF8 = "utf-8";
    /**
     * Holds the connection of the most recent request. Every request method overwrites it and
     * closeInputStream disconnects it, so closeInputStream only reaches the latest request made on
     * this instance.
     */
    HttpURLConnection httpurlconnection = null;
    /** default connectTimeOut--6s */
    public static final int defaultConnectTimeou = 6 * 1000;
    /** default readTimeout--30s */
    public static final int defaultReadTimeout = 30 * 1000;
    /** Proxy **/
    Proxy mProxy = null;
    /** Context **/
    Context mContext;

    /**
     * This constructor leaves mContext null, so detectProxy finds no proxy and every request
     * goes direct.
     */
    public HttpUtil() {

    }

    /**
     * The Context is kept for detectProxy. Only this constructor installs the hostname verifier,
     * and that verifier is static, so it affects every HttpsURLConnection opened later in the
     * process, not just this instance's.
     */
    public HttpUtil(Context mcontext) {
        this.mContext = mcontext;
        setDefaultHostnameVerifier();
    }

    /**
     * The current default verifier is captured before it is replaced, so the new one delegates to
     * it and accepts exactly what the old default accepted. Each construction wraps the previous
     * wrapper once more.
     */
    private void setDefaultHostnameVerifier() {
        // 委托给原有的默认校验器进行主机名校验
        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        HostnameVerifier hv = new HostnameVerifier() {
            @Override
            public boolean verify(String urlHostName, SSLSession session) {
                return defaultVerifier.verify(urlHostName, session);
            }
        };
        HttpsURLConnection.setDefaultHostnameVerifier(hv);
    }

    /**
     * Only sets mProxy and never clears it, so once a mobile proxy host has been seen, later
     * requests on this instance keep using it whatever the network. Without a Context, or off a
     * mobile network, mProxy is left as it is.
     */
    private void detectProxy() {
        if (mContext == null)
            return;
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // 通过worknet来确定是否使用代理
        if (ni != null && ni.isAvailable()
                && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
            String proxyHost = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            // A null default host means no proxy is configured, so the connection goes direct.
            if (proxyHost != null) {
                InetSocketAddress sa = new InetSocketAddress(proxyHost, port);
                mProxy = new Proxy(Proxy.Type.HTTP, sa);
            }
        }
    }

    /**
     * @Description do POST method [by String]<br/>
     * @param urlStr
     *            Request URL
     * @param params
     *            RequestParams
     * @param connectTimeou
     *            ConnectTiemOut
     * @param readTimeout
     *            ReadTimeOut
     * @return InputStream
     */
    public InputStream doPost(String urlStr, String params,
            int connectTimeou, int readTimeout, Bundle otherParams) {
        Logger.debug(TAG, "doPost : url:" + urlStr + "|params:" + params
                + "|connectTimeou:" + connectTimeou + "|readTimeout:"
                + readTimeout);
        // Only negative values fall back to the defaults, so -1 becomes 6000 ms. A value of 0 is
        // passed through, and HttpURLConnection treats 0 as no timeout.
        connectTimeou = connectTimeou < 0 ? defaultConnectTimeou
                : connectTimeou;
        readTimeout = readTimeout < 0 ? defaultReadTimeout : readTimeout;
        InputStream is = null;
        try {
            // The body is encoded first so that Content-length counts bytes, not characters:
            // "a=1&b=2" gives 7. A null params throws NullPointerException here, which the catch
            // clauses below do not cover, so it reaches the caller.
            byte[] requestStringBytes = params.getBytes(Encoding_UTF8);
            // 6-2获得URL对象
            URL url = new URL(urlStr);
            // 启动代理检测
            detectProxy();
            // 6-3设置HttpUrlConnection实例：使用URL连接对象的openConnection()方法获得一个HttpUrlConnection实例
            // 设置是否使用Proxy
            if (mProxy != null)
                httpurlconnection = (HttpURLConnection) url
                        .openConnection(mProxy);
            else
                httpurlconnection = (HttpURLConnection) url.openConnection();
            httpurlconnection.setConnectTimeout(connectTimeou);
            // 6-4设置通用的请求属性
            httpurlconnection.setReadTimeout(readTimeout);
            // 6-5设置POST
            httpurlconnection.setDoInput(true);
            // setDoOutput must be set before connect; without it getOutputStream throws
            // ProtocolException.
            httpurlconnection.setDoOutput(true);
            httpurlconnection.setUseCaches(false);
            // The method must be set before connect(), because connecting fixes it.
            httpurlconnection.setRequestMethod(REQUEST_MEEHOD_POST);
            httpurlconnection.setRequestProperty("Content-length",
                    "" + requestStringBytes.length);
            httpurlconnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            httpurlconnection.setRequestProperty("Connection", "Keep-Alive");
            // 6-6建立实际的连接
            httpurlconnection.connect();
            // 6-7写入request body
            OutputStream outputStream = httpurlconnection.getOutputStream();
            outputStream.write(requestStringBytes);// 发送数据
            outputStream.flush();
            outputStream.close();
            // getResponseCode completes the exchange and reads the status line. Any other code,
            // including 201 or 204, leaves is null, so a caller cannot tell a non-200 reply from a
            // network failure.
            int code = httpurlconnection.getResponseCode();
            Logger.debug(TAG, "code IS :" + code);
            if (code == HttpURLConnection.HTTP_OK) {
                is = httpurlconnection.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Failures are only printed, and the method then returns null.
            e.printStackTrace();
        }

        // The stream is not closed here; the caller reads it and then passes it to
        // closeInputStream.
        return is;
    }

    /**
     * @Description do POST method [by String]<br/>
     * @param urlStr
     *            Request URL
     * @param params
     *            RequestParams
     * @param connectTimeou
     *            ConnectTiemOut
     * @param readTimeout
     *            ReadTimeOut
     * @return InputStream
     */
    public InputStream doPost2(String urlStr, String params,
            int connectTimeou, int readTimeout, Bundle headerParams) {
        // Same flow as doPost, plus caller-supplied headers taken from headerParams.
        Logger.debug(TAG, "doPost : url:" + urlStr + "|params:" + params
                + "|connectTimeou:" + connectTimeou + "|readTimeout:"
                + readTimeout);
        connectTimeou = connectTimeou < 0 ? defaultConnectTimeou
                : connectTimeou;
        readTimeout = readTimeout < 0 ? defaultReadTimeout : readTimeout;
        InputStream is = null;
        try {
            byte[] requestStringBytes = params.getBytes(Encoding_UTF8);
            // 6-2获得URL对象
            URL url = new URL(urlStr);
            // 启动代理检测
            detectProxy();
            // 6-3设置HttpUrlConnection实例：使用URL连接对象的openConnection()方法获得一个HttpUrlConnection实例
            // 设置是否使用Proxy
            if (mProxy != null)
                httpurlconnection = (HttpURLConnection) url
                        .openConnection(mProxy);
            else
                httpurlconnection = (HttpURLConnection) url.openConnection();
            httpurlconnection.setConnectTimeout(connectTimeou);
            // 6-4设置通用的请求属性
            httpurlconnection.setReadTimeout(readTimeout);
            // 6-5设置POST
            httpurlconnection.setDoInput(true);
            httpurlconnection.setDoOutput(true);
            httpurlconnection.setUseCaches(false);
            httpurlconnection.setRequestMethod(REQUEST_MEEHOD_POST);
            // Caller headers are set before the fixed ones, so a Bundle key equal to
            // Content-length, Content-Type or Connection is overwritten by the values below.
            if (headerParams != null) {
                Set<String> keySet = headerParams.keySet();
                for (String string : keySet) {
                    // Every value must be a String. Any other type throws ClassCastException,
                    // which doPost2's catch clauses do not handle, so it reaches the caller.
                    httpurlconnection.setRequestProperty(string,
                            (String) headerParams.get(string));
                }
            }
            httpurlconnection.setRequestProperty("Content-length",
                    "" + requestStringBytes.length);
            httpurlconnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            httpurlconnection.setRequestProperty("Connection", "Keep-Alive");

            // 6-6建立实际的连接
            httpurlconnection.connect();
            // 6-7写入request body
            OutputStream outputStream = httpurlconnection.getOutputStream();
            outputStream.write(requestStringBytes);// 发送数据
            outputStream.flush();
            outputStream.close();
            int code = httpurlconnection.getResponseCode();
            Logger.debug(TAG, "code IS :" + code);
            if (code == HttpURLConnection.HTTP_OK) {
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
     * @Description do POST method [by byte]<br/>
     * @param urlStr
     *            Request URL
     * @param params
     *            RequestParams
     * @param connectTimeou
     *            ConnectTiemOut
     * @param readTimeout
     *            ReadTimeOut
     * @return InputStream
     */
    public InputStream doPostSpecial(String urlStr, String params,
            int connectTimeou, int readTimeout, Bundle otherParams) {
        // Same flow as doPost; only the Content-Type differs.
        Logger.debug(TAG, "doPost : url:" + urlStr + "|params:" + params
                + "|connectTimeou:" + connectTimeou + "|readTimeout:"
                + readTimeout);
        connectTimeou = connectTimeou < 0 ? defaultConnectTimeou
                : connectTimeou;
        readTimeout = readTimeout < 0 ? defaultReadTimeout : readTimeout;
        InputStream is = null;
        try {
            byte[] requestStringBytes = params.getBytes(Encoding_UTF8);
            // 6-2获得URL对象
            URL url = new URL(urlStr);
            // 启动代理检测
            detectProxy();
            // 6-3设置HttpUrlConnection实例：使用URL连接对象的openConnection()方法获得一个HttpUrlConnection实例
            // 设置是否使用Proxy
            if (mProxy != null)
                httpurlconnection = (HttpURLConnection) url
                        .openConnection(mProxy);
            else
                httpurlconnection = (HttpURLConnection) url.openConnection();
            httpurlconnection.setConnectTimeout(connectTimeou);
            // 6-4设置通用的请求属性
            httpurlconnection.setReadTimeout(readTimeout);
            // 6-5设置POST
            httpurlconnection.setDoInput(true);
            httpurlconnection.setDoOutput(true);
            httpurlconnection.setUseCaches(false);
            httpurlconnection.setRequestMethod(REQUEST_MEEHOD_POST);
            httpurlconnection.setRequestProperty("Content-length",
                    "" + requestStringBytes.length);
            // The body is still the UTF-8 bytes of params; only its label changes to raw binary.
            httpurlconnection.setRequestProperty("Content-Type",
                    "application/octet-stream");
            httpurlconnection.setRequestProperty("Connection", "Keep-Alive");

            // 6-6建立实际的连接
            httpurlconnection.connect();
            // 6-7写入request body
            OutputStream outputStream = httpurlconnection.getOutputStream();
            outputStream.write(requestStringBytes);// 发送数据
            outputStream.flush();
            outputStream.close();
            int code = httpurlconnection.getResponseCode();
            Logger.debug(TAG, "code IS :" + code);
            if (code == HttpURLConnection.HTTP_OK) {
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
     * writeUTF writes a two-byte big-endian length and then modified UTF-8, so "ab" becomes {0, 2,
     * 'a', 'b'}. A null string, or one whose encoding exceeds 65535 bytes, throws inside the try,
     * and the method returns null.
     */
    public static byte[] writeString(String string) {
        byte postdata[] = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeUTF(string);
            dos.flush();
            dos.close();
            postdata = bos.toByteArray();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postdata;
    }

    /**
     * @Description do GET method <br/>
     * @param urlStr
     *            Request URL
     * @param params
     *            RequestParams
     * @param connectTimeou
     *            ConnectTiemOut
     * @param readTimeout
     *            ReadTimeOut
     * @return InputStream
     */
    public InputStream doGet(String urlStr, String params, int connectTimeou,
            int readTimeout, Bundle otherParams) {
        Logger.debug(TAG, "doGet : url:" + urlStr + "|params:" + params
                + "|connectTimeou:" + connectTimeou + "|readTimeout:"
                + readTimeout);
        connectTimeou = connectTimeou < 0 ? defaultConnectTimeou
                : connectTimeou;
        readTimeout = readTimeout < 0 ? defaultReadTimeout : readTimeout;
        InputStream is = null;
        try {
            String requestUrl = StringUtil.isNotNull(params) ? urlStr + "&"
                    + params : urlStr;

            // 6-2获得URL对象
            URL url = new URL(requestUrl);
            // 6-3设置HttpUrlConnection实例：使用URL连接对象的openConnection()方法获得一个HttpUrlConnection实例
            // 启动代理检测
            detectProxy();
            // 设置是否使用Proxy
            if (mProxy != null)
                httpurlconnection = (HttpURLConnection) url
                        .openConnection(mProxy);
            else
                httpurlconnection = (HttpURLConnection) url.openConnection();
            httpurlconnection.setConnectTimeout(connectTimeou);
            // 6-4设置通用的请求属性
            httpurlconnection.setReadTimeout(readTimeout);
            httpurlconnection
                    .addRequestProperty("Content-type",
                            "application/x-www-form-urlencoded;charset=utf-8");
            // 6-6建立实际的连接
            httpurlconnection.connect();
            // The code stays -1 when getResponseCode throws EOFException, and that case then
            // returns null with no stack trace printed.
            int code = -1;
            try {
                code = httpurlconnection.getResponseCode();
            } catch (EOFException e) {

            }
            Logger.debug(TAG, "code IS :" + code);
            if (code == HttpURLConnection.HTTP_OK) {
                is = httpurlconnection.getInputStream();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Unlike the POST methods, doGet also catches runtime exceptions and returns null.
            e.printStackTrace();
        }

        return is;
    }

    /**
     * @Description do GET method <br/>
     * @param urlStr
     *            Request URL
     * @param params
     *            RequestParams
     * @param connectTimeou
     *            ConnectTiemOut
     * @param readTimeout
     *            ReadTimeOut
     * @return InputStream
     */
    public InputStream doGet2(String urlStr, String params, int connectTimeou,
            int readTimeout, Bundle headerParams) {
        // Same flow as doGet, plus caller-supplied headers taken from headerParams.
        Logger.debug(TAG, "doGet : url:" + urlStr + "|params:" + params
                + "|connectTimeou:" + connectTimeou + "|readTimeout:"
                + readTimeout);
        connectTimeou = connectTimeou < 0 ? defaultConnectTimeou
                : connectTimeou;
        readTimeout = readTimeout < 0 ? defaultReadTimeout : readTimeout;
        InputStream is = null;
        try {
            String requestUrl = StringUtil.isNotNull(params) ? urlStr + "&"
                    + params : urlStr;

            // 6-2获得URL对象
            URL url = new URL(requestUrl);
            // 6-3设置HttpUrlConnection实例：使用URL连接对象的openConnection()方法获得一个HttpUrlConnection实例
            // 启动代理检测
            detectProxy();
            // 设置是否使用Proxy
            if (mProxy != null)
                httpurlconnection = (HttpURLConnection) url
                        .openConnection(mProxy);
            else
                httpurlconnection = (HttpURLConnection) url.openConnection();
            httpurlconnection.setConnectTimeout(connectTimeou);
            // 6-4设置通用的请求属性
            httpurlconnection.setReadTimeout(readTimeout);
            httpurlconnection
                    .addRequestProperty("Content-type",
                            "application/x-www-form-urlencoded;charset=utf-8");
            // Caller headers are set after the Content-type header above, so a Bundle key with the
            // same name replaces it.
            if (headerParams != null) {
                Set<String> keySet = headerParams.keySet();
                for (String string : keySet) {
                    httpurlconnection.setRequestProperty(string, (String) headerParams.get(string));
                }
            }
            // 6-6建立实际的连接
            httpurlconnection.connect();
            int code = -1;
            try {
                code = httpurlconnection.getResponseCode();
            } catch (EOFException e) {

            }
            Logger.debug(TAG, "code IS :" + code);
            if (code == HttpURLConnection.HTTP_OK) {
                is = httpurlconnection.getInputStream();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Because of this clause, a ClassCastException from a non-String header value is
            // printed, and doGet2 returns null instead of throwing.
            e.printStackTrace();
        }

        return is;
    }

    // 根据网络状态(是否有代理)打开连接
    private HttpURLConnection getUrlByNetWorkState(String strUrl)
            throws IOException {
        // Proxy detection runs before the URL is parsed. A malformed URL surfaces as
        // MalformedURLException, which is a subclass of IOException.
        detectProxy();
        URL url = new URL(strUrl);
        HttpURLConnection con = null;
        // 设置是否使用Proxy
        if (mProxy != null)
            con = (HttpURLConnection) url.openConnection(mProxy);
        else
            con = (HttpURLConnection) url.openConnection();

        // The connection is returned unopened and is not stored in httpurlconnection, so
        // closeInputStream will not disconnect it.
        return con;
    }

    /**
     * Closes the stream first and then disconnects the latest connection held in the field. A null
     * stream still leads to the disconnect.
     */
    public void closeInputStream(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (httpurlconnection != null)
            httpurlconnection.disconnect();
    }
}
