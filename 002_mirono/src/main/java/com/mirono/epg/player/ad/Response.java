/*
 * Carries one parsed server reply: request number, status, description, play address,
 * billing-delay fields and video id, plus optional play-time and ad info.
 */
package com.mirono.epg.player.ad;

import java.io.Serializable;

@Deprecated
public class Response implements Serializable
{

	private static final long serialVersionUID = -5106245335084418389L;

	public String reqno = "";// 请求流水号
	public int status = 0;// 返回状态
	public String resultdesc = "";// 结果描述
	public String play_url = "";// 视频播放地址
	public int delaydeduct = 0;// 是否延迟计费
	public int delaytime = 0;// 需要观看时长
	public int pid = 0; // 自动连播的用的视频id
	/**
	 * Both stay null when the reply has no playtime or adinfo element.
	 */
	public PlayTime playtime = null;
	public AdInfo adinfo = null;

}
