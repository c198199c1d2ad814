/*
 * Callback through which the notification list reports the chosen message and its list.
 */
package com.mirono.epg.view.mymagic;

import com.mirono.epg.corelib.model.account.MessageInfo;

import java.util.List;

public interface MessageNotificationItemListener {

	void onKey(List<MessageInfo> list, MessageInfo info);

}
