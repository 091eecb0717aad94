/*
 * doInBackground fills mBll through BllObject.Get off the main thread, and onPostExecute then
 * reads the same mBll on the main thread, so the two steps share that object. A reply that never
 * parsed (mResult null) or that has no soft element (no url) counts as failure. Otherwise the
 * server's version is compared with the installed versionCode.
 */
package com.solrano.altimeter.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.app.common.bll.BllObject;
import com.app.common.bll.BllXmlPull;
import com.app.common.task.BaseTask;
import com.app.common.utils.UMessage;

import org.xmlpull.v1.XmlPullParser;

/**
 * Asks the maker's server for the newest version of a soft id and offers its download when it is
 * newer than the installed versionCode. Started silently, it says nothing otherwise; started by
 * hand, it tells the result.
 */
public class CheckUpdateTask extends BaseTask {
	private static final String URL = "http://client.example/cpic/update.aspx";
	private String mSoftId;
	/**
	 * True only through the three-argument constructor; it decides whether failure and the
	 * no-update case are reported by toast.
	 */
	private boolean mManual;
	private UpdateBll mBll = new UpdateBll();

	public CheckUpdateTask(Activity act, String softId) {
		this(act, softId, false);
	}

	public CheckUpdateTask(Activity act, String softId, boolean manual) {
		super(act);
		mSoftId = softId;
		mManual = manual;
	}

	@Override
	protected String doInBackground(String... params) {
		BllObject.Get(mBll, mActivity, URL, "&appid=" + mSoftId, null);
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// mResult is null when the request or parse failed; isEmpty covers a reply read in full
		// but without a soft element.
		if (mBll.mResult == null || mBll.isEmpty()) {
			if (mManual) {
				UMessage.show(mActivity, "检查更新失败，请稍后再试");
			}
			return;
		}
		// Stays 0 if the package lookup fails, so any positive server version then counts as
		// newer.
		int installed = 0;
		try {
			installed = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Server version 2 against installed 1 shows the dialog; installed 2 or more falls
		// through, and only a manual check says so.
		if (mBll.mVersionCode > installed) {
			new AlertDialog.Builder(mActivity)
					.setTitle("版本更新")
					.setMessage("发现新版本 " + mBll.mVersionName + "，现在下载吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// mUrl is read when the button is pressed, from the same mBll that
							// onTag filled.
							mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mBll.mUrl)));
						}
					})
					.setNegativeButton("取消", null)
					.show();
		} else if (mManual) {
			UMessage.show(mActivity, "当前已是最新版本");
		}
	}

	/** The reply's {@code <soft version="" versionName="" url=""/>}. */
	private static class UpdateBll extends BllXmlPull {
		private int mVersionCode;
		private String mVersionName;
		private String mUrl;

		@Override
		protected void onTag(XmlPullParser parser) {
			if ("soft".equals(parser.getName())) {
				mVersionCode = Integer.parseInt(parser.getAttributeValue(null, "version"));
				mVersionName = parser.getAttributeValue(null, "versionName");
				mUrl = parser.getAttributeValue(null, "url");
			}
		}

		@Override
		public boolean isEmpty() {
			// A reply without a soft element leaves mUrl null, which onPostExecute treats like no
			// reply.
			return mUrl == null;
		}
	}
}
