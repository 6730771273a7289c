/*
 * Creates and owns one instance of each device monitor and hands them out through getters. All
 * monitors are built on the application context. The network, storage and orientation monitors are
 * started at once. The screen, sensor and location monitors are only constructed here and start
 * themselves when a listener is added. destroy stops every monitor, and the stopped flag lets
 * initialize build a fresh set afterwards.
 */
package com.garvevo.mobilesdk.publisher.monitor;

import android.content.Context;

import com.garvevo.mobilesdk.publisher.log.Logger;

public class AdContext {
	private static final Logger					log				= Logger.create(AdContext.class);
	private NetworkMonitor							networkMonitor;
	private StorageMonitor						storageMonitor;
	private OrientationMonitor					orientationMonitor;
	private ScreenMonitor							screenMonitor;
	private SensorMonitor						sensorMonitor;
	private LocationMonitor						locationMonitor;
	/**
	 * Starts true so the first initialize runs; it is set to false before the monitors are built
	 * and back to true by destroy.
	 */
	private boolean								stopped			= true;

	public AdContext(Context context) {
		this.initialize(context);
	}

	public void initialize(Context baseContext) {
		if (stopped) {
			try {
				// The application context outlives the caller's activity, so the receivers and
				// system services held by the monitors are not tied to that activity.
				Context context = baseContext.getApplicationContext();
				stopped = false;
				log.debug("All monitors initializing.");
				networkMonitor = new NetworkMonitor(context);
				networkMonitor.start();
				storageMonitor = new StorageMonitor(context);
				storageMonitor.start();
				orientationMonitor = new OrientationMonitor(context);
				orientationMonitor.start();
				screenMonitor = new ScreenMonitor(context);
				sensorMonitor = new SensorMonitor(context);
				locationMonitor = new LocationMonitor(context);
				log.debug("All monitors initialized.");
			} catch (Exception e) {
				log.error("Failed to initialize monitors.", e);
			}
		}
	}

	/**
	 * @return the locationMonitor
	 */
	public LocationMonitor getLocationMonitor() {
		return locationMonitor;
	}

	/**
	 * @return the networkMonitor
	 */
	public NetworkMonitor getConnectivityMonitor() {
		return networkMonitor;
	}

	/**
	 * @return the storageMonitor
	 */
	public StorageMonitor getStorageMonitor() {
		return storageMonitor;
	}

	/**
	 * @return the orientationMonitor
	 */
	public OrientationMonitor getOrientationMonitor() {
		return orientationMonitor;
	}

	/**
	 * @return the screenMonitor
	 */
	public ScreenMonitor getScreenMonitor() {
		return screenMonitor;
	}

	/**
	 * @return the sensorMonitor
	 */
	public SensorMonitor getSensorMonitor() {
		return sensorMonitor;
	}

	public void destroy() {
		try {
			// Set first so a later initialize rebuilds the monitors even if one of the stop calls
			// below throws.
			this.stopped = true;
			log.debug("All monitors stopping.");
			networkMonitor.stop();
			storageMonitor.stop();
			orientationMonitor.stop();
			screenMonitor.stop();
			sensorMonitor.stop();
			locationMonitor.stop();
			log.debug("All monitors stopped.");
		} catch (Exception e) {
			log.error("Failed to destroy monitors.", e);
		}
	}
}
