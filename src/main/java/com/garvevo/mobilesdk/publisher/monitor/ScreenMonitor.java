/*
 * Reports screen-on and screen-off broadcasts to registered listeners through one private
 * receiver. addListener starts the receiver on first use, and stop unregisters it and drops all
 * listeners. Once stopped, the monitor cannot be restarted.
 */
package com.garvevo.mobilesdk.publisher.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garvevo.mobilesdk.publisher.log.Logger;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tracks whether the screen is turned on or off and notifies listeners of
 * these events.
 */
public class ScreenMonitor {
	private boolean started = false;
	private boolean stopped = false;
	private Context context;
	private static final Logger log = Logger.create(ScreenMonitor.class);
	private Set<ScreenListener> listeners = new CopyOnWriteArraySet<ScreenMonitor.ScreenListener>();

	public interface ScreenListener {
		public void onScreenOn();

		public void onScreenOff();
	}

	/**
	 * Screen receiver
	 */
	private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Listeners are iterated over a copy-on-write snapshot, so they may remove
				// themselves while being notified. An exception from one listener is logged and
				// skips the rest of that broadcast.
				if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
					Iterator<ScreenListener> iterator = listeners.iterator();
					while (iterator.hasNext()) {
						ScreenListener l = iterator.next();
						l.onScreenOff();
					}
				} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
					Iterator<ScreenListener> iterator = listeners.iterator();
					while (iterator.hasNext()) {
						ScreenListener l = iterator.next();
						l.onScreenOn();
					}
				}
			} catch (Exception e) {
				log.warn("Exception in ScreenEventsMonitor.", e);
			}
		}
	};

	public ScreenMonitor(Context context) {
		this.context = context;
	}

	/**
	 * Start the monitor
	 */
	public synchronized void start() {
		try {
			if (!started && !stopped) {
				// The same receiver is registered twice, once per action; the single
				// unregisterReceiver call in stop removes both registrations.
				context.registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
				context.registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
				started = true;
				log.debug("ScreenEventsMonitor started.");
			}
		} catch (IllegalStateException e) {
			log.warn("Exception in ScreenEventsMonitor.", e);
		} catch (Exception e) {
			log.warn("Exception in ScreenEventsMonitor.", e);
		}
	}

	/**
	 * Stop the monitor
	 */
	public synchronized void stop() {
		try {
			// Set before the started check, so a monitor stopped before its first listener stays
			// stopped.
			stopped = true;
			if (started) {
				listeners.clear();
				started = false;
				context.unregisterReceiver(screenReceiver);
				log.debug("ScreenEventsMonitor stopped.");
			}
		} catch (IllegalStateException e) {
			log.warn("Exception in ScreenEventsMonitor.", e);
		} catch (Exception e) {
			log.warn("Exception in ScreenEventsMonitor.", e);
		}
	}

	/**
	 * Adds a new listener to this monitor
	 * 
	 * @param eventbus
	 */
	public void addListener(ScreenListener eventbus) {
		// Once stopped, new listeners are ignored and the receiver is not registered again.
		if (!stopped) {
			try {
				start();
				// start logs and swallows its own exceptions, so the listener is kept even if
				// registering the receiver failed.
				listeners.add(eventbus);
			} catch (Exception e) {
				log.warn("Exception in ScreenEventsMonitor.", e);
			}
		}
	}

	/**
	 * Remove a listener
	 * 
	 * @param eventbus
	 */
	public void removeListener(ScreenListener eventbus) {
		try {
			listeners.remove(eventbus);
		} catch (Exception e) {
			log.warn("Exception in ScreenEventsMonitor.", e);
		}
	}

}
