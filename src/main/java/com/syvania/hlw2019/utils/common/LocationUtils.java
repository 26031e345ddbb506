/*
 * Gets the device's position through Android's LocationManager and shares it: one lazily created
 * instance picks a provider, uses the last known fix at once, then listens for the next fix and
 * stops listening after it. Each fix updates the static latitude and longitude, stores both
 * through SPUtil under the SP_LATEST keys and looks up the city with Geocoder, which becomes
 * defaultCity. startLocation can be called again for a fresh fix, since stopping clears the
 * listener. Until a fix arrives the coordinates stay 0.0 and the city stays Shanghai.
 */
package com.syvania.hlw2019.utils.common;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtils
{

	/**
	 * 获取经纬度
	 */
	private static final String TAG = "LocationUtils";
	/**
	 * 请求gps权限的requestCode
	 */
	public static final int REQUEST_CODE_LOCATION = 100;
	
	/**
	 * 最新获取的坐标
	 */
	public static double latitude = 0.0;
	public static double longitude = 0.0;
	
	private static int count=0;
	public static boolean isPermissionSuccess = false;

	/**
	 * volatile makes the double-checked creation in getInstance publish a fully built object to
	 * other threads.
	 */
	private volatile static LocationUtils uniqueInstance;
	private Application mContexApplication;
	private String locationProvider;
	//地点管理者
	private LocationManager locationManager;
	//监听者
	private LocationListener locationListener;
	//当前位置信息
	private Location location;
	/**
	 * Returned by getDefaultCity until getCity finds a locality.
	 */
	private String defaultCity="上海市";

	//初始化
	private LocationUtils(Application context){
		mContexApplication = context;
		Log.d(TAG, "初始化成功");
	}

	/**
	 * Only the first call's Application is kept; later arguments are ignored.
	 */
	public static LocationUtils getInstance(Application context){
		if(uniqueInstance == null){
			synchronized (LocationUtils.class){
				if(uniqueInstance == null){
					uniqueInstance = new LocationUtils(context);
				}
			}
		}
		return uniqueInstance;
	}
	
	/**
	 * 开始定位
	 */
	@SuppressLint("MissingPermission")
	public void startLocation(){
		try {
			if (locationManager==null){
				locationManager = (LocationManager) mContexApplication.getSystemService(Context.LOCATION_SERVICE);
			}
			if (locationListener==null){
				locationListener = new MyLocationListener();
			}
			List<String> providers=null;
			if (locationManager!=null){
				providers =  locationManager.getProviders(true);
			}
			if (providers==null){
				Log.d(TAG, "没有可用的位置提供器");
			}else {
				// The network provider wins whenever both are enabled; GPS is used only when
				// network is off.
				if (providers.contains(LocationManager.NETWORK_PROVIDER)){
					Log.d(TAG, "如果是网络定位");
					locationProvider = LocationManager.NETWORK_PROVIDER;
				}else if(providers.contains(LocationManager.GPS_PROVIDER)) {
					Log.d(TAG,"如果是GPS定位");
					locationProvider = LocationManager.GPS_PROVIDER;
				}else {
					Log.d(TAG, "没有可用的位置提供器");
					return;
				}
				//判断选择的提供器是否可用
				if(TextUtils.isEmpty(locationProvider)){
					Log.d(TAG, "没有可用的位置提供器");
				}else{
					//第一次尝试获取位置信息
					Location location = locationManager.getLastKnownLocation(locationProvider);
					Log.d(TAG, "getLastKnownLocation-->"+location);
					if(location != null){
						setLocation(location);
					}
					//监听位置信息
					locationManager.requestLocationUpdates(locationProvider, 3L, 0, locationListener);
				}
			}

		} catch (Exception e) {
			// Errors, including a missing location permission, are only logged.
			Log.d(TAG, "Exception " + e.getMessage());
		}
	}

	/**
	 * 选择最合适的提供器---创建定位判别器,该类中有方法可以设置对应条件
	 * @return
	 */
	private static Criteria getCriteria() {
		Criteria criteria = new Criteria();
		//设置定位精度
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		//设置是否要求速度
		criteria.setSpeedRequired(false);
		// 设置是否允许运营商收费
		criteria.setCostAllowed(false);
		//设置是否需要方位信息
		criteria.setBearingRequired(false);
		//设置是否需要海拔信息
		criteria.setAltitudeRequired(false);
		// 设置对电源的需求
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		return criteria;
	}

	/**
	 * 设置目标位置
	 */
	private void setLocation(Location location) {
		this.location = location;
		if (location!=null){
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			String latLongString = "纬度：" + latitude +
					"经度：" + longitude;
			SPUtil.put(mContexApplication, Constant.SP_LATEST_LATITUDE, latitude);
			SPUtil.put(mContexApplication, Constant.SP_LATEST_LONGITUDE, longitude);
			// getAddress's result is not kept; only getCity leaves a trace, through defaultCity.
			getAddress(latitude,longitude);
			getCity(latitude, longitude);
		}
	}

	/**
	 * 清除掉目标位置更新监听
	 */
	public void removeLocationUpdatesListener() {
		if(locationManager != null && locationListener != null ){
			locationManager.removeUpdates(locationListener);
            // Nulling the listener makes the next startLocation register a new one.
            locationListener = null;
		}
		Log.d(TAG, "removeLocationUpdatesListener-sucess->");
	}

	/**
	 * 实现位置发生变化监听
	 */
	class MyLocationListener implements LocationListener{

		public boolean hasFirstLocal = false;
		
		@Override
		public void onLocationChanged(Location location) {
			Log.d(TAG, "onLocationChanged-->"+location);
			//更新位置会调用该方法
			if(location != null){
				location.setAccuracy(3);//更改这个accuracy
				setLocation(location);
				pushLocation();
				//定位完成后，停止定位服务
				removeLocationUpdatesListener();
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}

		@Override
		public void onProviderEnabled(String provider) {
			//Provider被enable时触发此函数
		}

		@Override
		public void onProviderDisabled(String provider) {
			//Provider被disable时触发此函数，状态改变
		}
	}

	public String getDefaultCity() {
		return defaultCity;
	}

	/**
	 * 根据经纬度获得当地的城市
	 * @param lat
	 * @param lng
	 * @return
	 */
	public String getCity(double lat,double lng){
		Geocoder geocoder = new Geocoder(mContexApplication, Locale.getDefault());
		List<Address> list;
		try {
			list = geocoder.getFromLocation(lat, lng, 1);
			if (list != null && list.size() > 0) {
				Address address = list.get(0);
                // With no result or an IOException, defaultCity keeps its previous value and the
                // caller gets "获取失败".
                defaultCity=address.getLocality();
				return defaultCity;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "获取失败";
	}

	/**
	 * 根据经纬度获得当地的地址信息
	 * @param lat
	 * @param lng
	 * @return
	 */
	private String getAddress(double lat, double lng) {
		Geocoder geocoder = new Geocoder(mContexApplication, Locale.getDefault());
		List<Address> list;
		try {
			list = geocoder.getFromLocation(lat, lng, 1);
			if (list != null && list.size() > 0) {
				Address address = list.get(0);
				String extra=address.toString();
				// Takes the text between the first 1:" marker and the next quote in
				// Address.toString, then the text after feature= up to the next comma, and joins
				// the two. When an end point is missing the substring call can throw, and the
				// catch turns that into the failure string.
				int st=extra.indexOf("1:\"")+"1:\"".length();
				int en=extra.indexOf("\"",st);
				String city=extra.substring(st,en);

				st=extra.indexOf("feature=")+"feature=".length();
				en=extra.indexOf(",",st);
				String place=extra.substring(st,en);

				return  city+place;
			}
		} catch (IOException | IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return "获取失败";
	}

	/**
	 * 打印当前位置信息
	 */
	public void pushLocation() {
		// Only logs the stored location.
		Log.d(TAG, "onLocationChanged-->pushLocation-->"+location);
	}



}
