/*
 * Robolectric tests of the main altimeter screen, each launching it through AppHost, which starts
 * MakerServer, holds background tasks in a paused executor and feeds GPS fixes. Tests drive the
 * screen by clicks, key events and fixes, then read TextViews, started intents, toasts and the
 * latest AlertDialog. Task results only reach the screen once the tasks are run and the main
 * looper is idled.
 */
package com.solrano.altimeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AltimeterActivityTest {
	/**
	 * Made fresh before each test, so each test gets its own paused executor.
	 */
	private AppHost mHost;
	private AltimeterActivity mAct;

	@Before
	public void setUp() throws Exception {
		mHost = new AppHost();
	}

	/**
	 * Replaces mAct, so a test that launches twice goes on with the second activity.
	 */
	private void launch() throws Exception {
		mAct = (AltimeterActivity) mHost.launch();
	}

	private String text(int id) {
		return ((TextView) mAct.findViewById(id)).getText().toString();
	}

	private Intent next() {
		return shadowOf(mAct).getNextStartedActivity();
	}

	/**
	 * Presses a button of the newest AlertDialog, then runs what that posts to the main looper.
	 */
	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		AppHost.idle();
	}

	@Test
	public void startsLoadingAndStartsItsTasksOnce() throws Exception {
		launch();
		assertEquals(View.VISIBLE, mAct.findViewById(R.id.loading).getVisibility());
		assertEquals(View.GONE, mAct.findViewById(R.id.mainContent).getVisibility());
		assertTrue(text(R.id.loadingInfo).startsWith("正在获取GPS数据..."));
		assertEquals("经度：0.00\n纬度：0.00", text(R.id.lal_itude));
		// runAll returns how many tasks it ran: two are queued on launch, and the 0 after a fix
		// shows that a fix starts none.
		assertEquals(2, mHost.mTasks.runAll());
		mHost.fix(39.9042, 116.4074, 152.3);
		assertEquals(0, mHost.mTasks.runAll());
	}

	@Test
	public void fixShowsHeightAndCoordinates() throws Exception {
		launch();
		mHost.fix(39.9042, 116.4074, 152.3);
		assertEquals("152.3", text(R.id.height));
		// Coordinates show with two decimals: 116.4074 gives 116.41 and 39.9042 gives 39.90,
		// longitude first.
		assertEquals("经度：116.41\n纬度：39.90", text(R.id.lal_itude));
		assertEquals(View.GONE, mAct.findViewById(R.id.loading).getVisibility());
		assertEquals(View.VISIBLE, mAct.findViewById(R.id.mainContent).getVisibility());

		// While paused, the fix at 160.8 does not reach the screen; after resume the next fix
		// does.
		new Instrumentation().callActivityOnPause(mAct);
		mHost.fix(39.91, 116.4, 160.8);
		assertEquals("152.3", text(R.id.height));
		new Instrumentation().callActivityOnResume(mAct);
		mHost.fix(39.92, 116.4, 171.2);
		assertEquals("171.2", text(R.id.height));
	}

	@Test
	public void gpsOffAsksToOpenTheSettings() throws Exception {
		// Set before launch, since the GPS check runs while the activity starts.
		shadowOf(mHost.mLocationManager).setProviderEnabled("gps", false);
		launch();
		assertEquals("使用该软件需开启GPS定位系统\n确认去开启?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());

		// Second launch: this time the dialog is declined, which leaves loadingInfo as a clickable
		// link to the same settings.
		launch();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("点击打开GPS定位系统", text(R.id.loadingInfo));
		assertNull(next());
		mAct.findViewById(R.id.loadingInfo).performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());
	}

	@Test
	public void zeroPointIsSetAndCancelled() throws Exception {
		launch();
		mHost.fix(39.9042, 116.4074, 152.3);
		// The button gives up its id in onCreate, so it is found by its label.
		TextView zero = (TextView) AppHost.inTopWindow("设置当前高度为零点高度").get(0);
		zero.performClick();
		// The zero point is taken at 152.3, so the fix at 160.8 reads 160.8 − 152.3 = 8.5;
		// cancelling shows the raw 160.8 again.
		assertEquals("0.0", text(R.id.height));
		assertEquals("取消当前的零点高度设置", zero.getText().toString());
		mHost.fix(39.91, 116.4, 160.8);
		assertEquals("8.5", text(R.id.height));
		zero.performClick();
		assertEquals("160.8", text(R.id.height));
		assertEquals("设置当前高度为零点高度", zero.getText().toString());
	}

	@Test
	public void mapOpensTheLastCoordinates() throws Exception {
		launch();
		mHost.fix(39.9042, 116.4074, 152.3);
		mAct.findViewById(R.id.webBtn).performClick();
		Intent map = next();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The intent carries the last fix's latitude and longitude unrounded, latitude first.
		assertEquals("http://maps.google.de/maps?q=39.9042,116.4074", map.getDataString());
	}

	@Test
	public void menuShowsOnceASecondAndOpensMoreOrExit() throws Exception {
		launch();
		KeyEvent menu = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		assertTrue(mAct.onKeyDown(KeyEvent.KEYCODE_MENU, menu));
		// A second press right away returns false, because menuShowDelay stays cleared for 1000 ms
		// after a show.
		assertFalse(mAct.onKeyDown(KeyEvent.KEYCODE_MENU, menu));
		AppHost.inTopWindow("更多").get(0).performClick();
		assertEquals(MoreAct.class.getName(), next().getComponent().getClassName());

		// Running the 1000 ms delay on the main looper lets the menu show again.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertTrue(mAct.onKeyDown(KeyEvent.KEYCODE_MENU, menu));
		AppHost.inTopWindow("退出").get(0).performClick();
		assertEquals("退出程序", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Lets the delay started by the second show run out before the test ends.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(mAct.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("确定现在要退出程序吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(mAct.isFinishing());
		mAct.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(mAct.isFinishing());
	}

	@Test
	public void adStripListsTheOtherAppsAndOpensThem() throws Exception {
		launch();
		// Runs the queued tasks so that the ad list reaches adsLl.
		mHost.runTasks();
		LinearLayout ads = (LinearLayout) mAct.findViewById(R.id.adsLl);
		// MakerServer lists each app in stubs/apps.tsv except the asking one, in file order, which
		// gives these two entries.
		assertEquals(2, ads.getChildCount());
		assertEquals("指南针", ((TextView) ads.getChildAt(0)).getText().toString());
		assertEquals("手电筒", ((TextView) ads.getChildAt(1)).getText().toString());
		ads.getChildAt(1).performClick();
		assertEquals("http://client.example/apk/flashlight.apk", next().getDataString());
	}

	@Test
	public void startOffersANewerVersionOnly() throws Exception {
		launch();
		mHost.runTasks();
		// The installed versionCode is below the server's entry, so the silent check at start
		// offers version 1.1.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 1.1，现在下载吗？", shadowOf(dialog).getMessage());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://client.example/apk/altimeter.apk", next().getDataString());

		// Cleared so that the null checks below see only what the second launch shows.
		ShadowAlertDialog.reset();
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// Installed versionCode 2 makes the server's version no longer newer, and a check not
		// started by hand then stays silent.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 2;
		launch();
		mHost.runTasks();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
