/*
 * Holds a response's subtitle, picture and video ad lists; a list stays null unless the response
 * carries it.
 */
package com.mirono.epg.player.ad;

import java.io.Serializable;
import java.util.ArrayList;

@Deprecated
public class AdInfo implements Serializable
{

	private static final long serialVersionUID = -8395344443201616463L;
	public ArrayList<TxtAd> txtlist = null;// 字幕广告列表
	public ArrayList<PicAd> piclist = null;// 图片广告列表
	public ArrayList<VideoAd> videolist = null;// 视频广告列表

}
