/*
 * Replaces Settings.Secure.isLocationProviderEnabled so that it reads the shadowed
 * LocationManager, whose providers the tests switch with setProviderEnabled.
 */
package com.solrano.altimeter;

import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/** The host's GPS setting: Robolectric's own always answers off, this one asks the LocationManager. */
@Implements(Settings.Secure.class)
public class ShadowGpsSetting extends ShadowSettings.ShadowSecure {
	@Implementation
	protected static boolean isLocationProviderEnabled(ContentResolver cr, String provider) {
		// The application's location service, the same one AppHost holds, so a provider turned off
		// there reads as off here.
		return ((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(provider);
	}
}
