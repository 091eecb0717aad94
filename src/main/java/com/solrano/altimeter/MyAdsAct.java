/*
 * Keeps the inherited ad screen and changes only the text color of mGoDownLoadManage, after the
 * base createView has built the views.
 */
package com.solrano.altimeter;

import android.graphics.Color;

import com.app.ads.AdsAct;

public class MyAdsAct extends AdsAct {
	@Override
	public void createView() {
		super.createView();
		mGoDownLoadManage.setTextColor(Color.parseColor("#31b2e7"));
	}
}
