/*
 * Shows the device's altitude relative to a user-chosen zero point, plus longitude and latitude,
 * taken from location fixes. Every fix goes into initData, whether it is the last known fix read
 * in requestLocationUpdate or a live one from the listener built in onCreate; initData stores the
 * values and refreshes the text. onResume asks for updates only when the GPS provider is enabled,
 * and otherwise offers a route to the location settings; onPause removes the listener. The first
 * initData call also starts the ad and update-check tasks, once. The menu and back keys lead to a
 * custom popup menu and an exit confirmation.
 */
package com.solrano.altimeter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.config.BaseGlobal;
import com.solrano.altimeter.task.CheckUpdateTask;
import com.solrano.altimeter.task.GetAdsTask;
import com.solrano.altimeter.util.StaticData;
import com.solrano.altimeter.view.MyMenu;

import java.text.DecimalFormat;

/*测拔海拔高度*/
public class AltimeterActivity extends Activity {
	/**
	 * Obtained in onCreate, then used by requestLocationUpdate to register the listener and by
	 * onPause to remove it.
	 */
	private LocationManager locationManager = null;
	/**
	 * Chosen again on each request by getBestProvider; null when no enabled provider meets the
	 * criteria, and then no updates are registered.
	 */
	private String providerName = null;		//gps、network 

	private LocationListener listener = null;
	
	/**
	 * Meters, as Location.getAltitude reports them; stays 0 until the first fix, and is also 0 for
	 * a fix that carries no altitude.
	 */
	private double altitude;			//海拔
	private double latitude;			//纬度
	private double longitude;			//经度
	/**
	 * Subtracted from altitude before display, so 0 shows the raw altitude. Example: altitude
	 * 152.3 with a zero point of 150.0 displays "2.3".
	 */
	private double zeroAltitude;		//零点高度
	
	private LinearLayout loading = null;
	private LinearLayout mainContent = null;
	
	private ImageView webBtn = null;
	private Button setZeroAltitude = null;
	private TextView loadingInfo = null;
	private TextView height = null;		//高度值
	private TextView coordinates = null;   //经纬度
	private MyMenu myMenu = null;
	private LinearLayout adsLl = null;
	/**
	 * Cleared by the first initData call, so the ad and update-check tasks run only once per
	 * activity instance.
	 */
	private boolean isFirst = true;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        adsLl = (LinearLayout)findViewById(R.id.adsLl);
        loading = (LinearLayout)findViewById(R.id.loading);
        mainContent = (LinearLayout)findViewById(R.id.mainContent);
        webBtn = (ImageView)findViewById(R.id.webBtn);
        setZeroAltitude = (Button)findViewById(R.id.setZeroAltitude);
        loadingInfo = (TextView)findViewById(R.id.loadingInfo);
        loadingInfo.setPadding(65, 0, 75, 0);
        height = (TextView)findViewById(R.id.height);
        coordinates = (TextView)findViewById(R.id.lal_itude);
        
