/*
 * Shows a paged list of message notifications, five rows per page, under a fixed header of
 * subject, sender and time columns, with a page navigator below. setData stores the full list,
 * resets to page 1 and computes the page count. getCurrentMessageList then slices out the current
 * page and setListDate copies it into the row views, hiding unused rows. The navigator's callback
 * runs the same slice-and-fill path through GotoPage. Clicking a row passes the full list and that
 * row's message to the registered listener, and a focused row enlarges its text and shows a shared
 * highlight background.
 */
package com.mirono.epg.view.mymagic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.base.common.AlwaysMarqueeTextView;
import com.mirono.epg.base.common.DisplayManager;
import com.mirono.epg.base.common.PageNavigator;
import com.mirono.epg.corelib.model.account.MessageInfo;
import com.mirono.epgfor4k.R;

import java.util.List;

/**
 * 消息通知页面
 */
public class MessageNotificationView extends BaseLinearLayout {
	/**
	 * Rows per page; it sets both how many row views init builds and the size of each page slice.
	 */
	private static final int ITEM_SIZE = 5;
	private MessageNotificationItemView[] itemViews = null;
	private PageNavigator pageNavigator = null;
	/**
	 * The full list from setData; it is non-null after setData, because null input is replaced by
	 * a new empty list.
	 */
	private List<MessageInfo> infos = null;
	/**
	 * The current page's slice, a subList view of infos, so row view i shows currentInfos.get(i).
	 */
	private List<MessageInfo> currentInfos = null;
	private int currentPage = 0;
	private int totalPage = 0;
	private int totalSize = 0;
	/**
	 * A single drawable instance, used as the focused background by every row view.
	 */
	private Drawable focusedDrawable = getContext().getResources().getDrawable(
			R.drawable.cs_rank_selected_bg);
	private final int txt_size = DisplayManager.GetInstance()
			.changeTextSize(26);
	private MessageNotificationItemListener listener = null;

	public MessageNotificationView(Context context) {
		super(context);
		init(context);
	}

	public MessageNotificationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MessageNotificationView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setMessageNotifcationItemListener(
			MessageNotificationItemListener listener) {
		this.listener = listener;
	}

	/**
	 * Must run after construction, since it uses itemViews and pageNavigator built in init. Null
	 * or empty input hides all rows up front, because setListDate does nothing for an empty page
	 * and would otherwise leave earlier rows visible.
	 */
	public void setData(List<MessageInfo> infos) {
		if (infos == null || infos.size() == 0) {
			for (int i = 0; i < ITEM_SIZE; i++) {
				itemViews[i].setVisibility(INVISIBLE);
			}

			pageNavigator.setVisibility(INVISIBLE);
			// Substituting an empty list lets the steps below run with size 0: zero pages and an
			// empty slice subList(0, 0).
			infos = new java.util.ArrayList<MessageInfo>();
		} else {
			pageNavigator.setVisibility(VISIBLE);
		}
		this.infos = infos;
		initPageInfo(this.infos.size());
		getCurrentMessageList();
		setListDate();
	}

	/**
	 * For page 3 of 12 messages the slice holds 2 items, so rows 0 and 1 are filled and rows 2 to
	 * 4 are hidden.
	 */
	private void setListDate() {
		if (currentInfos != null && currentInfos.size() > 0) {
			int itemSize = currentInfos.size();
			for (int i = 0; i < ITEM_SIZE; i++) {
				if (i < itemSize) {
					MessageInfo info = currentInfos.get(i);
					itemViews[i].setVisibility(VISIBLE);
					itemViews[i].setTheme(info.getSubject());
					itemViews[i].setSender(info.getFrom());
					// Keeps only the first ten characters of the start date; a shorter string
					// throws StringIndexOutOfBoundsException.
					itemViews[i].setTime(info.getStartdate().substring(0, 10));
				} else {
					itemViews[i].setVisibility(INVISIBLE);
				}
			}
		}
	}

