/*
 * Per-connection state that NIOServer keys by channel hash code: a flag with the time it was last
 * raised, and a buffer (10240 chars initial capacity) holding text received after the last
 * newline.
 */
package com.mirono.epg.vurcserver.net;

public class ChannelState {
	private boolean m_start;
	private long m_startTime;
	private StringBuffer m_buffer;

	public ChannelState() {
		m_buffer = new StringBuffer(10240);
		m_start = false;
		m_startTime = System.currentTimeMillis();
	}

	public boolean isStart() {
		return m_start;
	}

	public void setStart(boolean start) {
		this.m_start = start;
	}

	public long getStartTime() {
		return m_startTime;
	}

	public void setStartTime(long start) {
		this.m_startTime = start;
	}

	public StringBuffer getBuffer() {
		return m_buffer;
	}

	public void setBuffer(StringBuffer buffer) {
		this.m_buffer = buffer;
	}
}
