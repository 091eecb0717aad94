/*
 * Stand-in for the ad SDK's recommended-apps screen, which is an ad service and is not rebuilt here:
 * a plain screen with a title and the download-manager entry that subclasses style.
 */
package com.app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdsAct extends Activity {
	protected TextView mGoDownLoadManage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createView();
	}

	public void createView() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("精品推荐");
		layout.addView(title);
		mGoDownLoadManage = new TextView(this);
		mGoDownLoadManage.setText("下载管理");
		layout.addView(mGoDownLoadManage);
		setContentView(layout);
	}
}
