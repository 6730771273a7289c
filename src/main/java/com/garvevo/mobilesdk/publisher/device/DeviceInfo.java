/*
 * Reads screen size, density and dpi from the default display once, in the constructor. These
 * values are not refreshed later, so they stay as captured. It also reports the OS version and
 * package name, and hands advertising lookups to AdvertisingIdProvider on each call. getScreenRect
 * builds its rectangle from the stored pixel size.
 */
package com.garvevo.mobilesdk.publisher.device;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceInfo {

	private int screenWidth;

	private int screenHeight;

	private float density;

	private int dpi;

	/**
	 * Set when the object is created, for example "Android" followed by Build.VERSION.RELEASE.
	 */
	private String osVersion = "Android " + Build.VERSION.RELEASE;

	private AdvertisingIdProvider advertisingIdProvider;

	private Context context;

	public DeviceInfo(Context context) {
		this.context = context;
		advertisingIdProvider = new AdvertisingIdProvider(context);
		// Must run after context is assigned, since it asks the context for the window service.
		readDisplayMetrics();
	}

	private void readDisplayMetrics() {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		density = displayMetrics.density;
		dpi = displayMetrics.densityDpi;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public float getDensity() {
		return density;
	}

	/**
	 * A new lookup runs on every call and may block the caller while AdvertisingIdReader waits.
	 */
	public AdvertisingInfo getAdvertisingInfo() {
		return advertisingIdProvider.getAdvertisingInfo();
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	public Rect getScreenRect() {
		// The origin is always 0,0, so the rectangle spans the whole stored screen size in pixels.
		return new Rect(0, 0, screenWidth, screenHeight);
	}

}
