/*
 * Holds one mediainfo entry of an ad position as ADResponse parses it, with every attribute kept
 * as the raw XML string and the element's text kept in data. The converter later parses length
 * into an int and reads type, content, data and amid.
 */
package com.mirono.epg.player.ad.vo;

import java.io.Serializable;

public class ADMediaInfo implements Serializable {

	private static final long serialVersionUID = 711339072889086991L;

	public String amid;
	public String type;
	public String format;
	public String length;
	/**
	 * 介绍内容
	 */
	public String content;
	public String buttoncode;
	public String ordernum;
	public String size;
	public String coderate;
	public String storetype;
	public String width;
	public String height;
	public String hreflink;
	/**
	 * This is the element text, which the converter copies into VideoAd.video or PicAd.pic.
	 */
	public String data;

	@Override
	public String toString() {
		return "MediaInfo [amid=" + amid + ", type=" + type + ", format="
				+ format + ", length=" + length + ", content=" + content
				+ ", buttoncode=" + buttoncode + ", ordernum=" + ordernum
				+ ", size=" + size + ", coderate=" + coderate + ", storetype="
				+ storetype + ", width=" + width + ", height=" + height
				+ ", hreflink=" + hreflink + ", data=" + data + "]";
	}

}
