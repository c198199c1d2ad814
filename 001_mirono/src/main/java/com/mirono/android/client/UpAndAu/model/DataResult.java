/*
 * Serializable holder for the result element of an upgrade answer.
 */
package com.mirono.android.client.UpAndAu.model;

import java.io.Serializable;

/**
 * &lt;DataResult resultCode=".."&gt;&lt;ResultText&gt;..&lt;/ResultText&gt;&lt;/DataResult&gt;: "0" means an
 * upgrade is available.
 */
public class DataResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Public so that CommonParser, in another package, can assign it directly; the getters return
	 * these same values.
	 */
	public String resultCode;
	public String resultText;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultText() {
		return resultText;
	}
}
