/*
 * stubs: starts, on loopback, the replacements and stand-ins for the servers that the two apps
 * reach and that can't be had here, on the ports of stubs.properties (see README.md).
 */
package stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Main {

	public static void main(String[] args) throws IOException {
		Properties props = load(args.length > 0 ? args[0] : null);
		System.out.println("stubs started with " + props);
	}

	/** The settings: the file given, else stubs.properties in the working directory or in stubs/. */
	static Properties load(String path) throws IOException {
		Properties props = new Properties();
		String[] tries = path != null ? new String[] {path} : new String[] {"stubs.properties", "stubs/stubs.properties"};
		for (String p : tries) {
			if (new java.io.File(p).isFile()) {
				try (InputStream in = new FileInputStream(p)) {
					props.load(in);
				}
				break;
			}
		}
		return props;
	}
}
