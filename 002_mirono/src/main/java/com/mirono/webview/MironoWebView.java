/*
 * Wraps Android's WebView so that page navigation is gated by a network probe and the page sees
 * hardware keys as DOM keydown events. shouldOverrideUrlLoading sends most URLs to checkNetStatus,
 * which probes the URL on a background thread and reports to handler on the view's thread. handler
 * then loads either the URL or the bundled error page. On the first failure in a run,
 * netErrorFunction picks one of two exit plans from a property, and both end in mHandler. The
 * boolean flags network, isError and isConnectAfterError are shared by these steps. The chrome
 * client replaces the page's alert, confirm and prompt with native dialogs and drives the progress
 * bar.
 */
package com.mirono.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mirono.util.prop.PropertiesUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MironoWebView extends WebView {
    private static final String TAG = "MironoWebView";
    /**
     * Used for dialogs, toasts and property lookups, and cast to Activity when the app exits, so
     * the exit path needs an Activity here.
     */
    private Context mContext;
    private ProgressBar mProgressBar;

    /**
     * Every constructor calls initWebView before initView, so the clients are attached before the
     * progress bar exists; both run before any page loads.
     */
    public MironoWebView(Context context) {
        super(context);
        this.mContext = context;
        initWebView();
        initView();
    }

    public MironoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initWebView();
        initView();
    }

    public MironoWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initWebView();
        initView();
    }

    private void initView() {

        // The inflated layout is added as a child of the WebView, so the bar sits over the page;
        // mProgressBar must be set before the client callbacks touch it.
        View mLayers = inflate(this.mContext, R.layout.mirono_webview_process, null);
        this.mProgressBar = (ProgressBar) mLayers.findViewById(R.id.progressBar);
        addView(mLayers);
    }

    private void initWebView() {
        setWebChromeClient(new MironoWebChromeClient());
        setWebViewClient(new MironoWebViewClient());
        // Page scripts reach this JavaScriptInterface object through the global name "Android".
        addJavascriptInterface(new JavaScriptInterface(this.mContext), "Android");
        setBackgroundColor(255);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(0);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setSoundEffectsEnabled(false);
        // JavaScript must be on for the keydown script injected by onKeyDown and for the "Android"
        // interface to work.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setLoadWithOverviewMode(true);
        setInitialScale(-1);
        getSettings().setUseWideViewPort(true);
        getSettings().setSupportZoom(false);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setDatabaseEnabled(true);
        // getDir with mode 0 (MODE_PRIVATE) gives an app-private directory for web databases.
        getSettings().setDatabasePath(this.mContext.getDir("database", 0).getPath());
        getSettings().setDomStorageEnabled(true);
        // -1 is WebSettings.LOAD_DEFAULT, the normal cache rules.
        getSettings().setCacheMode(-1);
        getSettings().setAllowFileAccess(true);
        requestFocus();
    }

    private class MironoWebChromeClient extends WebChromeClient {
        private MironoWebChromeClient() {
        }

        /**
         * newProgress runs from 0 to 100 and maps straight onto the bar; onPageStarted and
         * onPageFinished show and hide it.
         */
        public void onProgressChanged(WebView view, int newProgress) {
            MironoWebView.this.mProgressBar.setProgress(newProgress);
        }

        /**
         * OK hands the edited text back to the script through confirm, and Cancel (a neutral
         * button here) calls cancel, so the script's prompt call gets its result only after a
         * button press.
         */
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MironoWebView.this.mContext);
            builder.setTitle("提示");
            final EditText et = new EditText(view.getContext());
            et.setSingleLine();
            et.setText(defaultValue);
            builder.setView(et);
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm(et.getText().toString());
                }
            }).setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            // With cancelling off, back or an outside tap can't close the dialog without resolving
            // result, which would leave the script waiting.
            builder.setCancelable(false);
            builder.create();
            builder.show();
            // Returning true tells the WebView the app owns the dialog and will resolve result
            // itself.
            return true;
        }

        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MironoWebView.this.mContext);
            builder.setTitle("提示：");
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;
        }

        /**
         * OK resolves the script's confirm to true and Cancel to false.
         */
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MironoWebView.this.mContext);
            builder.setTitle("提示：");
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;
        }

        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size, for example 5 MB estimated gives a 10 MB quota.
            quotaUpdater.updateQuota(2 * estimatedDatabaseSize);
        }

        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Same doubling rule for the application cache: 3 MB needed becomes 6 MB.
            quotaUpdater.updateQuota(2 * spaceNeeded);
        }
    }

    private class MironoWebViewClient extends WebViewClient {
        /**
         * Holds the start timestamp while a page loads, then the elapsed milliseconds after it
         * finishes.
         */
        private long pageTime = 0;

        private MironoWebViewClient() {
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(MironoWebView.TAG, "MironoWebView->onPageStarted:" + url);
            this.pageTime = new Date().getTime();
            Log.i(MironoWebView.TAG, "MironoWebView->onPageStarted:" + new Date().getTime());
            super.onPageStarted(view, url, favicon);
            MironoWebView.this.mProgressBar.setVisibility(View.VISIBLE);
        }

        public void onPageFinished(WebView view, String url) {
            Log.i(MironoWebView.TAG, "MironoWebView->onPageFinished:" + new Date().getTime());
            // Start at 1000 ms and finish at 1450 ms stores 450; the value is only logged.
            this.pageTime = new Date().getTime() - this.pageTime;
            Log.i(MironoWebView.TAG, "MironoWebView->pageTime:" + this.pageTime);
            super.onPageFinished(view, url);
            MironoWebView.this.mProgressBar.setVisibility(View.GONE);
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A failed load is sent back through the same probe, so the error page or a retry
            // follows from checkNetStatus.
            shouldOverrideUrlLoading(view, failingUrl);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The static URL keeps the last requested address for the retry in mHandler case 2.
            MironoWebView.URL = url;
            // Bundled theme pages skip the network probe and load at once.
            if (url.contains("file:///android_asset/themes/")) {
                MironoWebView.this.loadUrl(url);
                return false;
            }
            // Returning true stops the WebView's own load; the page loads only if the background
            // probe succeeds.
            MironoWebView.this.checkNetStatus(url);
            return true;
        }
    }

    // Maps Android key codes to DOM key codes and dispatches a keydown event to the page
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys not listed below keep their own Android key code.
        int vConsoleKeyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                vConsoleKeyCode = 27;
                break;
            case KeyEvent.KEYCODE_9:

            case KeyEvent.KEYCODE_8:

            case KeyEvent.KEYCODE_7:

            case KeyEvent.KEYCODE_6:

            case KeyEvent.KEYCODE_5:

            case KeyEvent.KEYCODE_4:

            case KeyEvent.KEYCODE_3:

            case KeyEvent.KEYCODE_2:

            case KeyEvent.KEYCODE_1:

            case KeyEvent.KEYCODE_0:
            // Digit keys map to ASCII digit codes: KEYCODE_5 is 12 and KEYCODE_0 is 7, so 12 + 48
            // - 7 gives 53, the code for '5'.
            vConsoleKeyCode = (keyCode + 48) - KeyEvent.KEYCODE_0;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                vConsoleKeyCode = 38;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                vConsoleKeyCode = 40;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                vConsoleKeyCode = 37;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                vConsoleKeyCode = 39;
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                vConsoleKeyCode = 13;
                break;

            case KeyEvent.KEYCODE_ENTER:
                vConsoleKeyCode = 13;
                break;
            case KeyEvent.KEYCODE_DEL:
                vConsoleKeyCode = 8;
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                vConsoleKeyCode = 34;
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                vConsoleKeyCode = 33;
                break;
            case KeyEvent.KEYCODE_PAGE_UP:
                vConsoleKeyCode = 33;
                break;
            case KeyEvent.KEYCODE_PAGE_DOWN:
                vConsoleKeyCode = 34;
                break;
            case 128:
                vConsoleKeyCode = 986;
                break;
            case 129:
                vConsoleKeyCode = 989;
                break;
            case 666:
                vConsoleKeyCode = 666;
                break;
            case 777:
                vConsoleKeyCode = 777;
                break;
            case 888:
                vConsoleKeyCode = 888;
                break;
        }
        Log.d(TAG, "onKeyDown->keyCode = " + vConsoleKeyCode);
        // Builds a generic Event of type keydown that bubbles and can be cancelled, sets keyCode
        // on it and dispatches it on document, so page scripts listen on document.
        String execJavaScript = "javascript:(function d(el, type) {var evt = document.createEvent('Event');evt.initEvent(type,true,true);evt.keyCode = " + vConsoleKeyCode + ";el.dispatchEvent(evt);} )(document, 'keydown');";
        loadUrl(execJavaScript);
        // Returning false leaves the key unhandled, so default handling, such as the Activity's
        // back behaviour, still runs after the page gets the event.
        return false;
    }


    public final static int CHECK_ERROR = 0X0001;
    public final static int CHECK_SUCCESS = 0X0000;
    /**
     * network is true after the last probe succeeded. isError stops a second error plan from
     * starting during the same failure run. isConnectAfterError marks that the next success should
     * show a reconnect toast.
     */
    private boolean network = false;
    private boolean isError = false;
    private boolean isConnectAfterError;
    public static String URL = "";

    /**
     * The probe runs on a new thread because HTTP calls can't run on the main thread; it reports
     * only through handler, so it never touches the view directly.
     */
    private void checkNetStatus(final String url) {
        new Thread() {
            public void run() {
                HttpURLConnection connect = null;
                try {
                    URL url_net = new URL(url);
                    connect = (HttpURLConnection) url_net.openConnection();
                    // Only connecting is limited to 10 seconds.
                    connect.setConnectTimeout(10000);
                    // The first getResponseCode call sends the request. 200, 301 and 302 count as
                    // reachable; any other status counts as an error.
                    if (connect.getResponseCode() == HttpURLConnection.HTTP_OK
                            || connect.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM
                            || connect.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {

                        Message msg = handler.obtainMessage();
                        msg.what = CHECK_SUCCESS;
                        msg.obj = url;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(CHECK_ERROR);
                    }
                } catch (IOException | ClassCastException e) {
                    // a URL that is not HTTP, such as another file, has no HTTP connection
                    handler.sendEmptyMessage(CHECK_ERROR);
                    e.printStackTrace();
                } finally {
                    // The connection is closed whatever the outcome, so no socket stays open
                    // between probes.
                    if (connect != null)
                        connect.disconnect();
                }
            }
        }.start();

    }

    /**
     * Created without a Looper argument, so it runs on the thread that builds the view, which lets
     * it call loadUrl and show toasts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_SUCCESS:
                    MironoWebView.this.loadUrl(String.valueOf(msg.obj));
                    Log.e("MironoWebView", String.valueOf(msg.obj));

                    network = true;
                    // The reconnect toast shows only when a failure came before this success.
                    if (isConnectAfterError) {
                        Toast.makeText(mContext.getApplicationContext(), "网络重连成功...", 2000).show();
                        isConnectAfterError = false;
                    }
                    // Cancelling timer1 stops the pending exit check of plan 2 after a successful
                    // retry.
                    if (timer1 != null) {
                        timer1.cancel();
                    }
                    isError = false;
                    break;
                case CHECK_ERROR:
                    MironoWebView.this.loadUrl("file:///android_asset/themes/error.html");
                    network = false;
                    isConnectAfterError = true;
                    // Only the first error in a run starts an exit plan; isError is reset on the
                    // next success.
                    if (!isError) {
                        isError = true;
                        netErrorFunction();
                    }
                    break;
            }
        }
    };


    /**
     * The netErrorFunction property chooses the plan: 1 or 2 starts that plan, other integers do
     * nothing, a missing property is only logged and text that isn't an integer makes parseInt
     * throw.
     */
    private void netErrorFunction() {
        String netErrorFunction = PropertiesUtil.getProperty(mContext, "netErrorFunction");
        if (netErrorFunction != null) {
            int nework = Integer.parseInt(PropertiesUtil.getProperty(mContext, "netErrorFunction").trim());
            if (nework == 1) {
                netErrorFunction1();
            } else if (nework == 2) {
                netErrorFunction2();
            }
        } else {
            Log.i("www", "PropertiesUtil.getProperty(mContext, netErrorFunction) == null");
        }
    }

    /**
     * Plan 1 waits 6 seconds and then asks mHandler to exit, which it does only if no probe has
     * succeeded in the meantime.
     */
    private void netErrorFunction1() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(6 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Message msg = new Message();
                msg.what = CHECK_ERROR;
                mHandler.sendMessage(msg);
            }

        }.start();
    }

