package com.mirono.android.client.util.string;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StringUtil {

	/**
	 * True for a string that holds more than blanks.
	 */
	public static boolean isNotNull(String str) {
		return str != null && str.trim().length() > 0;
	}

	/**
	 * The UTF-8 bytes of str, which the parsers read with setInput(is, "utf-8"); an empty stream
	 * for null, so that a parser gives its empty result rather than failing on a null input.
	 */
	public static InputStream convertStrToInputStream(String str) {
		return new ByteArrayInputStream(str == null ? new byte[0] : str.getBytes(StandardCharsets.UTF_8));
	}
}
