/*
 * Stand-in for the vendor's native launcher library com.vooleglib.MironoGLib (a JNI library that
 * cannot be had here): execute(path) starts the file at path as a process, as the native call does.
 * It hands the process its own class path in CLASSPATH, so that the agent launcher (the asset
 * youpengagent) finds the agent replacement stubs.PlayAgent.
 */
package com.vooleglib;

import java.io.File;
import java.io.IOException;

public class MironoGLib {

	public static int execute(String path) {
		try {
			new File(path).setExecutable(true);
			ProcessBuilder process = new ProcessBuilder(path).inheritIO();
			process.environment().put("CLASSPATH", System.getProperty("java.class.path"));
			process.start();
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
	}
}
