/*
 * Holds a call's result code and text. The code is a string, so "0" must be compared as text, and
 * resultText may be null.
 */
package com.mirono.epg.corelib.model.transscreen;

/**
 * The result of a call: resultCode "0" means done.
 */
public class DataResult {
	private String resultCode;
	private String resultText;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultText() {
		return resultText;
	}

	public void setResultText(String resultText) {
		this.resultText = resultText;
	}
}