        // Opens a map web page for the last stored coordinates; before any fix both are 0.0, so
        // the query points at 0,0.
        webBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String path = "http://maps.google.de/maps?q=" 
					+ latitude + "," + longitude;
				Log.v("myLog", "path = " + path);
				Uri uri=Uri.parse(path);

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);

				AltimeterActivity.this.startActivity(intent);

			}
		});
	
        
        // The button's view id doubles as a two-state flag that the click handler switches on: 0
        // means no zero point is set, 1 means one is.
        setZeroAltitude.setId(0);
        setZeroAltitude.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch(v.getId()) { 
                    // Takes the current altitude as the zero point, so the display reads 0.0 at
                    // once, and relabels the button to offer cancelling.
                    case 0:
                    	setZeroAltitude.setText("取消当前的零点高度设置"); 
                        setZeroAltitude.setId(1);
                        zeroAltitude = altitude;
                        height.setText(format((altitude - zeroAltitude), "0.0"));
                        break;
                    // Resets the offset, so the display goes back to the raw altitude.
                    case 1:
                    	setZeroAltitude.setText("设置当前高度为零点高度"); 	
                    	setZeroAltitude.setId(0);
                        zeroAltitude = 0;
                        height.setText(format((altitude - zeroAltitude), "0.0"));
                        break;
                } 
            }
        }); 
        
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only non-null fixes are used; status and provider callbacks are left empty.
        listener = new LocationListener() {
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onLocationChanged(Location location) {	
				if (location != null) {
					initData(location);
				}
			}
		};
        // A null location puts the screen in its loading state and still triggers the one-time
        // tasks before any fix arrives.
        initData(null);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		Log.v("myLog", "is gps open = " + Settings.Secure.isLocationProviderEnabled(getContentResolver(), LocationManager.GPS_PROVIDER));
		// With GPS off, no updates are requested. The confirm button opens the location settings,
		// and onResume runs again on return. Cancel switches to the loading panel, whose text then
		// opens the settings when tapped.
		if(!Settings.Secure.isLocationProviderEnabled(getContentResolver(), LocationManager.GPS_PROVIDER)) {
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle("提示");
			dialog.setMessage("使用该软件需开启GPS定位系统\n确认去开启?");
			dialog.setButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				    Intent myIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				    startActivity(myIntent);
				}
			});
			dialog.setButton2( "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					loading.setVisibility(View.VISIBLE);
					mainContent.setVisibility(View.GONE);
					loadingInfo.setText("点击打开GPS定位系统");
					loadingInfo.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent myIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						    startActivity(myIntent);
						}
					});
				}
			});
			dialog.show();
		} else {
			requestLocationUpdate();
		}
	}

    @Override
	protected void onPause() {
		super.onPause();
		// Stops GPS while the screen is away; onResume requests the updates again.
		locationManager.removeUpdates(listener);
	}
    
    
    /**
     * Picks the best enabled provider that supports altitude. It shows that provider's last known
     * fix at once; a null fix keeps the loading panel. Then it registers the listener.
     */
    private void requestLocationUpdate() {
    	Criteria criteria = new Criteria(); 
        criteria.setAltitudeRequired(true); 
        providerName = locationManager.getBestProvider(criteria, true);
        
        Log.v("myLog", "providerName = " + providerName);
        
        if(providerName != null) {
            //注意：当没有获取到定位数据时，getLastKnownLocation 返回的是null。
        	Location location = locationManager.getLastKnownLocation(providerName);
        	Log.v("myLog", "location = " + location);
        	initData(location);
        	// A minimum time of 0 and a minimum distance of 0 ask for every update the provider
        	// produces.
        	locationManager.requestLocationUpdates(providerName, 0, 0, listener);
        }
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.v("myLog", "onKeyDown()  ... keyCode = " + keyCode);
		// The menu key returns onCreateMyMenu's result, so the event is not consumed while the
		// menu is throttled. Back is always consumed and asks for confirmation instead of
		// finishing directly.
		if(keyCode == KeyEvent.KEYCODE_MENU){
			return onCreateMyMenu();
		} else if(keyCode == KeyEvent.KEYCODE_BACK){
			tryExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
    
    /**
     * Builds the popup menu lazily on first use and reuses it afterwards. StaticData.menuShowDelay
     * acts as a shared throttle: showing the menu clears it, and a delayed message sets it again
     * 1000 ms later, so presses within that second show nothing and return false.
     */
    private boolean onCreateMyMenu() {
		boolean result = false;
		if (StaticData.menuShowDelay) {
			Log.v("myLog", "onCreateMyMenu()  ... ");
			if(myMenu != null){		//如果已创建则重新显示
				myMenu.showAtLocation(this.findViewById(R.id.mainLayout), Gravity.BOTTOM , 0, 0);
			} else {
				myMenu = new MyMenu(AltimeterActivity.this);
				
				myMenu.addMenu("更多", R.drawable.i_more, new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(AltimeterActivity.this, MoreAct.class));
					}
				});
				
				myMenu.addMenu("退出", R.drawable.i_quit, new OnClickListener() {
					@Override
					public void onClick(View v) {
						tryExit();
					}
				});
				
				myMenu.setBackgroundResource(R.drawable.menubox);
				myMenu.update();
				myMenu.showAtLocation(this.findViewById(R.id.mainLayout), Gravity.BOTTOM , 0, 0);
				
				//设置菜单监听
				myMenu.setKeyListener();
			}
			StaticData.menuShowDelay = false;
			// This Handler posts to the main thread; message 0 arrives after 1000 ms and sets the
			// throttle flag again.
			new Handler() {
	        public void handleMessage(Message msg) {
	        	if (msg.what == 0) {
	            	StaticData.menuShowDelay = true;
	        	}
	        };
	        }.sendEmptyMessageDelayed(0, 1000);
			result = true;
		}
		return result;
	}
    
    /**
     * Keeps the panels in step: without a fix, the loading panel shows and the stored coordinates
     * are printed, as 0.00 before any fix. With a fix, the new values are stored and the height is
     * shown relative to zeroAltitude.
     */
    private void initData(Location location) {
    	if (isFirst) {
    		if (adsLl != null) {
    			adsLl.removeAllViews();
    		}
    		new GetAdsTask(AltimeterActivity.this, adsLl).execute();
    		//检测版本
    		new CheckUpdateTask(AltimeterActivity.this, BaseGlobal.getSoftId()).execute();
    		isFirst = false;
        }
    	if(location == null) {
    		loading.setVisibility(View.VISIBLE);
    		loadingInfo.setText("正在获取GPS数据...若在室内使用时长时间接收不到GPS信号，请在无建筑物遮挡或窗外再次尝试定位与测算");
    		// Removes the settings-opening click that the GPS-off path may have attached, so
    		// tapping the loading text now does nothing.
    		loadingInfo.setOnClickListener(null);
    		mainContent.setVisibility(View.GONE);
    		coordinates.setText("经度：" + format(longitude, "0.00") + "\n纬度：" + format(latitude, "0.00"));
    	} else {
    		loading.setVisibility(View.GONE);
    		mainContent.setVisibility(View.VISIBLE);
    		altitude = location.getAltitude();
        	Log.v("myLog", "altitude = " + altitude);
        	Log.v("myLog", "location.hasAltitude() = " + location.hasAltitude());
        	latitude = location.getLatitude();
        	longitude = location.getLongitude();
        	height.setText(format((altitude - zeroAltitude), "0.0"));
        	coordinates.setText("经度：" + format(longitude, "0.00") + "\n纬度：" + format(latitude, "0.00"));
        	Log.v("myLog", "经度：" + longitude + " 纬度：" + latitude);
    	}
    }
    
	/**
	 * Formats with a DecimalFormat pattern; for example, 12.36 with "0.0" gives "12.4", and "0.00"
	 * always keeps at least one integer digit.
	 */
	private String format(double value, String format) {
		return new DecimalFormat(format).format(value);
	}
	
    /**
     * Confirming finishes this activity; cancelling only closes the dialog.
     */
    protected void tryExit() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("退出程序");
        dialog.setMessage("确定现在要退出程序吗？");
        dialog.setButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AltimeterActivity.this.finish();
			}
		});
        dialog.setButton2("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
        dialog.show();
    }
    
}
