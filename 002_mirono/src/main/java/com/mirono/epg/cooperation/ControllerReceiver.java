/*
 * Handles a broadcast whose "data" extra is unwrapped with ControllerParser three times: the outer
 * payload yields a message, that message yields a type and an inner message, and the inner message
 * yields mid and sid. Only a "sendContent2TV" type with both mid and sid present opens
 * CooperationStartActivity with them as extras; anything else is only logged.
 */
package com.mirono.epg.cooperation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirono.epg.corelib.model.utils.LogUtil;

public class ControllerReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(final Context context, Intent intent) {
		final String data = intent.getStringExtra("data");
		LogUtil.d("ControllerReceiver-->data-->"+data);
		ControllerParser controllerParser=new ControllerParser(data);
		controllerParser.parser();
		String message = controllerParser.getMessage();
		LogUtil.d("ControllerReceiver-->message-->"+message);
		ControllerParser controllerParser_type=new ControllerParser(message);
		controllerParser_type.parser();
		String type = controllerParser_type.getType();
		LogUtil.d("ControllerReceiver-->type-->"+type);
		// Putting the constant first means a null type just fails the check instead of throwing.
		if ("sendContent2TV".equals(type)) {
			String message_content = controllerParser_type.getMessage();
			
			ControllerParser controllerParser_content=new ControllerParser(message_content);
			controllerParser_content.parser();
			String mid = controllerParser_content.getMid();
			String sid = controllerParser_content.getSid();
			LogUtil.d("ControllerReceiver-->mid-->"+mid+"-->sid-->"+sid);
			
			if (mid != null && sid != null) {
				Intent i = new Intent();
				i.setClass(context, CooperationStartActivity.class);
				i.putExtra("mid", mid);
				i.putExtra("sid", sid);
				// A receiver's context is not an Activity, so this flag is required to start one.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				
				context.startActivity(i);
			}

		}
	}
}
