/*
 * Lifecycle contract for an authentication service: start, exit, server lookup, file removal,
 * status.
 */
package com.mirono.epg.corelib.model.auth;

/**
 * 认证系统启用接口
 *
 */
public interface IAuth {
	void startAuth();

	void exitAuth();

	String getAuthServer();

	void deleteAuthFiles();

	boolean isAuthRunning();
}
