/*
 * Fetches the Google Play advertising id on a worker thread and waits at most one second for it.
 * The method is static and synchronized, so only one fetch runs at a time. A successful read
 * stores its result in a static field, and every call returns that field. A caller therefore gets
 * the newest result from any earlier or current call, or null if none has ever succeeded.
 */
package com.garvevo.mobilesdk.publisher.device;

import android.content.Context;

import com.garvevo.mobilesdk.publisher.log.LogLevel;
import com.garvevo.mobilesdk.publisher.log.Logger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AdvertisingIdReader {

	private static final Logger log = Logger.create(AdvertisingIdReader.class);

	/**
	 * Written by the worker thread and read by the caller after the latch wait; the only write is
	 * a successful read.
	 */
	private static AdvertisingInfo advertisingInfo;

	public static synchronized AdvertisingInfo fetchAdvertisingInfo(final Context context) {
		long started = System.currentTimeMillis();
		final CountDownLatch latch = new CountDownLatch(1);
		Thread readAdvertisingIdThread = new Thread("GooglePlayAdvertisingIDStorage-ReadIDThread") {
			@Override
			public void run() {
				// Debug messages are built only when the current log level is at or below debug.
				if (Logger.getLevel().getLevel() <= LogLevel.D.getLevel()) {
					log.debug("Started READ ADVERTISING ID thread.");
				}
				try {
					AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
					advertisingInfo = new AdvertisingInfo(adInfo.getId(), adInfo.isLimitAdTrackingEnabled(),
							AdvertisingInfo.AdvertisingIdSource.ADVERTISING_ID);
					if (Logger.getLevel().getLevel() <= LogLevel.D.getLevel()) {
						log.debug("READ ADVERTISING ID thread finished.");
					}
				} catch (Exception exception) {
					if (Logger.getLevel().getLevel() <= LogLevel.D.getLevel()) {
						log.debug("Started READ ADVERTISING ID failed with error.", exception);
					}
				} finally {
					// Counting down in finally releases the waiting caller whether the read
					// succeeds or throws.
					latch.countDown();
				}

			}
		};

		readAdvertisingIdThread.start();
		try {
			// Returns after one second even if the worker has not finished. The return value of
			// await is not checked; isAlive decides what happens next.
			latch.await(1000, TimeUnit.MILLISECONDS);
			if (readAdvertisingIdThread.isAlive()) {
				if (Logger.getLevel().getLevel() <= LogLevel.D.getLevel()) {
					log.debug("Interrupting READ ADVERTISING ID thread.");
				}
				// Sends an interrupt to a worker that is still running, and the method returns
				// without waiting for it to stop.
				readAdvertisingIdThread.interrupt();
			}
		} catch (InterruptedException interruptedException) {

		}
		if (Logger.getLevel().getLevel() <= LogLevel.D.getLevel()) {
			log.debug("Obtained Advertising id in " + (System.currentTimeMillis() - started) + " ms.");
		}
		// After a timeout this is whatever an earlier call stored, or null if none has stored a
		// value.
		return advertisingInfo;
	}
}
