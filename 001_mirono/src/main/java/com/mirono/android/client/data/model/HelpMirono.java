/*
 * Holds the help text in one public field, null until it is set.
 */
package com.mirono.android.client.data.model;

/**
 * The help text: <Help><Introduction>..</Introduction></Help>.
 */
public class HelpMirono {
	public String Introduction;
}
