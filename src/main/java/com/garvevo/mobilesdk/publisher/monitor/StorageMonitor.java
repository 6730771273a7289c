/*
 * Tracks whether external storage can be read and written. It refreshes the two flags from
 * Environment when started and on every media-mounted or media-removed broadcast, and passes them
 * to the listener if one is set. start and stop are one-shot: once stop has run, start does
 * nothing again.
 */
package com.garvevo.mobilesdk.publisher.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.garvevo.mobilesdk.publisher.log.Logger;

public class StorageMonitor extends BroadcastReceiver {
	private boolean readable = false;
	private boolean writable = false;
	private boolean started = false;
	private boolean stopped = false;
	private Context context;
	private static Logger log = Logger.create(StorageMonitor.class);
	private StorageListener listener;

	public interface StorageListener {
		public void onStorageStateChanged(boolean readable, boolean writable);
	}

	StorageMonitor(Context context) {
		this.context = context;
	}

	/**
	 * Maps the storage state string to the flags: mounted gives readable and writable, mounted
	 * read-only gives readable only, and any other state, such as removed or unmounted, clears
	 * both.
	 */
	private void updateState() {
		try {
			String state = Environment.getExternalStorageState();

			if (Environment.MEDIA_MOUNTED.equals(state)) {
				readable = writable = true;
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				readable = true;
				writable = false;
			} else {
				readable = writable = false;
			}

			if (listener != null) {
				listener.onStorageStateChanged(readable, writable);
			}
		} catch (Exception e) {
			log.warn("Exception in ExternalStorageMonitor.", e);
		}
	}

	/**
	 * Returns the value cached by the last updateState, not a fresh read; both getters return
	 * false until start has run.
	 */
	public boolean getReadable() {
		return readable;
	}

	public boolean getWritable() {
		return writable;
	}

	public synchronized void start() {
		try {
			if (!started && !stopped) {
				IntentFilter ifilter = new IntentFilter();
				ifilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
				ifilter.addAction(Intent.ACTION_MEDIA_REMOVED);
				// The media broadcasts carry the storage path as a file: URI.
				ifilter.addDataScheme("file");
				context.registerReceiver(this, ifilter);
				// Read once at start so the flags are valid before the first broadcast arrives.
				updateState();
				started = true;
				log.debug("ExternalStorageMonitor started.");
			}
		} catch (IllegalArgumentException e) {
			log.warn("Exception in ExternalStorageMonitor.", e);
		} catch (Exception e) {
			log.warn("Exception in ExternalStorageMonitor.", e);
		}
	}

	public synchronized void stop() {
		try {
			// Set even when the monitor was never started, so a monitor stopped early can never be
			// registered later.
			stopped = true;
			if (started) {
				context.unregisterReceiver(this);
				started = false;
				log.debug("ExternalStorageMonitor stopped.");
			}
		} catch (IllegalArgumentException e) {
			log.warn("Exception in ExternalStorageMonitor.", e);
		} catch (Exception e) {
			log.warn("Exception in ExternalStorageMonitor.", e);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		log.info("Storage: " + intent.getData());
		updateState();
	}

}
