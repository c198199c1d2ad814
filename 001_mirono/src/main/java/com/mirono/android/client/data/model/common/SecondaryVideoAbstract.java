/*
 * Two secondary texts of a video, kept apart from VideoAbstract.
 */
package com.mirono.android.client.data.model.common;

/**
 * The secondary texts of a video: <EnglishName> and <Company>.
 */
public class SecondaryVideoAbstract {
	public String englishName;
	public String company;
}
