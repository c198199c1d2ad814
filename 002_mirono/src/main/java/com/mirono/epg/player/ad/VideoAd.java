/*
 * One video ad with slot, id, address, description, insert time and duration; strings default to
 * empty and numbers to zero.
 */
package com.mirono.epg.player.ad;

import java.io.Serializable;

@Deprecated
public class VideoAd implements Serializable
{

	private static final long serialVersionUID = -3268288467499177326L;
	public String pos = "";// 广告位置
	public String videoid = "";// 视频ID
	public String video = "";// 视频地址
	public String txt = "";// 视频描述
	public int inserttime = 0;// 插入时间
	public int length = 0;// 持续时间

}
