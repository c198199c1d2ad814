/*
 * Shows a two-pane message center. On the left is a UserCenterLeftView menu with two entries. On
 * the right is a RelativeLayout that stacks the notification list, the message reader and the
 * about pane, and only one of them is visible at a time. Picking a menu item calls showRightView.
 * Choosing a notification opens it in MessageEmailView, whose previous, next and back callbacks
 * walk the same list or return to the notifications. Every switch also changes the menu's
 * right-focus id, so D-pad RIGHT lands on the visible pane.
 */
package com.mirono.epg.view.mymagic;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mirono.epg.base.BaseLinearLayout;
import com.mirono.epg.base.common.DisplayManager;
import com.mirono.epg.corelib.model.account.MessageInfo;
import com.mirono.epg.corelib.model.account.MessageInfoResult;
import com.mirono.epg.corelib.model.utils.LogUtil;
import com.mirono.epgfor4k.R;
import com.mirono.tvutils.BitmapUtil;

import java.util.List;

public class MessageCenterView extends BaseLinearLayout {
	private final static int NOTIFICATION = 0;
	private final static int ABOUTMAGIC = 1;
	/**
	 * Label ids in menu order. Each index matches the NOTIFICATION or ABOUTMAGIC constant that
	 * showRightView switches on, so reordering them breaks that mapping.
	 */
	private static final int[] itemNames = new int[] { R.string.mymagic_mc_notification, R.string.mymagic_mc_recharge_aboutmagic };

	private UserCenterLeftView leftView = null;
	private MessageNotificationView notificationView = null;
	private MessageEmailView messageEmailView = null;

	private MessageAboutView aboutView = null;

	public MessageEmailView getMessageEmailView() {
		return messageEmailView;
	}

