package com.mirono.util.prop;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The app's settings: assets/config.properties.
 */
public class PropertiesUtil {

	private static Properties properties;

	/** The setting key, null when it has none. */
	public static String getProperty(Context context, String key) {
		return load(context).getProperty(key);
	}

	private static synchronized Properties load(Context context) {
		if (properties == null) {
			Properties loaded = new Properties();
			try (InputStream in = context.getAssets().open("config.properties")) {
				loaded.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			} catch (IOException e) {
				e.printStackTrace();
			}
			properties = loaded;
		}
		return properties;
	}
}
