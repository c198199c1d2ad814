/*
 * Parses a flat login-result XML response from a URL or a caller-supplied stream into LoginResult
 * fields. Both routes build a pull parser over UTF-8 input and delegate to ParseByPull.
 * ParseByPull copies the text of each known tag and ignores the tag's position.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.mirono.android.client.data.model.LoginResult;
import com.mirono.android.client.util.net.HttpUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginResultParser extends CommonParser {

	@Override
	public LoginResult ParseFile(File file) {
		return null;
	}

	@Override
	public LoginResult ParseUrl(String url, Context context) {
		return ParseUrlByPull(url, context);
	}

	
	/**
	 * HttpUtil owns the downloaded stream and closes it in finally on every exit path.
	 */
	public LoginResult ParseUrlByPull(String url, Context context) {
		InputStream inStream = null;
		HttpUtil httpUtil = new HttpUtil(context);
		LoginResult loginResult = null;
		XmlPullParser parser;
		try {
			inStream = httpUtil.doGet(url,  null, -1, -1, null);
			if (inStream == null) return null;
			parser = Xml.newPullParser();
			parser.setInput(inStream, "utf-8");
			loginResult = ParseByPull(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} finally {
			httpUtil.closeInputStream(inStream);
		}
		return loginResult;
	}
	
	
	/**
	 * Takes ownership of the caller's stream and closes it whether or not parsing succeeds, so the
	 * caller must not reuse it. A setup failure in the parser gives null.
	 */
	public LoginResult ParseInputStreamByPull(InputStream inputStream){
		LoginResult loginResult = null;
		XmlPullParser parser;
		try {
			parser = Xml.newPullParser();
			parser.setInput(inputStream, "utf-8");
			loginResult = ParseByPull(parser);	
			inputStream.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e){
			e.printStackTrace();
			loginResult = null;
		}finally {
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return loginResult;
	}
	

	/**
	 * Tag names match exactly, case-sensitively, at any depth. If a tag repeats, the last
	 * occurrence wins. Tags that never appear leave their fields as the new LoginResult sets them.
	 * Any exception turns the whole result into null.
	 */
	public LoginResult ParseByPull(XmlPullParser parser) {
		LoginResult loginResult = new LoginResult();

		try {
			int type = parser.getEventType();
			String tagName = "";
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					if (tagName.equals("result")) {
						loginResult.result = parser.nextText();
					} else if (tagName.equals("error")) {
						loginResult.error = parser.nextText();
					} else if (tagName.equals("TransparentString")) {
						loginResult.TransparentString = parser.nextText();
					} else if (tagName.equals("uid")) {
						loginResult.uid = parser.nextText();
					} else if (tagName.equals("account")) {
						loginResult.account = parser.nextText();
					} else if (tagName.equals("ispid")) {
						loginResult.ispid = parser.nextText();

					} else if (tagName.equals("username")) {
						loginResult.username = parser.nextText();
					} else if (tagName.equals("email")) {
						loginResult.email = parser.nextText();
					}

					break;
				case XmlPullParser.END_TAG:
					tagName = parser.getName();

					break;
				}
				type = parser.next();

			}

		} catch (XmlPullParserException e) {
			loginResult = null;
			e.printStackTrace();
		} catch (IOException e) {
			loginResult = null;
			e.printStackTrace();
		} catch (Exception e){
			loginResult = null;
			e.printStackTrace();
		}
		return loginResult;
	}


	

}
