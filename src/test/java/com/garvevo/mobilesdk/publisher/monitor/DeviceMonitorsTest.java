/*
 * Drives two device monitors. The storage monitor of an AdContext must update its flags when a
 * media broadcast arrives. A LocationMonitor that has fine location granted and is stopped right
 * after getting a listener must leave no location update listener registered.
 */
package com.garvevo.mobilesdk.publisher.monitor;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.garvevo.mobilesdk.publisher.location.LocationProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import nl.lantabex.dft.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceMonitorsTest extends AppTest {

    @Test
    public void storageFlagsFollowTheMediaBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        // The state is set before the monitor is built, so its first writable flag is read from a
        // mounted medium.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StorageMonitor storage = new AdContext(app).getStorageMonitor();
        assertTrue(storage.getWritable());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Changing the state is followed by the broadcast the monitor is expected to react to, and
        // idling delivers it.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.parse("file:///sdcard")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(storage.getReadable());
    }

    @Test
    public void locationMonitorStoppedAtOnceLeavesNoProviderRunning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Grants fine location through the package info the package manager reports, so the check
        // runs with location access allowed.
        info.requestedPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        LocationMonitor monitor = new LocationMonitor(app);
        monitor.addListener(new LocationMonitor.LocationCallback() {
            @Override public void onProviderToggled(LocationProvider provider, boolean enabled) { }
            @Override public void onLocation(Location loc) { }
            @Override public void onUnavailable() { }
        });
        // stop follows addListener with no looper turn in between, and idling afterwards runs any
        // work either call queued before the listeners are counted.
        monitor.stop();
        shadowOf(Looper.getMainLooper()).idle();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(0, shadowOf(locations).getLocationUpdateListeners().size());
    }
}
