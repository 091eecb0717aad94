package com.solrano.altimeter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A pop-up menu at the bottom of the screen: a row of items, each an icon over its title. */
public class MyMenu extends PopupWindow {
	private Context mContext;
	private LinearLayout mLayout;

	public MyMenu(Context context) {
		super(context);
		mContext = context;
		mLayout = new LinearLayout(context);
		mLayout.setFocusableInTouchMode(true);
		setContentView(mLayout);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
	}

	/** Adds an item; a click on it closes the menu, then runs listener. */
	public void addMenu(String title, int icon, final OnClickListener listener) {
		TextView item = new TextView(mContext);
		item.setText(title);
		item.setTextColor(Color.WHITE);
		item.setGravity(Gravity.CENTER);
		item.setPadding(0, 10, 0, 10);
		item.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onClick(v);
			}
		});
		mLayout.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setBackgroundResource(int resId) {
		mLayout.setBackgroundResource(resId);
	}

	/** The menu key closes the menu while it is shown. */
	public void setKeyListener() {
		mLayout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
					dismiss();
					return true;
				}
				return false;
			}
		});
	}
}
