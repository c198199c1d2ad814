/*
 * One subtitle ad: its id, its text, and its insert time and duration, both in seconds.
 */
package com.mirono.epg.player.ad;

import java.io.Serializable;

@Deprecated
public class TxtAd implements Serializable
{

	private static final long serialVersionUID = 311912909167178276L;
	public String txtid = "";// 字幕广告ID
	public String txt = "";// 字幕内容
	public int inserttime = 0;// 插入时间,单位秒
	public int length = 0;// 字幕持续时间，单位秒

}
