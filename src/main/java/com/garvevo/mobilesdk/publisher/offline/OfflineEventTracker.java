/*
 * Sends tracking URLs right away while the network monitor reports a connection, and otherwise
 * stores them as typed offline events for later replay. An AtomicBoolean holds the connectivity
 * state and is kept current by a listener. A URL whose background send fails is also stored
 * offline. stop must be called to detach the listener from the monitor.
 */
package com.garvevo.mobilesdk.publisher.offline;

import android.content.Context;

import com.garvevo.mobilesdk.publisher.ErrorCode;
import com.garvevo.mobilesdk.publisher.adprovider.net.request.http.HttpImageDownloader;
import com.garvevo.mobilesdk.publisher.adprovider.net.request.http.HttpRequesterException;
import com.garvevo.mobilesdk.publisher.adprovider.net.request.http.HttpResponse;
import com.garvevo.mobilesdk.publisher.async.SafeAsyncTask;
import com.garvevo.mobilesdk.publisher.display.model.OfflineEvent;
import com.garvevo.mobilesdk.publisher.display.model.OfflineEventType;
import com.garvevo.mobilesdk.publisher.log.Logger;
import com.garvevo.mobilesdk.publisher.monitor.NetworkMonitor;
import com.garvevo.mobilesdk.publisher.persistence.DAOException;
import com.garvevo.mobilesdk.publisher.persistence.OfflineEventDao;
import com.garvevo.mobilesdk.publisher.persistence.PersistenceClient;

import java.util.concurrent.atomic.AtomicBoolean;

public class OfflineEventTracker {

	private final static Logger log = Logger.create(OfflineEventTracker.class);

	/**
	 * The connectivity listener writes this flag and track reads it, possibly on different
	 * threads, which is why it is atomic; it starts false until the constructor seeds it.
	 */
	private AtomicBoolean online;
	private NetworkMonitor monitor;

	private NetworkMonitor.ConnectivityListener connectionListener = new NetworkMonitor.ConnectivityListener() {
		@Override
		public void onConnectivityChanged(boolean online) {
			OfflineEventTracker.this.online.set(online);
		}
	};

	private OfflineEventDao dao;

	public OfflineEventTracker(NetworkMonitor monitor) {
		online = new AtomicBoolean();
		dao = PersistenceClient.getOfflineEventDao();
		this.monitor = monitor;
		monitor.addListener(connectionListener);
		// The current state is seeded only after the listener is registered.
		online.set(monitor.isConnected());
	}

	public void track(Context context, String url) {
		if (online.get()) {
			// The argument order matters: ReportTask reads the URL from index 0 and the context
			// from index 1.
			new ReportTask().execute(url, context);
		} else {
			saveOffline(url);
		}
	}

	public void saveOffline(String url) {
		try {
			long now = System.currentTimeMillis();
			OfflineEvent event = new OfflineEvent();
			event.setUrl(url);
			event.setTimestamp(now);
			// The checks run in this order, so a URL that contains both the VIEW and CLICK event
			// names is typed VIEW; a URL matching none of them gets OTHER.
			if (url.contains(OfflineEventType.VIEW.getEventName())) {
				event.setType(OfflineEventType.VIEW);
			} else if (url.contains(OfflineEventType.CLICK.getEventName())) {
				event.setType(OfflineEventType.CLICK);
			} else if (url.contains(OfflineEventType.LINK.getEventName())) {
				event.setType(OfflineEventType.LINK);
			} else if (url.contains(OfflineEventType.PERF.getEventName())) {
				event.setType(OfflineEventType.PERF);
			} else {
				event.setType(OfflineEventType.OTHER);
			}
			try {
				event = dao.insert(event);
				log.debug("Offline event saved: " + event.toString());
			} catch (DAOException e) {
				log.error("Failed to track offline event.", e);
			}
		} catch (Exception e) {
			log.error("Failed to track offline event.", e);
		}
	}

	public void stop() {
		monitor.removeListener(connectionListener);
	}

	private class ReportTask extends SafeAsyncTask<Object, Void> {

		@Override
		protected Void doInBackgroundSafely(Object... params) {
			String url = (String) params[0];
			Context context = (Context) params[1];
			try {
				HttpResponse response = new HttpImageDownloader(url).execute(context, null);
				// A non-successful status becomes an exception so that it takes the same path as a
				// network failure, and the URL is stored for later replay.
				if (!response.isSuccessful()) {
					throw new HttpRequesterException(ErrorCode.NETWORK_CONNECTION, "Request failed: "
							+ response.getStatusCode() + ": " + response.getStatusMessage());
				}
				log.debug("Event reported successfully at URL: " + url);
			} catch (Exception e) {
				log.error("Failed to report ad count.", e);
				saveOffline(url);
			}
			return null;
		}

	}

}
