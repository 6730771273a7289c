/*
 * Tests that ad events are stored in the persistence database when they are reported with no
 * active network or when sending them fails. Stored events must also be sent to the Recorder
 * server, and removed, once connectivity returns. Each test gets a fresh Recorder, which is
 * stopped afterwards.
 */
package com.garvevo.mobilesdk.publisher.offline;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvevo.mobilesdk.publisher.display.model.OfflineEvent;
import com.garvevo.mobilesdk.publisher.monitor.AdContext;
import com.garvevo.mobilesdk.publisher.persistence.PersistenceClient;
import com.garvevo.mobilesdk.publisher.reporting.MediationReporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.Callable;

import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.models.enums.AdSlot;
import nl.lantabex.dft.tracking.Recorder;
import nl.lantabex.dft.utils.DeviceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OfflineEventTrackerTest extends AppTest {

    private Recorder server;

    /** The SDK keeps its database and replayer in statics: bind them to this test's application. */
    @Before
    public void startServer() throws Exception {
        server = Recorder.start();
        setStatic(PersistenceClient.class, "connected", false);
        setStatic(PendingEventReporter.class, "instance", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void impressionMadeOfflineIsStoredAndSentOnReconnect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network presents the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PersistenceClient.connect(app);
        // The database and the reporter are set up before the impression, since the event must be
        // stored and then picked up on reconnect.
        PendingEventReporter.init(app);

        new MediationReporter(new AdContext(app), "partner7")
                .reportImpression(app, DeviceUtils.createAdConfig(app, AdSlot.HOME), "d-1");
        // Network 1435.1 and the alias come from the HOME ad configuration. deliveryID d-1 and
        // mediationPartnerId partner7 come from the reportImpression arguments.
        String event = "/adevent?network=1435.1&alias=DFT_Android_Home_Top_320x50&deliveryID=d-1&event=impression"
                + "&mediationPartnerId=partner7";
        List<OfflineEvent> stored = PersistenceClient.getOfflineEventDao().findAll();
        assertEquals(1, stored.size());
        assertEquals(server.getBaseUrl() + event, stored.get(0).getUrl());
        assertNull(server.find("/adevent"));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Switching to a connected Wi-Fi network and broadcasting the change should trigger the
        // replay. waitFor idles until the stored list is empty, then the server must have logged
        // the same path.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() throws Exception {
                return PersistenceClient.getOfflineEventDao().findAll().isEmpty();
            }
        });
        assertNotNull(server.find(event));
    }

    @Test
    public void eventWhoseSendingFailsWhileOnlineIsStoredForLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PersistenceClient.connect(app);
        // Binds a free port and closes it at once, leaving a local port nothing listens on, so the
        // tracker's request fails while connectivity keeps Robolectric's default.
        ServerSocket down = new ServerSocket(0);
        down.close();
        new OfflineEventTracker(new AdContext(app).getConnectivityMonitor())
                .track(app, "http://127.0.0.1:" + down.getLocalPort() + "/adevent?event=impression");
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() throws Exception {
                return !PersistenceClient.getOfflineEventDao().findAll().isEmpty();
            }
        });
    }

    /**
     * Passing null as the target selects the static field, and setAccessible allows private ones.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
