/*
 * Process-wide singleton that forwards every call to the one IProxy supplied through init.
 */
package com.mirono.epg.corelib.model.proxy;

public class ProxyManager {
	private static ProxyManager instance=new ProxyManager();
	private IProxy proxy;
	
	private ProxyManager(){
		proxy=null;
	}
	
	public static ProxyManager GetInstance(){
		return instance;
	}
	
	/**
	 * Must run before any other method; until then proxy is null and each forwarding call throws
	 * NullPointerException. A later call replaces the delegate.
	 */
	public void init(IProxy proxy){
		this.proxy=proxy;
	}
	
	public void startProxy() {
		proxy.startProxy();
	}

	public void exitProxy() {
		proxy.exitProxy();
	}

	public boolean isProxyRunning() {
		return proxy.isProxyRunning();
	}
	
	public void finishPlay() {
		proxy.finishPlay();
	}

	public void deleteProxyFiles(){
		proxy.deleteProxyFiles();
	}
	
	public String getProxyServer(){
		return proxy.getProxyServer();
	}
}
