/*
 * Public-field login request; toString prints type and UserName but leaves Password out of logs.
 */
package com.mirono.android.client.data.model.controller;

/**
 * A login request: <LoginInfo type><UserName/><Password/></LoginInfo>.
 */
public class LoginMsg {
	public String type;
	public String UserName;
	public String Password;

	@Override
	public String toString() {
		return "LoginMsg [type=" + type + ", UserName=" + UserName + "]";
	}
}