	/**
	 * Rounds up: 12 messages give 12 / 5 = 2 with remainder 2, so 3 pages; 10 give exactly 2; 0
	 * give 0 pages while currentPage is still set to 1.
	 */
	private void initPageInfo(int totalSize) {
		currentPage = 1;
		this.totalSize = totalSize;
		if (totalSize % ITEM_SIZE > 0) {
			totalPage = (totalSize / ITEM_SIZE) + 1;
		} else {
			totalPage = totalSize / ITEM_SIZE;
		}
		pageNavigator.setPageInfo(currentPage, totalPage);
	}

	/**
	 * pageNo is 1-based like currentPage; the navigator is updated first, then the rows are
	 * refilled.
	 */
	private void GotoPage(int pageNo) {
		currentPage = pageNo;
		pageNavigator.setPageInfo(currentPage, totalPage);
		getCurrentMessageList();
		setListDate();
	}

	/**
	 * For page 3 of 12, start is 10, and because 12 > 15 is false the end is 12, giving
	 * subList(10, 12); on page 1, 12 > 5, so the end is 5.
	 */
	private void getCurrentMessageList() {
		int startPosition = (currentPage - 1) * ITEM_SIZE;
		int endPosition;
		if (totalSize > currentPage * ITEM_SIZE) {
			endPosition = currentPage * ITEM_SIZE;
		} else {
			endPosition = totalSize;
		}
		currentInfos = infos.subList(startPosition, endPosition);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);

