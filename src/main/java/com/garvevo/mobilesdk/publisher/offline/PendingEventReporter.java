/*
 * Sends stored offline events again whenever connectivity comes back. A single process-wide
 * instance, created by init, listens on its own AdContext's connectivity monitor. Each time the
 * state turns online, it starts a background task that sends every stored event and deletes each
 * one that goes through.
 */
package com.garvevo.mobilesdk.publisher.offline;

import android.content.Context;

import com.garvevo.mobilesdk.publisher.adprovider.net.request.http.TrackingRequest;
import com.garvevo.mobilesdk.publisher.async.SafeAsyncTask;
import com.garvevo.mobilesdk.publisher.display.model.OfflineEvent;
import com.garvevo.mobilesdk.publisher.log.Logger;
import com.garvevo.mobilesdk.publisher.monitor.AdContext;
import com.garvevo.mobilesdk.publisher.monitor.NetworkMonitor;
import com.garvevo.mobilesdk.publisher.persistence.DAOException;
import com.garvevo.mobilesdk.publisher.persistence.PersistenceClient;

import java.util.List;

public class PendingEventReporter implements NetworkMonitor.ConnectivityListener {

	private final static Logger log = Logger.create(PendingEventReporter.class);

	private static PendingEventReporter instance;

	private Context context;
	private AdContext monitor;

	private PendingEventReporter(Context context) {
		// Keeps the application context, because the instance is held in a static field for the
		// life of the process.
		this.context = context.getApplicationContext();
		monitor = new AdContext(this.context);
		monitor.getConnectivityMonitor().removeListener(this);
		monitor.getConnectivityMonitor().addListener(this);
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new PendingEventReporter(context);
		}
	}

	@Override
	public void onConnectivityChanged(boolean online) {
		if (online) {
			new SafeAsyncTask<Void, Void>() {
				@Override
				protected Void doInBackgroundSafely(Void... voids) {
					reportPendingEvents();
					return null;
				}
			}.execute();
		}
	}

	private void reportPendingEvents() {
		// Overlapping replays from quick reconnects run one after another. A later run reads the
		// table only after the earlier run's deletes, so events already sent are not sent again.
		synchronized (this) {
			try {
				List<OfflineEvent> events = PersistenceClient.getOfflineEventDao().findAll();
				log.debug("we have " + events.size() + " pending events to report");
				for (OfflineEvent event : events) {
					try {
						// Only an exception counts as a failure. The event then stays stored for
						// the next time the device comes online, and the loop carries on with the
						// remaining events.
						new TrackingRequest(event.getUrl()).execute(context, null);
						log.debug("Event reported successfully at URL: " + event.getUrl());
						PersistenceClient.getOfflineEventDao().delete(event);
					} catch (Exception e) {
						log.error("Could not report offline event at URL: " + event.getUrl(), e);
					}
				}
			} catch (DAOException e) {
				log.error("Cannot perform database operation.", e);
			}
		}
	}

}
