/*
 * One user-info item: its code and the text of its value.
 */
package com.mirono.android.client.data.model.controller;

/**
 * One item of a user's info: <Info code><Value>..</Value></Info>.
 */
public class Info {
	public String code;
	public String Value;
}
