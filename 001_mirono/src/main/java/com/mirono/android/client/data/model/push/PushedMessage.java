package com.mirono.android.client.data.model.push;

import java.util.ArrayList;
import com.mirono.android.client.data.model.common.DataResult;

/**
 * The messages pushed to a device: <PushedMessage>, its DataResult and one <Message> text each.
 */
public class PushedMessage {
	public DataResult dataResult;
	public ArrayList<String> messageArray;
}
