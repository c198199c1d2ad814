/*
 * Shows a full-screen dialog that holds a web view, loads an ad page in it, and lets the page
 * close the dialog or show toasts through a JavaScript bridge. Every constructor runs init, which
 * inflates the layout once and sizes it to the screen reported by MironoDisplayManager.
 * showAdDialog then shows the dialog, configures the web view and loads the URL, and it can be
 * called again on the same instance.
 */
package com.mirono.epg.player.ad.vo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.mirono.epg.player.R;
import com.mirono.epg.player.MironoDisplayManager;
import com.mirono.webview.MironoWebView;

public class ADDialog extends Dialog {
	private View adinteractiveView;
	private int theme = R.style.FullHeightDialog;
	private int width;
	private int height;
	private DialogInterface.OnDismissListener listener;
	private Context context;

	public ADDialog(Context context) {
		super(context);
		init(context);
	}

	public ADDialog(Context context, int theme) {
		super(context, theme);
		this.theme = theme;
		init(context);
	}

	protected ADDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	public void setWidthOrHeight(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Stores the context and reads the screen size before inflating, so the content view always
	 * starts at full screen height and width.
	 */
	private void init(Context context) {
		this.context = context;
		height = MironoDisplayManager.GetInstance().getScreenHeight();
		width = MironoDisplayManager.GetInstance().getScreenWidth();
		adinteractiveView = View.inflate(context,
				R.layout.cs_player_adinteractive_player, null);
		TextView timeTick = (TextView) adinteractiveView
				.findViewById(R.id.timeTick);
		// The time tick text view in the inflated layout is hidden, so only the web page is
		// visible.
		timeTick.setVisibility(View.GONE);
		this.setContentView(adinteractiveView, new ViewGroup.LayoutParams(width, height));
	}

	public void showAdDialog(String adUrl, OnDismissListener listener) {
		this.listener = listener;
		// Because show runs only when the dialog is not already visible, a second call on an open
		// dialog just loads another URL in place.
		if (!isShowing()) {
			show();
		}
		MironoWebView webView = (MironoWebView) adinteractiveView
				.findViewById(R.id.webView);
		// Caching is turned off so each call fetches the page from the network again.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setUseWideViewPort(true);
		// The bridge is registered under the name "Android", so page script can call
		// Android.exit() to dismiss this dialog or Android.toast(text). A new bridge object is
		// added on every call.
		MironoADJavaScriptInterface mironoWebJavaScriptInterface = new MironoADJavaScriptInterface(
				this);
		webView.addJavascriptInterface(mironoWebJavaScriptInterface, "Android");
		webView.loadUrl(adUrl);
		// A null listener leaves any earlier dismiss listener in place, although the listener
		// field itself is overwritten with null.
		if (listener != null)
			ADDialog.this.setOnDismissListener(this.listener);
	}
}
