package com.garvevo.mobilesdk.publisher.info;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.garvevo.mobilesdk.publisher.log.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Caches the user-agent of a WebView, which is created on the UI thread of the given activity.
 */
public class UserAgentProvider {

	private static UserAgentProvider instance;
	private static String userAgent;
	private static CountDownLatch latch;
	private static Logger log = Logger.create(UserAgentProvider.class);

	private UserAgentProvider() {

	}

	public static UserAgentProvider getInstance() {
		if (instance == null) {
			instance = new UserAgentProvider();
		}
		return instance;
	}

	/**
	 * Fetches the user-agent on the UI thread, so it is available when getUserAgent is called.
	 * Does nothing unless the context is an Activity.
	 */
	public static void fetchUserAgent(final Context context) {
		if (context instanceof Activity) {
			latch = new CountDownLatch(1);
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					WebView view;
					int retries = 3;
					while (userAgent == null && retries > 0) {
						retries--;
						try {
							view = new WebView(context);
							userAgent = view.getSettings().getUserAgentString();
							view.destroy();
						} catch (Exception e) {
							log.error("Can't fetch user-agent. Retries remaining: " + retries);
						}
					}
					latch.countDown();
				}
			});
		}
	}

	public String getUserAgent() {
		if (latch != null) {
			try {
				latch.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				log.error("Wait interrupted.", e);
			}
		}
		return userAgent;
	}

}
