/*
 * Builds an "about" style screen. A title bar TextView is inserted above the layout's content, and
 * an extra entry with its divider appears only when AdGlobal.isDisplay allows it. A text shows the
 * app name with its version and a GPS hint. onClick dispatches by view id: to the ad list, to a
 * manual update check, or to the feedback screen.
 */
package com.solrano.altimeter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ads.config.AdGlobal;
import com.app.common.config.BaseGlobal;
import com.solrano.altimeter.task.CheckUpdateTask;

public class MoreAct extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_more);	
		
		LinearLayout mainLayout = (LinearLayout)findViewById(R.id.main);
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tv.setBackgroundResource(R.drawable.bg_titlebar);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(16);
		tv.setText("更多");
		// Index 0 places the title above the layout's existing children.
		mainLayout.addView(tv, 0);
		
		Log.v("myLog", "MoreAct onCreate()..." + AdGlobal.isDisplay(MoreAct.this));
		if (AdGlobal.isDisplay(this)) {
			findViewById(R.id.more).setVisibility(View.VISIBLE);
			findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}
		
		String info = "高度仪";
		// 得到版本号
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			info = info + "　版本:" + pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		info = info + "\n\n若在室内使用时长时间接收不到GPS信号，请在无建筑物遮挡或窗外再次尝试定位与测算";
		TextView tvInfo = (TextView) findViewById(R.id.text_info);
		tvInfo.setText(info);
	}
	
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.more:
			startActivity(new Intent(this, MyAdsAct.class));
			break;
		case R.id.checkupdate:
			// The extra true argument appears only in this manual check; the startup check in
			// AltimeterActivity omits it.
			new CheckUpdateTask(this, BaseGlobal.getSoftId(), true).execute();
			break;
		case R.id.feedback:
			startActivity(new Intent(this, ProposeAct.class));
			break;
			
		}
	}
}
