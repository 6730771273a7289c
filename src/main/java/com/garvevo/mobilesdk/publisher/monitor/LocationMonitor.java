/*
 * Collects location updates from the GPS and network providers the app has permission for and fans
 * them out to registered callbacks. The constructor checks permissions and creates one
 * ProviderListener per usable provider. The first addListener calls start, which posts each
 * listener's update request to the main thread, and stop removes those requests for good. Every
 * provider callback goes through the dispatcher to all callbacks. Each new fix is also kept in a
 * static field shared by every instance, so getLastLocation still works after stop.
 */
package com.garvevo.mobilesdk.publisher.monitor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.garvevo.mobilesdk.publisher.AdConfig;
import com.garvevo.mobilesdk.publisher.LocationFilter;
import com.garvevo.mobilesdk.publisher.async.SafeRunnable;
import com.garvevo.mobilesdk.publisher.location.LocationProvider;
import com.garvevo.mobilesdk.publisher.log.Logger;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class LocationMonitor {
	final int									updateInterval	= 1000;
	private static final Logger				log				= Logger.create(LocationMonitor.class);
	/**
	 * Static, so it is shared by all instances and survives stop; it is written by
	 * onLocationChanged and lazily by getLastLocation.
	 */
	private static Location						lastLocation	= null;

	/**
	 * True when either location permission is granted; it does not depend on whether a matching
	 * provider was found.
	 */
	private boolean								available		= false;
	private boolean								started			= false;
	private boolean								stopped			= false;
	/**
	 * Copy-on-write set: each dispatch iterates a snapshot, so callbacks may add or remove
	 * themselves during a notification, and adding the same callback twice has no effect.
	 */
	private Set<LocationCallback>				listeners		= new CopyOnWriteArraySet<LocationCallback>();
	private LocationManager						locationManager;
	private ProviderListener					gpsListener;
	private ProviderListener					networkListener;
	private Handler								handler;
	/**
	 * Single fan-out target for both provider listeners: each method forwards the event to every
	 * registered callback in turn. An exception thrown by one callback propagates out and skips
	 * the callbacks after it.
	 */
	private LocationCallback					dispatcher		= new LocationCallback() {
																	public void onUnavailable() {
																		Iterator<LocationCallback> iterator = listeners.iterator();
																		while (iterator.hasNext()) {
																			LocationCallback listener = iterator.next();
																			listener.onUnavailable();
																		}
																	}

																	public void onLocation(Location loc) {
																		Iterator<LocationCallback> iterator = listeners.iterator();
																		while (iterator.hasNext()) {
																			LocationCallback listener = iterator.next();
																			listener.onLocation(loc);
																		}
																	}

																	public void onProviderToggled(LocationProvider provider, boolean enabled) {
																		Iterator<LocationCallback> iterator = listeners.iterator();
																		while (iterator.hasNext()) {
																			LocationCallback listener = iterator.next();
																			listener.onProviderToggled(provider, enabled);
																		}
																	}
																};

	/**
	 * Provides updates on when the location changed. It also provides updates
	 * on when location was unavailable.
	 * 
	 * @see LocationListener
	 */
	public interface LocationCallback {
		/**
		 * Invoked when a location provider was toggled (enabled->disabled or
		 * disabled->enabled)
		 * 
		 * @param enabled
		 */
		public void onProviderToggled(LocationProvider provider, boolean enabled);

		/**
		 * Invoked whenever there's a location update.
		 * 
		 * @param loc
		 */
		public void onLocation(Location loc);

		/**
		 * Invoked whenever a location provider status changes to {@link
		 * android.location.LocationProvider#OUT_OF_SERVICE}
		 */
		public void onUnavailable();
	}

	/**
	 * Listener for location provider updates. We deal with 2 types of
	 * providers: GPS provider and network provider (cell tower/WiFi
	 * triangulation)
	 * 
	 * @see LocationProvider
	 */
	private class ProviderListener implements LocationListener {
		/**
		 * Provider name passed to LocationManager when no criteria is set; it is ignored when the
		 * filter supplies criteria.
		 */
		private String	providerName;

		/**
		 * Constructor for a provider listener
		 * 
		 * @param name
		 */
		private ProviderListener(String name) {
			this.providerName = name;
		}

		@Override
		public void onLocationChanged(Location loc) {

			// Callbacks are notified before lastLocation is updated. During onLocation,
			// getLastLocation therefore still returns the previous fix, or the network provider's
			// last known location if none was stored.
			dispatcher.onLocation(loc);
			lastLocation = loc;
		}

		@Override
		public void onProviderDisabled(String provider) {
			// Any provider name containing the GPS provider name maps to GPS; every other name is
			// reported as NETWORK.
			if (provider.contains(LocationManager.GPS_PROVIDER))
				dispatcher.onProviderToggled(LocationProvider.GPS, false);
			else
				dispatcher.onProviderToggled(LocationProvider.NETWORK, false);
		}

		@Override
		public void onProviderEnabled(String provider) {
			if (provider.contains(LocationManager.GPS_PROVIDER))
				dispatcher.onProviderToggled(LocationProvider.GPS, true);
			else
				dispatcher.onProviderToggled(LocationProvider.NETWORK, true);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			// Only OUT_OF_SERVICE is forwarded; TEMPORARILY_UNAVAILABLE and AVAILABLE are ignored.
			if (status == android.location.LocationProvider.OUT_OF_SERVICE)
				dispatcher.onUnavailable();
		}

		/**
		 * Registers this provider so it will receive location updates. Location
		 * listeners are put on the UI thread's looper.
		 * 
		 * Will apply location filter if available. If filter is within AdConfig
		 * then it will use that. Otherwise it will use the default values.
		 * 
		 * @see AdConfig#getLocationFilter()
		 * @see LocationManager#requestLocationUpdates(long, float, Criteria,
		 *      android.location.LocationListener, Looper)
		 * @see LocationManager#requestLocationUpdates(String, long, float,
		 *      LocationListener)
		 */
		public void requestUpdates() {
			if (locationManager != null) {
				SafeRunnable task = new SafeRunnable() {
					@Override
					public void runTask() {
						// A stop that came before this task ran has nothing to remove, so nothing is requested.
						if (stopped) {
							return;
						}
						// The filter is read on every request, so a change in AdConfig takes
						// effect at the next start.
						LocationFilter filter = AdConfig.getLocationFilter();
						
						if (filter != null) {
							log.debug("Obtained location filter.");
							long minTime = filter.getMinTime();
							float minDistance = filter.getMinDistance();
							Criteria criteria = filter.getCriteria();
							
							if (criteria != null) {
								log.debug("Will apply location filter with properties: minTime, minDistance and criteria.");
								// With criteria the location manager picks the provider itself, so
								// providerName is not used and both listeners may end up on the
								// same provider. The null looper makes callbacks arrive on the
								// calling thread, which is the main thread because this task is
								// posted through handler.
								locationManager.requestLocationUpdates(minTime, minDistance, criteria, ProviderListener.this, null);
							} else {
								log.debug("Will apply location filter with properties: minTime and minDistance.");
								locationManager.requestLocationUpdates(providerName, minTime, minDistance, ProviderListener.this);
							}
						} else {
							log.debug("No location filter found. Will apply default values.");
							// Zero minimum time and distance ask for every update the provider
							// produces.
							locationManager.requestLocationUpdates(providerName, 0, 0, ProviderListener.this);
						}
					}
				};
				// Posted rather than run directly, so the requests are made on the main looper
				// whatever thread called start.
				handler.post(task);
			}
		}

		/**
		 * Stop notifying listeners of location changes
		 * 
		 * @see LocationManager#removeUpdates(LocationListener)
		 */
		public void cancelUpdates() {
			locationManager.removeUpdates(this);
		}
	}

	/**
	 * Constructor, provide a valid context
	 * 
	 * @param context
	 */
	public LocationMonitor(Context context) {
		// Permissions decide which providers are used: GPS needs the fine permission and network
		// needs the coarse one, each only if the device has that provider. For example, the fine
		// permission alone on a device with both providers gives only a GPS listener.
		if (!started && !stopped) {
			boolean hasFinePermission = hasFinePermission(context);
			boolean hasCoarsePermission = hasCoarsePermission(context);

			if (hasFinePermission || hasCoarsePermission) {
				locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
				handler = new Handler(context.getMainLooper());

				if (hasFinePermission && locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
					gpsListener = new ProviderListener(LocationManager.GPS_PROVIDER);
				}

				if (hasCoarsePermission && locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
					networkListener = new ProviderListener(LocationManager.NETWORK_PROVIDER);
				}

				available = true;
			} else {
				available = false;
				log.debug("Locations can not be provided to the ad container without the ACCESS_FINE_LOCATION permission.");
			}
		}
	}

	/**
	 * Checks if the app has the ACCESS_FINE_LOCATION permission
	 * 
	 * @see PackageManager#checkPermission(String, String)
	 * @see PackageManager#PERMISSION_GRANTED
	 * @param context
	 *            a valid instance of a {@link Context}
	 * @return true if it has the ACCESS_FINE_LOCATION permission, false
	 *         otherwise
	 */
	private boolean hasFinePermission(Context context) {
		String packageName = context.getPackageName();
		PackageManager pm = context.getPackageManager();

		return pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, packageName) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Checks if the app has the ACCESS_COARSE_LOCATION permission
	 * 
	 * @see PackageManager#checkPermission(String, String)
	 * @see PackageManager#PERMISSION_GRANTED
	 * @param context
	 *            a valid instance of a {@link Context}
	 * @return true if it has the Manifest.permission.ACCESS_COARSE_LOCATION permission, false
	 *         otherwise
	 */
	private boolean hasCoarsePermission(Context context) {
		String packageName = context.getPackageName();
		PackageManager pm = context.getPackageManager();

		return pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, packageName) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Adds a new subscriber for location updates and starts the location
	 * monitor, unless it was stopped.
	 * 
	 * @param eventBus
	 */
	public void addListener(LocationCallback eventBus) {
		// Each call runs start again, which posts new update requests for every provider listener
		// even if the monitor is already started; after stop the callback is not added.
		if (!stopped) {
			start();
			listeners.add(eventBus);
		}
	}

	/**
	 * Tells whether the location monitor is available
	 * 
	 * @return true if it is available, false otherwise
	 */
	public boolean getAvailable() {
		return available;
	}

	/**
	 * Removes a subscriber from location updates
	 * 
	 * @param eventBus
	 */
	public void removeListener(LocationCallback eventBus) {
		// Removing the last callback does not stop the provider updates; only stop does.
		listeners.remove(eventBus);
	}

	/**
	 * Starts the monitor. Must be called prior to using.
	 * 
	 * @see ProviderListener#requestUpdates()
	 */
	public synchronized void start() {
		// There is no started guard here. started only records that at least one provider listener
		// exists. It stays false when the constructor found no permission or provider, and in that
		// case nothing is requested.
		try {
			if (gpsListener != null) {
				gpsListener.requestUpdates();
				started = true;
			}

			if (networkListener != null) {
				networkListener.requestUpdates();
				started = true;
			}

			if (started) {
				log.debug("LocationMonitor started.");
			}
		} catch (Exception e) {
			log.warn("Exception in LocationMonitor.", e);
		}
	}

	/**
	 * Stops the monitor. Must be called when no longer in use, in order to free
	 * up resources.
	 * 
	 * @see ProviderListener#cancelUpdates()
	 */
	public synchronized void stop() {
		try {
			// Permanent: addListener ignores new callbacks afterwards, though callbacks already in
			// the set stay there.
			stopped = true;
			if (started) {
				started = false;

				if (gpsListener != null) {
					gpsListener.cancelUpdates();
				}

				if (networkListener != null) {
					networkListener.cancelUpdates();
				}

				log.debug("LocationMonitor stopped.");
			}
		} catch (Exception e) {
			log.warn("Exception in LocationMonitor.", e);
		}
	}

	/**
	 * Returns the last known location. It is kept independent of the
	 * LocationMonitor life cycle.
	 * 
	 * If no location update was received yet, the last known location of the
	 * network provider is taken from the LocationManager and kept.
	 * 
	 * @return the last known location.
	 */
	public Location getLastLocation() {
		// Falls back only when nothing was stored yet, and only to the network provider. The
		// result can still be null when that provider has no last known fix, or when no permission
		// was granted and there is no location manager.
		if (lastLocation == null && locationManager != null) {
			if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
				lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		}

		return lastLocation;
	}
}
