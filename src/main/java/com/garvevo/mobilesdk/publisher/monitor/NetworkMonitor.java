/*
 * Watches network connectivity through the connectivity broadcast, keeping a connected flag and a
 * network type label. Listeners are notified when the connection comes or goes. start registers
 * the receiver and takes an initial reading, addListener starts it lazily, and stop unregisters it
 * permanently. refreshConnectivity is the single place that reads the active network and decides
 * whether the state changed; onReceive, start and isConnected all go through it.
 */
package com.garvevo.mobilesdk.publisher.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvevo.mobilesdk.publisher.log.Logger;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Network monitor. Tracks the network type and connectivity and notifies
 * listeners when the connectivity changes.
 */
public class NetworkMonitor extends BroadcastReceiver {
	private AtomicBoolean								connected	= new AtomicBoolean();
	/**
	 * Makes the very first refreshConnectivity report a change whatever the previous value. start
	 * normally consumes it, so later broadcasts notify only on a real change.
	 */
	private boolean										firstCheck	= true;
	private Context										context;
	private ConnectivityManager							connectivityManager;
	private String										networkType;
	private static Logger								log			= Logger.create(NetworkMonitor.class);
	private CopyOnWriteArraySet<ConnectivityListener>	listeners	= new CopyOnWriteArraySet<ConnectivityListener>();
	private boolean								started		= false;
	private boolean								stopped		= false;

	public interface ConnectivityListener {
		public void onConnectivityChanged(boolean isConnected);
	}

	NetworkMonitor(Context context) {
		this.context = context;
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public void addListener(ConnectivityListener listener) {
		if (!stopped) {
			start();
			listeners.add(listener);
		}
	}

	public void removeListener(ConnectivityListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Computed lazily on the first call and then cached; afterwards only onReceive refreshes it,
	 * so the value can be stale between broadcasts.
	 */
	public String getNetworkType() {
		if (networkType == null) {
			updateNetworkType();
		}

		if (networkType == null)
			networkType = "unknown";

		return networkType;
	}

	private void updateNetworkType() {
		log.debug("Updating the network type...");
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		// Default for a network that is neither disconnected nor in an unknown state but is
		// neither wifi nor mobile; for example, a connected ethernet network still yields unknown.
		networkType = "unknown";
		if (networkInfo == null) {
			networkType = "offline";
		} else {
			// No active network or a DISCONNECTED state gives offline. Any other state, including
			// CONNECTING or SUSPENDED, falls through to the type check, so a wifi network that is
			// still connecting reads as wifi.
			switch (networkInfo.getState()) {
			case DISCONNECTED:
				networkType = "offline";
				break;
			case UNKNOWN:
				networkType = "unknown";
				break;
			default:
				switch (networkInfo.getType()) {
				case ConnectivityManager.TYPE_WIFI:
					networkType = "wifi";
					break;

				case ConnectivityManager.TYPE_MOBILE:
					networkType = "cell";
					break;
				}
				break;
			}
		}
		log.debug("Network type: " + networkType);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean stateChanged = false;

		try {
			stateChanged = refreshConnectivity();
			log.debug("Connectivity changed. Network available: " + connected.get());
			updateNetworkType();
		
			// Listeners are told only when the connected flag flips. A type change alone, such as
			// wifi to cell while staying connected, updates networkType without notifying anyone.
			if (!listeners.isEmpty() && stateChanged) {
				log.debug("Notifying listeners.");
				for (ConnectivityListener l : listeners) {
					l.onConnectivityChanged(connected.get());
				}
			} else {
				log.debug("Skipping listeners notification, connectivity has the same state.");
			}
		} catch (Exception e) {
			log.warn("Exception in NetworkMonitor.", e);
		}
	}

	public synchronized void start() {
		try {
			if (!started && !stopped) {
				IntentFilter ifilter = new IntentFilter();
				ifilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				context.registerReceiver(this, ifilter);
				refreshConnectivity();
				started = true;
				log.debug("NetworkMonitor started: " + this.hashCode());
			}
		} catch (IllegalArgumentException e) {
			log.warn("Exception in NetworkMonitor.", e);
		} catch (Exception e) {
			log.warn("Exception in NetworkMonitor.", e);
		}
	}

	public synchronized void stop() {
		try {
			stopped = true;
			if (started) {
				context.unregisterReceiver(this);
				started = false;
				log.debug("NetworkMonitor stopped.");
			}
		} catch (IllegalArgumentException e) {
			log.warn("Exception in NetworkMonitor.", e);
		} catch (Exception e) {
			log.warn("Exception in NetworkMonitor.", e);
		}
	}

	public boolean isConnected() {
		try {
			// Also updates the stored flag without notifying anyone, so a later broadcast compares
			// against this reading and may then skip notification.
			refreshConnectivity();
			return connected.get();
		} catch (Exception e) {
			log.warn("Exception in NetworkMonitor.", e);
			return false;
		}
	}

	private boolean refreshConnectivity() {
		try {
			boolean connectivityPreviousState = connected.get();
			NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

			if (networkInfo != null && networkInfo.isConnected()) {
				// CONNECTED
				connected.set(true);
			} else {
				// NOT CONNECTED
				connected.set(false);
			}

			// Example: with firstCheck false, a previous value of false and a network that is now
			// connected gives true; a previous value of true with the network still connected
			// gives false.
			boolean stateChanged = firstCheck || connectivityPreviousState != connected.get();

			if (firstCheck)
				this.firstCheck = false;

			return stateChanged;
		} catch (Exception e) {
			log.warn("Exception in NetworkMonitor.", e);
			// On failure the caller sees no change.
			return false;
		}
	}
}
