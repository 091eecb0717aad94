/* Stand-in for the ad SDK's switch, which is an ad service and is not rebuilt here: ads are always shown. */
package com.app.ads.config;

import android.content.Context;

public class AdGlobal {
	public static boolean isDisplay(Context context) {
		return true;
	}
}
