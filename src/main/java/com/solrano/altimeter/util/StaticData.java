package com.solrano.altimeter.util;

public class StaticData {
	/** True while the menu may be shown; AltimeterActivity clears it for 1000 ms after each show. */
	public static boolean menuShowDelay = true;
}
