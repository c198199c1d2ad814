/*
 * Result of a login, with the user's info keyed by code. toString relies on DataResult's default
 * toString, so logs show that object's identity, not its code.
 */
package com.mirono.android.client.data.model.controller;

import java.util.HashMap;
import com.mirono.android.client.data.model.common.DataResult;

/**
 * The result of a login: its DataResult and the user's info by code.
 */
public class LoginResultMsg {
	public HashMap<String, Info> UserInfoArray;
	public DataResult DataResult;

	@Override
	public String toString() {
		return "LoginResultMsg [DataResult=" + DataResult + ", UserInfoArray=" + UserInfoArray + "]";
	}
}
