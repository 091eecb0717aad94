/*
 * Keeps the Activity that each subclass task uses for its context and for showing results.
 */
package com.app.common.task;

import android.app.Activity;
import android.os.AsyncTask;

public abstract class BaseTask extends AsyncTask<String, Void, String> {
	protected Activity mActivity;

	public BaseTask(Activity act) {
		mActivity = act;
	}
}