// ---------------------------网络异常，处理功能方法第一种方案结束--------------------------------

    private Timer timer1;

    /**
     * Plan 2 starts only while network is false, waits 10 seconds, probes URL again, then 5
     * seconds later checks network and asks mHandler to exit if it is still false.
     */
    private void netErrorFunction2() {
        if (!network) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            // Message code 2 is handled only by mHandler and means retry the
                            // probe.
                            msg.what = 2;
                            mHandler.sendMessage(msg);
                            // timer1 is stored in a field so that a successful probe in handler
                            // can cancel this final check.
                            timer1 = new Timer();
                            timer1.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (!network) {
                                        Message msg = new Message();
                                        msg.what = CHECK_ERROR;
                                        mHandler.sendMessage(msg);
                                    }
                                }
                            }, 5000);

                        }
                    }, 10 * 1000);

                }
            }.start();
        }
    }

    /**
     * Receives the delayed messages of both plans; CHECK_ERROR here means exit, not show the error
     * page as it does in handler.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHECK_ERROR: //网络异常，处理功能方法第一种方案，先中断等待再执行

                    // Checked again because a probe may have succeeded while the plan was waiting.
                    if (!network) {
                        Toast.makeText(mContext, "网络异常，应用程序退出...", Toast.LENGTH_SHORT).show();
                        // The Activity is finished 2 seconds later, so the toast has time to show
                        // first.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            public void run() {
                                ((Activity) mContext).finish();
                            }
                        }, 2000);
                    }
                    break;

                case 2: //网络异常，处理功能方法第二种方案，等待10秒后重新尝试连接，5秒后仍然不成功，就退出应用程序

                    // Retries the last URL recorded by shouldOverrideUrlLoading. The result goes
                    // through handler as usual, and success there sets network so the pending
                    // check lets the app stay.
                    checkNetStatus(URL);
                    break;
            }
        }
    };

}