		LinearLayout layout_title = new LinearLayout(context);
		layout_title.setOrientation(HORIZONTAL);
		// Vertical weights share the height: 18 for the header, 17 for each row and 17 for the
		// navigator.
		LayoutParams param_layout_title = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 18f);
		layout_title.setLayoutParams(param_layout_title);
		TextView theme = new TextView(context);
		theme.setSingleLine(true);
		theme.setGravity(Gravity.CENTER);
		theme.setTextSize(TypedValue.COMPLEX_UNIT_SP, txt_size);
		theme.setText("主题");
		theme.setTextColor(Color.WHITE);
		theme.setBackgroundColor(Color.rgb(33, 33, 33));
		// The header's column weights of 5, 8 and 7 match the row views' subject, sender and time
		// columns, so the headings line up with the rows.
		LayoutParams param_theme = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 5f);
		theme.setLayoutParams(param_theme);
		layout_title.addView(theme);
		TextView sender = new TextView(context);
		sender.setGravity(Gravity.CENTER);
		sender.setTextSize(TypedValue.COMPLEX_UNIT_SP, txt_size);
		sender.setText("发件人");
		sender.setTextColor(Color.WHITE);
		sender.setBackgroundColor(Color.rgb(33, 33, 33));
		LayoutParams param_sender = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 8f);
		param_sender.leftMargin = 5;
		sender.setLayoutParams(param_sender);
		layout_title.addView(sender);
		TextView time = new TextView(context);
		time.setGravity(Gravity.CENTER);
		time.setTextSize(TypedValue.COMPLEX_UNIT_SP, txt_size);
		time.setText("时间");
		time.setTextColor(Color.WHITE);
		time.setBackgroundColor(Color.rgb(33, 33, 33));
		LayoutParams param_time = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 7f);
		param_time.leftMargin = 5;
		time.setLayoutParams(param_time);
		layout_title.addView(time);
		addView(layout_title);
		itemViews = new MessageNotificationItemView[ITEM_SIZE];

		// One LayoutParams object is reused for all five rows.
		LayoutParams param_item = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 17f);
		for (int i = 0; i < ITEM_SIZE; i++) {
			// The captured index is looked up in currentInfos when the click happens, so it
			// follows whichever page is shown.
			final int index = i;

			itemViews[i] = new MessageNotificationItemView(context);


			// The first row is where the message centre's menu moves right to.
			if (i == 0)
				itemViews[i].setId(R.id.messasge_notification_mainview);
			itemViews[i].setLayoutParams(param_item);
			itemViews[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clicks are ignored until a listener is set through
					// setMessageNotifcationItemListener.
					if (listener != null)
						listener.onKey(infos, currentInfos.get(index));

				}
			});
			addView(itemViews[i]);
		}

		pageNavigator = new PageNavigator(context);
		LayoutParams param_pageNavigator = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 17f);
		pageNavigator.setLayoutParams(param_pageNavigator);
		pageNavigator
				.setPageNavigatorListener(new PageNavigator.PageNavigatorListener() {

					@Override
					public void onGotoPage(int pageNo) {
						GotoPage(pageNo);
					}
				});
		addView(pageNavigator);
	}

	/**
	 * A non-static inner class, so each row can reach the outer view's focusedDrawable.
	 */
	public class MessageNotificationItemView extends BaseLinearLayout {
		private AlwaysMarqueeTextView txt_theme = null;
		private TextView txt_sender = null;
		private TextView txt_time = null;
		private final int txt_size = DisplayManager.GetInstance()
				.changeTextSize(25);
		private final int txt_size_focus = DisplayManager.GetInstance()
				.changeTextSize(28);

		public MessageNotificationItemView(Context context) {
			super(context);
			init(context);
		}

		public MessageNotificationItemView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context);
		}

		public MessageNotificationItemView(Context context, AttributeSet attrs,
				int defStyle) {
			super(context, attrs, defStyle);
			init(context);
		}

		public void setTheme(String string) {
			txt_theme.setText(string);
		}

		public void setSender(String string) {
			txt_sender.setText(string);
		}

		public void setTime(String string) {
			txt_time.setText(string);
		}

		/**
		 * Focusable in both modes and clickable, so focus can move onto a row and the outer click
		 * listener can fire.
		 */
		private void init(Context context) {
			setOrientation(HORIZONTAL);
			setFocusable(true);
			setFocusableInTouchMode(true);
			setClickable(true);

			txt_theme = new AlwaysMarqueeTextView(context);
			txt_theme.setMarquee(true);
			txt_theme.setGravity(Gravity.CENTER_VERTICAL);
			txt_theme.setTextSize(TypedValue.COMPLEX_UNIT_SP, txt_size);
			LayoutParams param_txt_theme = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 5f);
			param_txt_theme.leftMargin = 5;
			txt_theme.setLayoutParams(param_txt_theme);
			addView(txt_theme);

			txt_sender = new TextView(context);
			txt_sender.setGravity(Gravity.CENTER);
			txt_sender.setTextSize(TypedValue.COMPLEX_UNIT_SP, txt_size);
			LayoutParams param_txt_sender = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 8f);
			txt_sender.setLayoutParams(param_txt_sender);
			addView(txt_sender);

			txt_time = new TextView(context);
			txt_time.setGravity(Gravity.CENTER);
			txt_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, txt_size);
			LayoutParams param_txt_time = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 7f);
			txt_time.setLayoutParams(param_txt_time);
			addView(txt_time);
		}

		/**
		 * Gaining focus raises all three texts from the scaled size 25 to the scaled size 28 and
		 * sets the shared highlight; losing focus restores size 25 and clears the background.
		 */
		@Override
		protected void onFocusChanged(boolean gainFocus, int direction,
				Rect previouslyFocusedRect) {
			if (gainFocus) {
				txt_theme.setTextSize(TypedValue.COMPLEX_UNIT_SP, txt_size_focus);
				txt_sender.setTextSize(TypedValue.COMPLEX_UNIT_SP, txt_size_focus);
				txt_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, txt_size_focus);
				setBackgroundDrawable(focusedDrawable);
			} else {
				txt_theme.setTextSize(TypedValue.COMPLEX_UNIT_SP, txt_size);
				txt_sender.setTextSize(TypedValue.COMPLEX_UNIT_SP, txt_size);
				txt_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, txt_size);
				setBackgroundDrawable(null);
			}
		}

	}
}
