/*
 * Lazily created singleton that holds one IRegister callback, stored by setRegistListener and
 * returned by getRegister; a later call replaces the earlier callback, and getRegister returns
 * null until one is set.
 */
package com.mirono.epg.f4k_download.base;

import android.app.Activity;

/**
 * 注册监听管理器； 单例模式
 *
 *
 */
public class RegistManager {
	private static RegistManager instance;
	private IRegister regist;
	private RegistManager() {
	
	}

	public static RegistManager getInstance() {
		if (instance == null) {
			instance = new RegistManager();
		}
		return instance;
	}

	public void setRegistListener(IRegister regist) {
		instance.regist = regist;
	}

	public IRegister getRegister() {
		return regist;
	}

	public interface IRegister {
		boolean hasRegist(Activity context);
	}


}
