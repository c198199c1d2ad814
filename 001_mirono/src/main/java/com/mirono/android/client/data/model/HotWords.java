/*
 * One public list of hot search words, null until assigned.
 */
package com.mirono.android.client.data.model;

import java.util.ArrayList;

/**
 * The hot search words: <HotWords><Word>..</Word>..</HotWords>.
 */
public class HotWords {
	public ArrayList<String> wordArray;
}
