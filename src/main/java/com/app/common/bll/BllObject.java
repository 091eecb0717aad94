package com.app.common.bll;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

public class BllObject {
	/**
	 * Requests url with params (which begin with "&") and parses the reply into bll. With no reply,
	 * or one that can't be read, bll.mResult stays null.
	 */
	public static void Get(BllXmlPull bll, Context context, String url, String params, Object extra) {
		try {
			InputStream in = new URL(url + "?" + params.substring(1)).openStream();
			try {
				bll.parse(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.v("myLog", "BllObject.Get " + url + " : " + e);
		}
	}
}
