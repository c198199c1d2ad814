/*
 * Holds three strings and moves them across a binder as three writeString calls in the order uid,
 * hid, oemid. The private Parcel constructor reads them back in that same order, so adding a field
 * means changing both places together. CREATOR is what readers such as the AIDL proxy use to
 * rebuild an instance.
 */
package com.mirono.epg.cooperation.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** The device's user, as the AIDL service hands it to other apps. */
public class MironoUser implements Parcelable {
	private String uid;
	private String hid;
	private String oemid;

	/**
	 * Used to build a user to send. Every field stays null until its setter is called.
	 */
	public MironoUser() {
	}

	private MironoUser(Parcel in) {
		uid = in.readString();
		hid = in.readString();
		oemid = in.readString();
	}

	public static final Creator<MironoUser> CREATOR = new Creator<MironoUser>() {
		@Override
		public MironoUser createFromParcel(Parcel in) {
			return new MironoUser(in);
		}

		@Override
		public MironoUser[] newArray(int size) {
			return new MironoUser[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(uid);
		out.writeString(hid);
		out.writeString(oemid);
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getOemid() {
		return oemid;
	}

	public void setOemid(String oemid) {
		this.oemid = oemid;
	}
}
