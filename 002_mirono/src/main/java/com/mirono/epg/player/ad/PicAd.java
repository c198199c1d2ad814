/*
 * Describes one picture ad: its image path, how long it shows, when it is inserted and whether it
 * has been shown.
 */
package com.mirono.epg.player.ad;

import java.io.Serializable;

@Deprecated
public class PicAd implements Serializable
{

	private static final long serialVersionUID = 1936467725323277710L;
	public String pic = "";// 图片地址，包含文件名
	public int length = 0;// 图片持续时间
	public int inserttime = 0;// 插入时间,单位秒
	public boolean isshow = false;// 该广告是否已经显示
}
