/*
 * Holds a resume reply: a DataResult with the call's outcome and a list of ResumeInfo, one per
 * content. The two are set independently, so the list may be null even when the result is set.
 * Read resultCode before trusting the list.
 */
package com.mirono.epg.corelib.model.transscreen;

import java.util.List;

/**
 * Where the contents of a film can resume: &lt;ResumePlay&gt; with its DataResult and one
 * ResumeInfo each.
 */
public class ResumePlay {

	/** Where one content stopped. */
	public static class ResumeInfo {
		/**
		 * All four values are text. The unit of playProgress and the base of contentIndex are not
		 * fixed here, so compare them only with values from the same source.
		 */
		private String contentFileId;
		private String contentIndex;
		private String playProgress;
		private String deviceType;

		public String getContentFileId() {
			return contentFileId;
		}

		public void setContentFileId(String contentFileId) {
			this.contentFileId = contentFileId;
		}

		public String getContentIndex() {
			return contentIndex;
		}

		public void setContentIndex(String contentIndex) {
			this.contentIndex = contentIndex;
		}

		public String getPlayProgress() {
			return playProgress;
		}

		public void setPlayProgress(String playProgress) {
			this.playProgress = playProgress;
		}

		public String getDeviceType() {
			return deviceType;
		}

		public void setDeviceType(String deviceType) {
			this.deviceType = deviceType;
		}
	}
	private List<ResumeInfo> resumeInfoList;
	private DataResult dataResult;

	public List<ResumeInfo> getResumeInfoList() {
		return resumeInfoList;
	}

	public void setResumeInfoList(List<ResumeInfo> resumeInfoList) {
		this.resumeInfoList = resumeInfoList;
	}

	public DataResult getDataResult() {
		return dataResult;
	}

	public void setDataResult(DataResult dataResult) {
		this.dataResult = dataResult;
	}
}
