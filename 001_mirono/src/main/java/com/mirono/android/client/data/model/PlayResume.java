/*
 * Public-field record of one video's resume points, one ResumeInfo per content, together with the
 * result of the request.
 */
package com.mirono.android.client.data.model;

import java.util.ArrayList;
import com.mirono.android.client.data.model.common.DataResult;
import com.mirono.android.client.data.model.common.ResumeInfo;

/**
 * Where each content of a video can resume: <ResumePlay>.
 */
public class PlayResume {
	public String version;
	public String videoId;
	public DataResult dataResult;
	public ArrayList<ResumeInfo> resumeInfoArray;
}
