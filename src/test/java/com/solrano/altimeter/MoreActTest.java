/*
 * Tests of MoreAct, reached as a user would through AppHost.openMore: the launcher, its tasks,
 * then the menu's 更多 entry. They check its text and the entries that open ProposeAct and MyAdsAct.
 * They also check the toasts of a manual update check, first against a running MakerServer and
 * then a stopped one.
 */
package com.solrano.altimeter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class MoreActTest {
	private AppHost mHost;
	private MoreAct mMore;

	@Before
	public void setUp() throws Exception {
		mHost = new AppHost();
		mMore = mHost.openMore();
	}

	/**
	 * Clicks an entry, then starts the activity its intent names and returns that new activity.
	 */
	private Activity openEntry(int id) throws Exception {
		mMore.findViewById(id).performClick();
		return mHost.open(shadowOf(mMore).getNextStartedActivity());
	}

	@Test
	public void showsItsInfoAndOpensFeedback() throws Exception {
		LinearLayout main = (LinearLayout) mMore.findViewById(R.id.main);
		assertEquals("更多", ((TextView) main.getChildAt(0)).getText().toString());
		assertEquals("高度仪　版本:1.0\n\n若在室内使用时长时间接收不到GPS信号，请在无建筑物遮挡或窗外再次尝试定位与测算",
				((TextView) mMore.findViewById(R.id.text_info)).getText().toString());
		assertEquals(View.VISIBLE, mMore.findViewById(R.id.more).getVisibility());
		assertEquals(View.VISIBLE, mMore.findViewById(R.id.divider).getVisibility());
		assertEquals(ProposeAct.class, openEntry(R.id.feedback).getClass());
	}

	@Test
	public void recommendedAppsShowTheDownloadManagerInBlue() throws Exception {
		Activity ads = openEntry(R.id.more);
		// Found by text in the newest window, which is the ads screen just opened.
		TextView manage = (TextView) AppHost.inTopWindow("下载管理").get(0);
		assertEquals(MyAdsAct.class, ads.getClass());
		assertEquals(Color.parseColor("#31b2e7"), manage.getCurrentTextColor());
	}

	@Test
	public void updateEntryTellsWhenThereIsNothingNewer() throws Exception {
		View update = mMore.findViewById(R.id.checkupdate);
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// With installed versionCode 2, the server has nothing newer, so the manual check toasts
		// the up-to-date text.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 2;
		update.performClick();
		mHost.runTasks();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

		// The proxy setting still points at the stopped server's port, so the request fails,
		// mResult stays null and the failure toast shows.
		MakerServer.stop();
		update.performClick();
		mHost.runTasks();
		assertEquals("检查更新失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}
}
