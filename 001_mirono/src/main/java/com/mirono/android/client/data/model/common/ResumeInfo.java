/*
 * Resume point of one content, identified by file id and index, with every value stored as text.
 */
package com.mirono.android.client.data.model.common;

/**
 * Where a content can resume: the attributes of <ResumeInfo>.
 */
public class ResumeInfo {
	public String contentFileId;
	public String contentIndex;
	public String playProgress;
	public String deviceType;
}
