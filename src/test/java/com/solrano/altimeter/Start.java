package com.solrano.altimeter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start, not a test: runs the app under Robolectric, its host, from its launcher, gives it the GPS
 * fixes of -Dfixes=lat,lon,alt;... and prints what the screen shows after each. See the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		AppHost host = new AppHost();
		Activity act = host.launch();
		host.runTasks();
		show(act, "start");
		for (String fix : System.getProperty("fixes", "").split(";")) {
			if (fix.trim().length() > 0) {
				String[] v = fix.split(",");
				host.fix(Double.parseDouble(v[0]), Double.parseDouble(v[1]), Double.parseDouble(v[2]));
				show(act, "fix " + fix);
			}
		}
	}

	private static void show(Activity act, String when) {
		System.out.println("== " + when);
		print(act.getWindow().getDecorView());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("[dialog] " + Shadows.shadowOf(dialog).getTitle() + ": " + Shadows.shadowOf(dialog).getMessage());
		}
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
