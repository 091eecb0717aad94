package com.solrano.altimeter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.MakerServer;

/** The host's part, for the tests and the start: the server stand-in, the app's tasks, its screens and GPS fixes. */
public class AppHost {
	public final PausedExecutorService mTasks = new PausedExecutorService();
	public final LocationManager mLocationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);

	public AppHost() throws Exception {
		MakerServer.start();
		ShadowPausedAsyncTask.overrideExecutor(mTasks);
	}

	/** Starts the activity that the manifest names as launcher. */
	public Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Starts the activity that an intent of the app names, as the system would. */
	@SuppressWarnings("unchecked")
	public Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens MoreAct as a person does: the launcher, its tasks done, then 更多 in its menu. */
	public MoreAct openMore() throws Exception {
		Activity main = launch();
		runTasks();
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		inTopWindow("更多").get(0).performClick();
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		return (MoreAct) open(shadowOf(main).getNextStartedActivity());
	}

	/** Runs the app's background tasks, then what they post to the screen. */
	public void runTasks() {
		mTasks.runAll();
		idle();
	}

	public void fix(double latitude, double longitude, double altitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAltitude(altitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(mLocationManager).simulateLocation(location);
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The views showing text in the newest window, such as a shown pop-up menu. */
	public static List<View> inTopWindow(String text) {
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		ArrayList<View> found = new ArrayList<View>();
		windows.get(windows.size() - 1).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found;
	}
}