	public MessageCenterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MessageCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MessageCenterView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);

		leftView = new UserCenterLeftView(context, 2);
		leftView.setData(itemNames);
		leftView.setId(R.id.messagecenterleftview_id);

		// Both children are FILL_PARENT, so LinearLayout shares out the shortfall by weight and
		// the larger weight gets the smaller share. Ignoring margins, the menu gets 10/53 of the
		// width and the right pane gets 43/53.
		LinearLayout.LayoutParams param_left = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
				43.0f);
		param_left.leftMargin = DisplayManager.GetInstance().changeWidthSize(35);
		param_left.bottomMargin = DisplayManager.GetInstance().changeHeightSize(55);

		leftView.setLayoutParams(param_left);

		addView(leftView);

		RelativeLayout layout_right = new RelativeLayout(context);
		LinearLayout.LayoutParams param_right = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
				10.0f);

		param_right.rightMargin = DisplayManager.GetInstance().changeWidthSize(30);
		param_right.bottomMargin = DisplayManager.GetInstance().changeHeightSize(55);

		BitmapDrawable drawable = new BitmapDrawable(getResources(), BitmapUtil.readBitmap(context,
				R.drawable.cs_mymagic_consumer_right_bg));
		layout_right.setBackgroundDrawable(drawable);
		layout_right.setLayoutParams(param_right);

		notificationView = new MessageNotificationView(context);
		RelativeLayout.LayoutParams param_notificationView = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// This is a raw 5 px, unlike the other margins, which are scaled through DisplayManager.
		param_notificationView.leftMargin = 5;
		param_notificationView.rightMargin = DisplayManager.GetInstance().changeWidthSize(15);
		param_notificationView.topMargin = DisplayManager.GetInstance().changeHeightSize(20);

		notificationView.setLayoutParams(param_notificationView);
		layout_right.addView(notificationView);

		// The reader and the about pane overlap the notification list in the same RelativeLayout,
		// and only their visibility tells them apart.
		messageEmailView = new MessageEmailView(context);
		layout_right.addView(messageEmailView);

		aboutView = new MessageAboutView(context);
		layout_right.addView(aboutView);

		addView(layout_right);

		// Runs before the listeners are attached, and needs leftView already built because
		// showRightView sets its focus target.
		showRightView(NOTIFICATION);

		addViewListener();

	}

	private void addViewListener() {
		if (null != leftView) {
			leftView.setUserCenterLeftItemSelectedListener(new UserCenterLeftView.UserCenterLeftItemSelectedListener() {

				@Override
				public void onItemSelected(UserCenterLeftView.UserCenterLeftItemView leftItemView) {
					// The tag is cast to Integer and must equal a menu index, 0 or 1. Any other
					// value falls to the default case and changes nothing.
					int currentPosition = (Integer) leftItemView.getTag();
					showRightView(currentPosition);
				}

			});
		}

		if (null != notificationView) {
			notificationView.setMessageNotifcationItemListener(new MessageNotificationItemListener() {

				@Override
				public void onKey(List<MessageInfo> list, MessageInfo info) {
					showEmailView(list, info);
				}
			});
		}

		if (null != messageEmailView) {
			messageEmailView.setEmailButtonListener(new MessageEmailView.EmailButtonListener() {

				@Override
				public void previous(List<MessageInfo> list, MessageInfo info) {
					// indexOf relies on MessageInfo equality. At index 0 the guard fails, so the
					// current message stays on screen.
					int index = list.indexOf(info);
					if ((index - 1) >= 0) {
						messageEmailView.setData(list, list.get(index - 1));
					}
				}

				@Override
				public void next(List<MessageInfo> list, MessageInfo info) {
					int len = list.size();
					int index = list.indexOf(info);
					// Example: with three messages and index 2 shown, 3 <= 2 fails and the view
					// stays put; from index 1 it moves to index 2.
					if ((index + 1) <= (len - 1)) {

						messageEmailView.setData(list, list.get(index + 1));

					}
				}

				@Override
				public void back() {
					hideEmailView();
				}
			});
		}

	}

	/**
	 * Moves the menu highlight and shows the matching pane. leftView must already exist, which
	 * init guarantees.
	 */
	public void setLeftViewPosition(int currentSelected) {
		leftView.setSelectedIndex(currentSelected);
		showRightView(currentSelected);
	}

	private void showRightView(int currentPosition) {
		switch (currentPosition) {
		case NOTIFICATION:
			showNotificationView();
			// Each pane has its own focus target id, so RIGHT from the menu enters whichever pane
			// is visible.
			leftView.setNextFocusRightId(R.id.messasge_notification_mainview);
			break;
		case ABOUTMAGIC:
			showAboutView();
			leftView.setNextFocusRightId(R.id.srcoll);
			break;
		
		default:
			break;
		}
	}

	public void setNotificationViewData(MessageInfoResult result) {
		// result must be non-null, and its list is passed straight to the notification view.
		notificationView.setData(result.getList());

	}

	public void showNotificationView() {
		notificationView.setVisibility(VISIBLE);
		aboutView.setVisibility(GONE);
		messageEmailView.setVisibility(GONE);
		leftView.setNextFocusRightId(R.id.messasge_notification_mainview);

	}

	private void showAboutView() {
		aboutView.setVisibility(VISIBLE);
		notificationView.setVisibility(GONE);
		messageEmailView.setVisibility(GONE);
	}

	/**
	 * Loads the message before making the reader visible, then focuses it. The menu's RIGHT is
	 * pointed at the previous-message button, which carries that id.
	 */
	private void showEmailView(List<MessageInfo> list, MessageInfo info) {
		messageEmailView.setData(list, info);
		messageEmailView.setVisibility(VISIBLE);
		notificationView.setVisibility(GONE);
		aboutView.setVisibility(GONE);
		messageEmailView.requestFocus();
		leftView.setNextFocusRightId(R.id.messagecenterremail_up);
	}
	
	/**
	 * Called by both the back-button callback and the BACK key. It requests focus on the list so
	 * focus does not remain on the reader it hides.
	 */
	public void	hideEmailView() {
		notificationView.setVisibility(VISIBLE);
		notificationView.requestFocus();
		messageEmailView.setVisibility(GONE);
		aboutView.setVisibility(GONE);
		leftView.setNextFocusRightId(R.id.messasge_notification_mainview);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b=false;
		LogUtil.d("MessageCenterView onKeyDown 1");
		// BACK is consumed only while the reader is showing, and it returns to the notification
		// list. Any other key, or BACK on another pane, goes to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK&&messageEmailView.getVisibility()==VISIBLE){
			LogUtil.d("MessageCenterView onKeyDown 2");
			hideEmailView();
			b=true;
		}else{
			b=super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
