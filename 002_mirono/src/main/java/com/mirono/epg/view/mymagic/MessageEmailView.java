/*
 * Shows one message in full: a scrolling subject line, a row with the sender plus previous, next
 * and back buttons, the date, a divider image and the body text. setData stores the whole list and
 * the current message, then fills the text fields. The buttons do no navigation themselves; they
 * hand that list and message to the registered EmailButtonListener, which decides what to show.
 * Until setData is first called, the buttons pass a null list and a null message.
 */
package com.mirono.epg.view.mymagic;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.base.common.AlwaysMarqueeTextView;
import com.mirono.epg.base.common.DisplayManager;
import com.mirono.epg.base.common.ShadeButton;
import com.mirono.epg.corelib.model.account.MessageInfo;
import com.mirono.epgfor4k.R;

import java.util.List;

public class MessageEmailView extends BaseLinearLayout {

	private AlwaysMarqueeTextView theme = null;
	private TextView sender = null;
	private TextView time = null;
	private TextView content = null;

	private ShadeButton previousBtn = null;
	private ShadeButton nextBtn = null;
	private ShadeButton backBtn = null;

	/**
	 * Scaled once per instance through DisplayManager. It is applied as sp to the text views and
	 * through the one-argument setTextSize to the buttons.
	 */
	private final int TXT_SIZE = DisplayManager.GetInstance().changeTextSize(26);

	/**
	 * Both are overwritten together by setData and are read only when a button is clicked.
	 */
	private MessageInfo info = null;
	private List<MessageInfo> list = null;

	private EmailButtonListener listener = null;

	public void setEmailButtonListener(EmailButtonListener listener) {
		this.listener = listener;
	}

	/**
	 * previous and next receive the list and the message currently shown; back asks the owner to
	 * close the reader.
	 */
	public interface EmailButtonListener {
		public void previous(List<MessageInfo> list, MessageInfo info);

		public void next(List<MessageInfo> list, MessageInfo info);

		public void back();
	}

	public MessageEmailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MessageEmailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MessageEmailView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);

		LinearLayout.LayoutParams param_layout = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		setLayoutParams(param_layout);

		LinearLayout layout_title = new LinearLayout(context);
		layout_title.setOrientation(VERTICAL);

		// Children are FILL_PARENT, so the shortfall is shared by weight and the larger weight
		// gets less. As a result this title block (weight 5) ends up shorter than the content
		// (weight 3).
		LinearLayout.LayoutParams param_layout_title = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, 5.0f);
		param_layout_title.topMargin = DisplayManager.GetInstance().changeHeightSize(20);
		param_layout_title.leftMargin = DisplayManager.GetInstance().changeWidthSize(30);
		param_layout_title.rightMargin = DisplayManager.GetInstance().changeWidthSize(10);
		layout_title.setLayoutParams(param_layout_title);

		// One params object is shared by theme, layout_middle and time, so editing it changes all
		// three rows.
		LinearLayout.LayoutParams param_title_item = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
				1.0f);

		theme = new AlwaysMarqueeTextView(context);
		theme.setMarquee(true);
		theme.setTextSize(TypedValue.COMPLEX_UNIT_SP, TXT_SIZE);
		theme.setGravity(Gravity.CENTER_VERTICAL);
		// Bare label prefix that stays until setData appends the subject.
		theme.setText("主题：");
		theme.setLayoutParams(param_title_item);
		layout_title.addView(theme);

		LinearLayout layout_middle = new LinearLayout(context);
		layout_middle.setOrientation(HORIZONTAL);
		layout_middle.setLayoutParams(param_title_item);

		sender = new TextView(context);
		sender.setTextSize(TypedValue.COMPLEX_UNIT_SP, TXT_SIZE);
		sender.setGravity(Gravity.CENTER_VERTICAL);
		sender.setText("发信人：");

		// With four FILL_PARENT children of total weight 18, the shortfall is 3W. Ignoring
		// margins, the sender gets W − 3W·3/18 = W/2, and each button gets W − 3W·5/18 = W/6.
		LinearLayout.LayoutParams param_sender = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 3.0f);

		sender.setLayoutParams(param_sender);
		layout_middle.addView(sender);

		// Shared by all three buttons.
		LinearLayout.LayoutParams param_btn = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 5.0f);
		param_btn.leftMargin = DisplayManager.GetInstance().changeWidthSize(10);
		param_btn.rightMargin = DisplayManager.GetInstance().changeWidthSize(10);

		previousBtn = new ShadeButton(context);
		previousBtn.setText("上一封");
		// MessageCenterView uses this id as the menu's right-focus target while the reader is
		// open.
		previousBtn.setId(R.id.messagecenterremail_up);
		previousBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks do nothing until a listener is set.
				if (null != listener) {
					listener.previous(list, info);
				}
			}
		});

		previousBtn.setTextSize(TXT_SIZE);
		previousBtn.setLayoutParams(param_btn);
		layout_middle.addView(previousBtn);

		nextBtn = new ShadeButton(context);
		nextBtn.setText("下一封");

		nextBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.next(list, info);
				}
			}
		});
		nextBtn.setTextSize(TXT_SIZE);
		nextBtn.setLayoutParams(param_btn);
		layout_middle.addView(nextBtn);

		backBtn = new ShadeButton(context);
		backBtn.setText("返回");
		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.back();
				}
			}
		});
		backBtn.setTextSize(TXT_SIZE);
		backBtn.setLayoutParams(param_btn);
		layout_middle.addView(backBtn);

		layout_title.addView(layout_middle);

		time = new TextView(context);
		time.setTextSize(TypedValue.COMPLEX_UNIT_SP, TXT_SIZE);
		time.setGravity(Gravity.CENTER_VERTICAL);
		time.setText("时间：");
		time.setLayoutParams(param_title_item);

		layout_title.addView(time);

		addView(layout_title);

		ImageView line = new ImageView(context);
		line.setBackgroundResource(R.drawable.cs_about_line);
		LinearLayout.LayoutParams param_line = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		line.setLayoutParams(param_line);
		addView(line);

		content = new TextView(context);
		content.setTextSize(TypedValue.COMPLEX_UNIT_SP, TXT_SIZE);
		LinearLayout.LayoutParams param_content = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 3.0f);

		content.setLayoutParams(param_content);

		addView(content);

	}

	/**
	 * info must be non-null, and its start date needs at least ten characters or substring throws.
	 * Only those first ten characters are shown.
	 */
	public void setData(List<MessageInfo> list, MessageInfo info) {
		this.list = list;
		this.info = info;
		theme.setText("主题：" + this.info.getSubject());
		sender.setText("发言人：" + this.info.getFrom());
		time.setText("时间：" + this.info.getStartdate().substring(0, 10));
		content.setText(info.getContent());
	}
}
