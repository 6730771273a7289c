/*
 * Shows banners in a fresh activity against a Recorder server serving ads.json. The listener from
 * callback() records each success or failure as a string in events. Each test then checks those
 * strings, the requests the server logged and the views the banner holds. waitFor advances the
 * main looper's clock until a given number of events exist. count tallies logged requests by
 * prefix, so refresh and retry timing is checked by how many ad requests arrived.
 */
package com.garvevo.mobilesdk.publisher.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.garvevo.mobilesdk.publisher.ErrorCode;
import com.garvevo.mobilesdk.publisher.config.AdMediationRequest;
import com.garvevo.mobilesdk.publisher.controller.RefreshingAdController;
import com.garvevo.mobilesdk.publisher.monitor.AdContext;
import com.garvevo.mobilesdk.publisher.view.internal.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.models.enums.AdSlot;
import nl.lantabex.dft.tracking.Recorder;
import nl.lantabex.dft.utils.DFTGarveVoUtil;
import nl.lantabex.dft.utils.DeviceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GarvevoBannerViewTest extends AppTest {

    private Recorder server;
    private Activity activity;
    /** What the app's callback was told: "success [signals]" or "failure CODE". */
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // The banner's refreshInterval of 1 puts a second ad request due soon after the first.
        server = Recorder.start("ads.json", "{\"banner\":{\"refreshInterval\":1,\"text\":\"DFT ad\",\"landingPath\":\"/dft/ad/\"},"
                + "\"video\":{\"title\":\"v\",\"duration\":15,\"clickPath\":\"/v/\"}}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void bannerShowsTheServersAdAndRefreshesItWhileShown() throws Exception {
        GarvevoBannerView banner = show(new GarvevoBannerView(activity), DeviceUtils.createAdConfig(activity, AdSlot.HOME));
        waitFor(1, "success null");
        // find gives the logged request with this prefix, and parsing it as a Uri exposes its
        // query parameters.
        Uri request = Uri.parse(server.find("/adrequest?"));
        assertEquals("1435.1", request.getQueryParameter("network"));
        assertEquals("DFT_Android_Home_Top_320x50", request.getQueryParameter("alias"));
        assertEquals("3.8.1", request.getQueryParameter("sdkVersion"));
        assertEquals(activity.getPackageName(), request.getQueryParameter("package"));
        WebView ad = (WebView) banner.getChildAt(0);
        assertTrue(shadowOf(ad).getLastLoadDataWithBaseURL().data
                .contains(server.getBaseUrl() + "/img/ads/DFT_Android_Home_Top_320x50.png?width=320&amp;height=50"));
        // While paused, 1.5 real seconds and 2 seconds of looper time pass, beyond the 1-second
        // interval, yet only the first request may be logged.
        banner.onPause();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, count("/adrequest?"));
        banner.onResume();
        waitFor(2, "success null");
        assertEquals(2, count("/adrequest?"));
    }

    @Test
    public void configurationSetAfterTheResumeLoadsItsAd() throws Exception {
        GarvevoBannerView banner = show(new GarvevoBannerView(activity), DeviceUtils.createAdConfig(activity, AdSlot.HOME));
        // The configuration is replaced after show already resumed the banner, and the loaded ad
        // must be the WATCHLIST one.
        banner.setAdConfiguration(DeviceUtils.createAdConfig(activity, AdSlot.WATCHLIST));
        waitFor(1, "success null");
        assertTrue(shadowOf((WebView) banner.getChildAt(0)).getLastLoadDataWithBaseURL().data
                .contains("/img/ads/DFT_Android_Watchlist_Top_320x50.png"));
    }

    @Test
    public void defaultAnswerIsReportedAndAskedAgainAfterItsInterval() throws Exception {
        // A default answer must be reported as DEFAULT_AD_RECEIVED with no child view added, then
        // asked for again after its 1-second interval.
        server.answer("/adrequest", "application/json", "{\"deliveryStatus\":\"default\",\"refreshInterval\":1}");
        GarvevoBannerView banner = show(new GarvevoBannerView(activity), DeviceUtils.createAdConfig(activity, AdSlot.ARTICLE));
        waitFor(1, "failure DEFAULT_AD_RECEIVED");
        assertEquals(0, banner.getChildCount());
        waitFor(2, "failure DEFAULT_AD_RECEIVED");
        assertEquals(2, count("/adrequest?"));
    }

    @Test
    public void signalCodesOfTheAdReachTheApp() throws Exception {
        // The snippet carries two __signal_code__ markers, 7 and 12, which the success callback is
        // expected to get as [7, 12].
        server.answer("/adrequest", "application/json", "{\"deliveryStatus\":\"success\",\"type\":\"simple\",\"refreshInterval\":0,"
                + "\"adSnippet\":\"<script>var s='__signal_code__=7;__signal_code__=12;';</script>\"}");
        show(new GarvevoBannerView(activity), DeviceUtils.createAdConfig(activity, AdSlot.WATCHLIST));
        waitFor(1, "success [7, 12]");
    }

    @Test
    public void layoutAttributesConfigureTheBannerThatHidesAfterItsInterval() throws Exception {
        Uri base = Uri.parse(server.getBaseUrl());
        // Only XML attributes configure this banner. Domain and port point at the Recorder server,
        // and network 1435 with subnetwork 2 is expected as 1435.2. The banner must turn invisible
        // after its interval with no second request.
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.app_name, "DFT").addAttribute(R.attr.alias, "DFT_Xml_Slot_300x250")
                .addAttribute(R.attr.domain, base.getHost()).addAttribute(R.attr.port, String.valueOf(base.getPort()))
                .addAttribute(R.attr.network_id, "1435").addAttribute(R.attr.subnetwork_id, "2")
                .addAttribute(R.attr.hide_after_refresh_interval, "true").build();
        // A null configuration makes show skip setAdConfiguration, so the attributes are the only
        // source.
        final GarvevoBannerView banner = show(new GarvevoBannerView(activity, attributes), null);
        waitFor(1, "success null");
        Uri request = Uri.parse(server.find("/adrequest?"));
        assertEquals("DFT_Xml_Slot_300x250", request.getQueryParameter("alias"));
        assertEquals("1435.2", request.getQueryParameter("network"));
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return banner.getVisibility() == View.INVISIBLE;
            }
        });
        assertEquals(1, count("/adrequest?"));
    }

    @Test
    public void adExpandedWhileTheNextLoadsStaysTheControllersAdUntilClosed() throws Exception {
        // The controller is built by hand, not through show, so the test can drive expand and
        // close directly.
        GarvevoBannerView banner = new GarvevoBannerView(activity);
        activity.setContentView(banner);
        AdContext monitors = new AdContext(activity);
        RefreshingAdController controller = new RefreshingAdController(activity,
                DeviceUtils.createAdConfig(activity, AdSlot.HOME), monitors);
        controller.setListener(callback());
        controller.setAdContainer(banner);
        controller.requestLoad();
        waitFor(1, "success null");
        AdView shown = controller.getAdView();
        controller.requestLoad();
        // Polls for up to 10 seconds until the controller stops reporting it is ready to load,
        // taken here as the second load being under way.
        for (int i = 0; i < 1000 && controller.isReadyToLoad(); i++) {
            Thread.sleep(10);
        }
        // The shown ad is expanded while the next one loads. The looper then runs about half a
        // second of its time so a finished load could take effect.
        controller.onExpand((View) shown);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return count("/adrequest?") == 2;
            }
        });
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Even with the second answer in, the expanded ad must stay the controller's ad.
        assertSame(shown, controller.getAdView());
        controller.onClose((View) shown);
        waitFor(2, "success null");
        // After close, the newer ad must be both the controller's ad and the banner's first child.
        assertSame(banner.getChildAt(0), controller.getAdView());
        controller.destroy();
        // Reads the connectivity monitor's private listeners set, which destroy must have emptied.
        Field listeners = monitors.getConnectivityMonitor().getClass().getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertEquals(0, ((Set<?>) listeners.get(monitors.getConnectivityMonitor())).size());
    }

    /** Sets up the banner as the app's screens do, with a callback like theirs, and shows it. */
    private GarvevoBannerView show(GarvevoBannerView banner, AdMediationRequest configuration) {
        activity.setContentView(banner);
        if (configuration != null) {
            banner.setAdConfiguration(configuration);
        }
        banner.setViewCallback(callback());
        // onResume comes after the configuration and callback are in place, so the first result
        // reaches events.
        banner.onResume();
        return banner;
    }

    private AdListener callback() {
        return new DFTGarveVoUtil.FixedGarvevoBannerViewCallback() {
            @Override public void onAdSuccessWithSignal(int... signals) {
                // A null array is recorded as "success null", as the tests without signal codes
                // expect.
                events.add("success " + (signals == null ? null : Arrays.toString(signals)));
            }

            @Override public void onAdFailureWithSignal(ErrorCode error, int... signals) {
                // Only the error code is recorded; signals given with a failure are dropped.
                events.add("failure " + error);
            }
        };
    }

    /** Waits for the callback's size-th event; the main looper's clock runs on, for the ad transitions. */
    private void waitFor(final int size, String last) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                // Each poll moves the looper clock 50 ms beyond StandIn.waitFor's own idle, so
                // timed steps such as refreshes fall due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return events.size() >= size;
            }
        });
        // Checks the size-th event, not the latest; for example, size 2 reads events.get(1).
        assertEquals(last, events.get(size - 1));
    }

    private int count(String prefix) {
        int count = 0;
        for (String request : server.requests) {
            // Prefix matching counts every ad request, whatever its parameters.
            count += request.startsWith(prefix) ? 1 : 0;
        }
        return count;
    }
}
