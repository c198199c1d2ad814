/*
 * Public-field record of the feed-back choices; typeArray holds each type's text in order and is
 * null until assigned.
 */
package com.mirono.android.client.data.model;

import java.util.ArrayList;
import com.mirono.android.client.data.model.common.DataResult;

/**
 * The feed-back types to choose from: <FeedBackType>, its DataResult and one <Type> text each.
 */
public class FeedBackType {
	public DataResult dataResult;
	public ArrayList<String> typeArray;
}
