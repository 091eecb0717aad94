package com.app.common.bll;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * A server reply in XML: {@code <result><code>1</code>...</result>}. The code goes into mResult, which
 * stays null until a whole reply is read; every other element is handed to onTag.
 */
public abstract class BllXmlPull {
	public CResult mResult;

	public abstract boolean isEmpty();

	protected void onTag(XmlPullParser parser) throws Exception {
	}

	public void parse(InputStream in) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		CResult result = new CResult();
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type != XmlPullParser.START_TAG) {
				continue;
			}
			if ("code".equals(parser.getName())) {
				result.mResultCode = Integer.parseInt(parser.nextText().trim());
			} else {
				onTag(parser);
			}
		}
		mResult = result;
	}
}
