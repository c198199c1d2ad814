/*
 * Turns an XML reply string into a list of Label objects, one for each Label element, each
 * carrying the text of its LabelName children in order. parser() must run before getList() returns
 * anything but null. Any exception ends parsing quietly and keeps the labels closed so far.
 */
package com.mirono.epg.corelib.model.movies;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class LabelParser {

    private String httpMessage;
    private Label label;
    private List<Label> labelList;
    /**
     * Names for the Label that is currently open. It is set and cleared together with label.
     */
    private List<String> labelNameList;

    public LabelParser(String httpMessage) {
        this.httpMessage = httpMessage;
    }

    public List<Label> getList() {
        return labelList;
    }

    public void parser() {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            StringReader strReader = new StringReader(httpMessage);
            xpp.setInput(strReader);
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    labelList = new ArrayList<Label>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("Label".equals(xpp.getName())) {
                        label = new Label();
                        labelNameList = new ArrayList<String>();
                        // Every name list begins with this fixed entry. For example,
                        // <Label><LabelName>A</LabelName><LabelName>B</LabelName></Label> gives
                        // three names: this entry, then A, then B.
                        labelNameList.add("全部");
                    }else {
                        // LabelName tags outside a Label are ignored.
                        if (label == null) {
                            break;
                        }
                        if ("LabelName".equals(xpp.getName())) {
                            labelNameList.add(xpp.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("Label".equals(xpp.getName())) {
                        // A Label is kept only once its end tag arrives, so a label cut off by
                        // truncated input is dropped.
                        if (label != null && labelNameList != null) {
                            label.setLabelNameList(labelNameList);
                            labelList.add(label);
                            label = null;
                            labelNameList = null;
                        }
                    }
                    break;
                default:
                    break;
                }
                eventType = xpp.next();
            }
        } catch (Exception e) {
        }
    }
}
