/*
 * Plain holder filled by DataResultParser; an attribute or element missing from the reply leaves
 * its field null.
 */
package com.mirono.android.client.pageresultlibrarydemo.model;

/** The report server's reply: <DataResult resultCode="…"><ResultText>…</ResultText></DataResult>. */
public class DataResult {
	public String resultCode;
	public String resultText;
}
