/*
 * Supplies device-specific integer codes for the paging, play, rewind and fast-forward keys, and
 * the values a media player reports when buffering starts and ends.
 */
package com.mirono.epg.corelib.model.keycode;

public interface IKeyCode {

	public int getPreviousPageCode();

	public int getNextPageCode();

	public int getPlayKeyCode();
	
	public int getMediRewindCode();//快退
	
	public int getMediaForwardCode();//快进

	/**
	 * 获取播放器缓冲开始的value值
	 * 
	 * @return
	 */
	public int getMediaPlayerBufferStart();

	/**
	 * 获取播放器缓冲结束的value值
	 * 
	 * @return
	 */
	public int getMediaPlayerBufferEnd();
}
