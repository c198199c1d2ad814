/*
 * Maps a URL to a stable path under the app's files directory, so the same URL always gives the
 * same file.
 */
package com.mirono.epg.player.ad.vo;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/** Where an ad picture is cached: files/imgs/<md5 of its URL>. The file is not made here. */
public class MD5Util {
	public static File getAdCacheFile(Context context, String url) {
		String name;
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			// Signum 1 reads the digest as a positive number, and %032x pads it with leading zeros
			// to 32 hex digits.
			name = String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			// If MD5 or UTF-8 is unavailable, the String hash code, which may be negative, names
			// the file.
			name = String.valueOf(url.hashCode());
		}
		return new File(context.getFilesDir() + "/imgs", name);
	}
}
