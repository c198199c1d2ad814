/*
 * Callbacks that a file downloader reports through: start, integer progress, error message,
 * completion.
 */
package com.mirono.android.client.UpAndAu.downloader;

public interface FileDownLoaderListener {

	public void onFileDownLoadBegin();
	
	public void onFileDownLoadError(String error);
	
	public void onFileDownLoadProgress(int progress);
	
	public void onFileDownLoadEnd();
	
}
