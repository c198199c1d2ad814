/*
 * Holds the client's version string in one public static, non-final field.
 */
package com.mirono.android.client.UpAndAu.constants;

public class VersionConstants {

	/**
	 * 当前版本号
	 */
	public static String currentVersion = "2.2";

}
