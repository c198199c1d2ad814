/*
 * Holds one shared string constant, TAG, set to the player activity's name.
 */
package com.mirono.epg.player;

public class MironoPlayerConfig {
	public static final String TAG = "MironoPlayerActivity";

}
