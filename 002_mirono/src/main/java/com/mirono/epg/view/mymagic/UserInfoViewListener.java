/*
 * Declares three no-argument click callbacks, for changing email, phone and name.
 */
package com.mirono.epg.view.mymagic;

public interface UserInfoViewListener {
	public void emailChangeOnClick();

	public void phoneChangeOnClick();

	public void nameChangeOnClick();
}
