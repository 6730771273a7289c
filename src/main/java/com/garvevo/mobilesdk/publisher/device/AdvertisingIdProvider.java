/*
 * Gets advertising info for the device and never returns null. It first checks through reflection
 * that the Google Play services identifier client is present. Only then does it call
 * AdvertisingIdReader, and any failure gives AdvertisingInfo.EMPTY. The call can block for as long
 * as the reader waits.
 */
package com.garvevo.mobilesdk.publisher.device;

import android.content.Context;

import com.garvevo.mobilesdk.publisher.log.Logger;

public class AdvertisingIdProvider {

	private static final Logger log = Logger.create(AdvertisingIdProvider.class);

	private Context context;

	public AdvertisingIdProvider(Context context) {
		this.context = context;
	}

	public AdvertisingInfo getAdvertisingInfo() {
		AdvertisingInfo advertisingInfo = null;
		log.debug("getDeviceID called on " + Thread.currentThread().getName() + " thread");

		log.debug("trying to obtain the Google Play Advertiser ID");
		// Returns null when the client class is missing, when the reader throws, or when the
		// reader has no stored result.
		advertisingInfo = lookupAdvertisingInfo();

		if (advertisingInfo != null) {
			log.debug("using the Google Play Advertiser ID");
			return advertisingInfo;
		} else {
			log.warn("Google Play Advertiser ID can not be obtained.");
		}
		return AdvertisingInfo.EMPTY;
	}

	private AdvertisingInfo lookupAdvertisingInfo() {
		AdvertisingInfo advertisingInfo = null;
		try {
			// Throws ClassNotFoundException when the library is absent. That skips the reader
			// call, which refers to the library class directly.
			Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
			advertisingInfo = AdvertisingIdReader.fetchAdvertisingInfo(context);
		} catch (Exception exception) {
			/*
			 * can be ignored
			 */
		}
		return advertisingInfo;
	}
}
