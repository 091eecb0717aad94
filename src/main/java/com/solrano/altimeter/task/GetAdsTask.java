/*
 * doInBackground asks the server for the ad list under this app's soft id, and AdsBll collects the
 * reply into two parallel lists. onPostExecute then appends one clickable TextView per entry to
 * the given layout. The layout is never cleared, so running the task twice on it adds the entries
 * twice.
 */
package com.solrano.altimeter.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.bll.BllObject;
import com.app.common.bll.BllXmlPull;
import com.app.common.config.BaseGlobal;
import com.app.common.task.BaseTask;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/** Fills the ad strip with the maker's apps other than this one; a tap opens the app's link. */
public class GetAdsTask extends BaseTask {
	private static final String URL = "http://client.example/cpic/ads.aspx";
	private LinearLayout mLayout;
	private AdsBll mBll = new AdsBll();

	public GetAdsTask(Activity act, LinearLayout layout) {
		super(act);
		mLayout = layout;
	}

	@Override
	protected String doInBackground(String... params) {
		BllObject.Get(mBll, mActivity, URL, "&appid=" + BaseGlobal.getSoftId(), null);
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// Index i matches in both lists, since onTag adds to them in step; with no reply both
		// lists are empty and nothing is added.
		for (int i = 0; i < mBll.mNames.size(); i++) {
			// Parsed before the listener is made and held in a final local, so each view's click
			// opens its own entry's link.
			final Uri uri = Uri.parse(mBll.mUrls.get(i));
			TextView tv = new TextView(mActivity);
			tv.setText(mBll.mNames.get(i));
			tv.setPadding(10, 5, 10, 5);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
			});
			mLayout.addView(tv);
		}
	}

	/** The reply's {@code <soft name="" url=""/>}, one an app. */
	private static class AdsBll extends BllXmlPull {
		private List<String> mNames = new ArrayList<String>();
		private List<String> mUrls = new ArrayList<String>();

		@Override
		protected void onTag(XmlPullParser parser) {
			if ("soft".equals(parser.getName())) {
				// Both lists grow together even when an attribute is missing, which keeps their
				// indexes aligned.
				mNames.add(parser.getAttributeValue(null, "name"));
				mUrls.add(parser.getAttributeValue(null, "url"));
			}
		}

		@Override
		public boolean isEmpty() {
			return mNames.isEmpty();
		}
	}
}
