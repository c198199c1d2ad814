/*
 * Result code and text of an answer, public and unchecked, both null until set.
 */
package com.mirono.android.client.data.model.common;

/**
 * <DataResult resultCode=".."><ResultText>..</ResultText></DataResult>: "0" means success.
 */
public class DataResult {
	public String resultCode;
	public String resultText;
}
