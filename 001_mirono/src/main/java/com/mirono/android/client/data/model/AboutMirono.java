/*
 * Holds the about text in one public field, null until it is set.
 */
package com.mirono.android.client.data.model;

/**
 * The about text: <About><Introduction>..</Introduction></About>.
 */
public class AboutMirono {
	public String Introduction;
}
