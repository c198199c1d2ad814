/*
 * Stand-in for the vendor's native launcher library com.vooleglib.MironoGLib (a JNI library that
 * cannot be had here): execute(path) starts the file at path as a process, as the native call does.
 */
package com.vooleglib;

import java.io.File;
import java.io.IOException;

public class MironoGLib {

	public static int execute(String path) {
		try {
			new File(path).setExecutable(true);
			new ProcessBuilder(path).inheritIO().start();
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
	}
}
