/*
 * Parses an XML response into a ResumePlay carrying an optional DataResult status and a list of
 * ResumeInfo entries, each with content file id, content index, play progress and device type.
 * Call parser() before getResumePlay(), which returns null until then.
 */
package com.mirono.epg.corelib.model.transscreen;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ResumePlayParser {
    private String httpMessage;
    private ResumePlay info;
    private DataResult dataResult;
    private List<ResumePlay.ResumeInfo> resumeInfoList;
    private ResumePlay.ResumeInfo resumeInfo;
	
	public ResumePlayParser(String httpMessage) {
		this.httpMessage = httpMessage;
	}
	
	public ResumePlay getResumePlay() {
		return info;
	}
	
	public void parser() {
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
			xmlPullParserFactory.setNamespaceAware(true);
			XmlPullParser xpp = xmlPullParserFactory.newPullParser();
			xpp.setInput(new StringReader(httpMessage));
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					info = new ResumePlay();
					// The list is attached to info at once, so entries added at each ResumeInfo
					// end tag appear in the result without a final hand-off.
					resumeInfoList = new ArrayList<ResumePlay.ResumeInfo>();
					info.setResumeInfoList(resumeInfoList);
					break;
				case XmlPullParser.START_TAG:
					String tag = xpp.getName();
					if ("DataResult".equals(tag)) {
						dataResult = new DataResult();
						int count = xpp.getAttributeCount();
						for(int i = 0; i< count; i++){
							if("resultCode".equals(xpp.getAttributeName(i))){
								dataResult.setResultCode(xpp.getAttributeValue(i));
							}
						}
					} else if ("ResultText".equals(tag)) {
						// ResultText is ignored unless a DataResult element was opened earlier,
						// since there is no object to hold it.
						if (dataResult != null) {
							dataResult.setResultText(xpp.nextText());
						}
					} else if ("ResumeInfo".equals(tag)) {
						resumeInfo = new ResumePlay.ResumeInfo();
						int count = xpp.getAttributeCount();
						for(int i = 0; i < count; i++){
							if("contentFileId".equals(xpp.getAttributeName(i))){
								resumeInfo.setContentFileId(xpp.getAttributeValue(i));
							}else if("contentIndex".equals(xpp.getAttributeName(i))){
								resumeInfo.setContentIndex(xpp.getAttributeValue(i));
							}else if("playProgress".equals(xpp.getAttributeName(i))){
								resumeInfo.setPlayProgress(xpp.getAttributeValue(i));
							}else if("deviceType".equals(xpp.getAttributeName(i))){
								resumeInfo.setDeviceType(xpp.getAttributeValue(i));
							}
						}
					}
					
					break;
				case XmlPullParser.END_TAG:
					// The status is attached only when DataResult closes, so a DataResult cut off
					// by a parse error is not set on info.
					if ("DataResult".equals(xpp.getName()) && dataResult != null) {
						info.setDataResult(dataResult);
					}
					
					// Each closing ResumeInfo adds the entry built at its start tag.
					if ("ResumeInfo".equals(xpp.getName()) && resumeInfo != null) {
						resumeInfoList.add(resumeInfo);
					}
					
					break;
				}
				eventType = xpp.next();
			}
		} 
		catch (Exception e) {
			// Errors are printed and stop parsing; info keeps the entries collected so far.
			e.printStackTrace();
		}
	}

}
