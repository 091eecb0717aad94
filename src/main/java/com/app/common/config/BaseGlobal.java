package com.app.common.config;

public class BaseGlobal {
	/** This app's id at the maker's server, sent with feedback, the update check and the ad list. */
	private static final String SOFT_ID = "1001";

	public static String getSoftId() {
		return SOFT_ID;
	}
}
