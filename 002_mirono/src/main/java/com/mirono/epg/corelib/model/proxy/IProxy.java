/*
 * Operations a proxy implementation offers: start, exit, status, play finish, file cleanup and
 * server address.
 */
package com.mirono.epg.corelib.model.proxy;

public interface IProxy {
	public void startProxy();

	public void exitProxy();
	
	public boolean isProxyRunning();
	
	public void finishPlay();
	
	public void deleteProxyFiles();
	
	public String getProxyServer();
}
