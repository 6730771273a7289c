/*
 * Detects screen rotation by listening for configuration-change broadcasts and comparing the
 * display rotation with the last value seen. Listeners are notified only when the rotation
 * differs. The rotation is read once in the constructor so the first broadcast has a baseline.
 * addListener starts the receiver lazily, and stop clears the listeners and unregisters
 * permanently.
 */
package com.garvevo.mobilesdk.publisher.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.garvevo.mobilesdk.publisher.log.Logger;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Device orientation monitor. It detects when the user has tilted the device
 * such that the screen changes orientation from landscape to portrait mode.
 */
public class OrientationMonitor extends BroadcastReceiver {
	/**
	 * Last rotation in degrees, as produced by readOrientation; it is updated only in onReceive,
	 * and only when it changes.
	 */
	private int orientation;
	private boolean started = false;
	private boolean stopped = false;
	private Context context;
	private Set<OrientationListener> listeners = new CopyOnWriteArraySet<OrientationMonitor.OrientationListener>();
	private static final Logger log = Logger.create(OrientationMonitor.class);
	private WindowManager windowManager;

	/**
	 * Listener for orientation changes
	 */
	public interface OrientationListener {
		public void onOrientationChanged(int orientation);
	}

	OrientationMonitor(Context context) {
		this.context = context;
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);
		orientation = readOrientation();
	}

	/**
	 * Registers itself within the context to receive broadcast updates
	 */
	public synchronized void start() {
		try {
			if (!started && !stopped) {
				context.registerReceiver(this, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
				started = true;
				log.debug("OrientationChangeMonitor started.");
			}
		} catch (IllegalStateException e) {
			log.warn("Exception in OrientationChangeMonitor.", e);
		} catch (Exception e) {
			log.warn("Exception in OrientationChangeMonitor.", e);
		}
	}

	/**
	 * Stop receiving broadcast updates
	 */
	public synchronized void stop() {
		try {
			stopped = true;
			if (started) {
				started = false;
				// Listeners are dropped as well, and a stopped monitor ignores addListener, so
				// nothing is notified after this.
				listeners.clear();
				context.unregisterReceiver(this);
				log.debug("OrientationChangeMonitor stopped.");
			}
		} catch (IllegalStateException e) {
			log.warn("Exception in OrientationChangeMonitor.", e);
		} catch (Exception e) {
			log.warn("Exception in OrientationChangeMonitor.", e);
		}
	}

	/**
	 * Adds a new listener to orientation updates
	 * 
	 * @param eventBus
	 */
	public void addListener(OrientationListener eventBus) {
		if (!stopped) {
			start();
			listeners.add(eventBus);
		}
	}

	/**
	 * Removes a listener
	 * 
	 * @param eventBus
	 */
	public void removeListener(OrientationListener eventBus) {
		listeners.remove(eventBus);
	}

	/**
	 * Receives broadcast intent
	 * 
	 * @param context
	 * @param intent
	 *            the intent
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Note: there could be other configuration changes, we will just catch
		// orientation changes
		if (intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
			log.debug("ADTMSDK-4218 - CONFIGURATION_CHANGED caught");
			// Other configuration changes, such as locale or keyboard, also arrive here; they
			// reach listeners only if the rotation read now differs from the stored one.
			int currentOrientation = readOrientation();
			log.debug("ADTMSDK-4218 - current orientation is " + this.readOrientation() + ", last orientation is " + this.orientation);
			

			// Example: the stored value is 0 and the device is turned so the rotation reads
			// ROTATION_90. currentOrientation is then 270, so listeners receive 270, and a second
			// broadcast with the same rotation is ignored.
			if(currentOrientation != orientation) {
				orientation = currentOrientation;
				Iterator<OrientationListener> iterator = listeners.iterator();
	
				while (iterator.hasNext()) {
					OrientationListener listener = iterator.next();
	
					// Listeners get the degree value from readOrientation, not a Surface constant
					// or a portrait/landscape flag, and can receive -1 for an unknown rotation.
					listener.onOrientationChanged(orientation);
				}
			}
		}
	}

	/**
	 * Reads the current orientation
	 * 
	 * @return the orientation in degrees, or -1 if the display rotation is
	 *         unknown
	 */
	private int readOrientation() {
		// Display rotation is the screen's turn away from its natural orientation, so on a device
		// whose natural orientation is landscape, 0 means landscape.
		int displayOrientation = windowManager.getDefaultDisplay().getRotation();
		int rotation = -1;

		switch (displayOrientation) {
		case Surface.ROTATION_0:
			rotation = 0;
			break;

		case Surface.ROTATION_90:
			// The quarter turns map crosswise: ROTATION_90 becomes 270 and ROTATION_270 becomes
			// 90, while 0 and 180 keep their value.
			rotation = 270;
			break;

		case Surface.ROTATION_180:
			rotation = 180;
			break;

		case Surface.ROTATION_270:
			rotation = 90;
			break;
		}

		log.debug("getOrientation: " + rotation);

		return rotation;
	}
}
