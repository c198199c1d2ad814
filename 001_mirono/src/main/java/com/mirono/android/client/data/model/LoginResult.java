/*
 * Public-field record of a login reply in which every field is raw text, null until it is set.
 */
package com.mirono.android.client.data.model;

/**
 * The reply to a login: the texts of its result, error and user tags.
 */
public class LoginResult {
	public String result;
	public String error;
	public String TransparentString;
	public String uid;
	public String account;
	public String ispid;
	public String username;
	public String email;
}
