/*
 * Shares the accelerometer and the magnetic field sensor among listeners through one dispatcher
 * registered with the SensorManager. Adding a listener for either sensor starts that sensor if it
 * is not running. Each sensor keeps running until the listener set is empty or stop is called. All
 * listeners share one set, so each receives events from every active sensor and must check
 * event.sensor itself. stop is permanent and leaves the listener set as it is.
 */
package com.garvevo.mobilesdk.publisher.monitor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.garvevo.mobilesdk.publisher.log.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SensorMonitor {
	private Sensor							accelerometer;
	private Sensor							magnetometer;
	/**
	 * One set for both sensors; a listener added through both add methods is stored only once.
	 */
	private Set<SensorEventListener>	listeners	= new CopyOnWriteArraySet<SensorEventListener>();
	private SensorManager				sensorManager;
	private boolean						stopped				= false;
	private static final Logger			log					= Logger.create(SensorMonitor.class);

	private boolean						accelerometerActive	= false;
	private boolean						magnetometerActive	= false;
	/**
	 * Registered for each active sensor; it forwards every reading and accuracy change to all
	 * listeners in the shared set.
	 */
	private SensorEventListener			dispatcher			= new SensorEventListener() {

																public void onSensorChanged(SensorEvent event) {
																	Iterator<SensorEventListener> iterator = listeners.iterator();

																	while (iterator.hasNext()) {
																		SensorEventListener listener = iterator.next();

																		listener.onSensorChanged(event);
																	}
																}

																public void onAccuracyChanged(Sensor sensor, int accuracy) {
																	Iterator<SensorEventListener> iterator = listeners.iterator();

																	while (iterator.hasNext()) {
																		SensorEventListener listener = iterator.next();

																		listener.onAccuracyChanged(sensor, accuracy);
																	}
																}
															};

	SensorMonitor(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	private synchronized void startAccelerometer(int refreshRate) {
		// The refresh rate is used only when the sensor is first registered; later calls while it
		// runs keep the original rate. Example: a listener added with SENSOR_DELAY_NORMAL,
		// followed by one with SENSOR_DELAY_FASTEST, leaves the accelerometer at
		// SENSOR_DELAY_NORMAL.
		if (accelerometer == null) {
			List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);

			// Only the first sensor of the type is used. If there is none, nothing is registered,
			// but the listener stays in the set.
			if (sensors.size() > 0) {
				accelerometer = sensors.get(0);
				sensorManager.registerListener(dispatcher, accelerometer, refreshRate);
				accelerometerActive = true;
				log.debug("SensorMonitor Accelerometer monitoring started.");
			}
		}
	}

	private synchronized void stopAccelerometer() {
		if (accelerometerActive) {
			sensorManager.unregisterListener(dispatcher, accelerometer);
			// Cleared so the next start looks the sensor up again.
			accelerometer = null;
			accelerometerActive = false;
			log.debug("SensorMonitor Accelerometer monitoring stopped.");
		}
	}

	private synchronized void startMagnetometer(int refreshRate) {
		if (magnetometer == null) {
			List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);

			if (sensors.size() > 0) {
				magnetometer = sensors.get(0);
				sensorManager.registerListener(dispatcher, magnetometer, refreshRate);
				magnetometerActive = true;
				log.debug("SensorMonitor Magnetic field monitoring started.");
			}
		}
	}

	private synchronized void stopMagnetometer() {
		if (magnetometerActive) {
			sensorManager.unregisterListener(dispatcher, magnetometer);
			magnetometer = null;
			magnetometerActive = false;
			log.debug("SensorMonitor Magnetic field monitoring stopped.");
		}
	}

	public void addAccelerometerListener(SensorEventListener listener, int refreshRate) {
		if (!stopped) {
			try {
				// Added before the sensor starts, so the listener is already in the set for the
				// very first event.
				listeners.add(listener);
				startAccelerometer(refreshRate);
			} catch (IllegalStateException e) {
				log.warn("Exception in SensorMonitor.", e);
			} catch (Exception e) {
				log.warn("Exception in SensorMonitor.", e);
			}
		}
	}

	public void removeListener(SensorEventListener listener) {
		try {
			listeners.remove(listener);

			// Sensors stop only when no listener is left, so removing an accelerometer listener
			// leaves the accelerometer running while a magnetometer listener remains.
			if (listeners.isEmpty()) {
				stopAccelerometer();
				stopMagnetometer();
			}

		} catch (IllegalStateException e) {
			log.warn("Exception in SensorMonitor.", e);
		} catch (Exception e) {
			log.warn("Exception in SensorMonitor.", e);
		}
	}

	public void addMagnetometerListener(SensorEventListener listener, int refreshRate) {
		if (!stopped) {
			try {
				listeners.add(listener);
				startMagnetometer(refreshRate);
			} catch (IllegalStateException e) {
				log.warn("Exception in SensorMonitor.", e);
			} catch (Exception e) {
				log.warn("Exception in SensorMonitor.", e);
			}
		}
	}

	/**
	 * Same as removeListener, except that it stops the magnetometer first.
	 */
	public void detachListener(SensorEventListener listener) {
		try {
			listeners.remove(listener);

			if (listeners.isEmpty()) {
				stopMagnetometer();
				stopAccelerometer();
			}

		} catch (IllegalStateException e) {
			log.warn("Exception in SensorMonitor.", e);
		} catch (Exception e) {
			log.warn("Exception in SensorMonitor.", e);
		}
	}

	public synchronized void stop() {
		// Listeners are not cleared; afterwards both add methods do nothing.
		if (!stopped) {
			stopped = true;
			stopAccelerometer();
			stopMagnetometer();
		}
	}
}
