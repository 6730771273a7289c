/*
 * Calls the app's helper classes directly under Robolectric. It builds real activities where
 * views, resources, display metrics or connectivity are needed. Only the ad request test starts
 * the StandIn server, and the @After hook calls StandIn.stop after every test.
 */
package nl.lantabex.dft.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.garvevo.mobilesdk.publisher.config.AdMediationRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.Instant;
import java.util.Date;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.models.enums.AdSlot;
import nl.lantabex.dft.models.style.StyleBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ISIN check, trimming, the API's dates, price change colours, the article page HTML and ad requests. */
public class UtilsTest extends AppTest {

    @After
    public void stopServer() {
        StandIn.stop();
    }

    @Test
    public void isinsNeedTheirFormAndCheckDigit() {
        // These three are valid. The failing ones change only the last digit (5 to 6), lower-case
        // the country letters, drop the twelfth character, or pass null.
        assertTrue(IsinValidator.isValid("US0378331005"));
        assertTrue(IsinValidator.isValid("NL0000009165"));
        assertTrue(IsinValidator.isValid("GB00B03MLX29"));
        assertFalse(IsinValidator.isValid("US0378331006"));
        assertFalse(IsinValidator.isValid("us0378331005"));
        assertFalse(IsinValidator.isValid("US037833100"));
        assertFalse(IsinValidator.isValid(null));
    }

    @Test
    public void whitespaceIsTrimmedFromBothEnds() {
        // Only the ends are cut: the double space inside stays, and input that is all blanks gives
        // an empty result.
        assertEquals("Beurs  NL", StringTrimmer.trim("\n  Beurs  NL \t").toString());
        assertEquals("", StringTrimmer.trim("   ").toString());
    }

    @Test
    public void apiDatesAreUtcAndUnreadableOnesAreNull() {
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter()).create();
        // The Z suffix is read as UTC, so the instant equals the one Instant.parse gives for the
        // same time. Writing it back keeps the milliseconds and the Z.
        Date date = gson.fromJson("\"2026-12-18T07:45:00.000Z\"", Date.class);
        assertEquals(Instant.parse("2026-12-18T07:45:00Z").toEpochMilli(), date.getTime());
        assertEquals("\"2026-12-18T07:45:00.000Z\"", gson.toJson(date, Date.class));
        // A day-month-year string doesn't fit the format, and the adapter answers with null
        // instead of throwing.
        assertNull(gson.fromJson("\"18-12-2026\"", Date.class));
    }

    @Test
    public void priceChangesFadeInTheirTextInTheTendencyColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = new View(activity);
        TextView price = new TextView(activity);
        TextView change = new TextView(activity);
        // With these arguments, the test expects the change text in dftRed and the single view's
        // background in dftBlue once the animations have run.
        ColourTextFormatter.animateTextChange(row, 1, new TextView[]{price, change}, new CharSequence[]{"12,30", "-1,2%"});
        TextView single = new TextView(activity);
        ColourTextFormatter.animateSingleTextChange(row, 2, single, "12,40", R.color.dftGrey100);
        // Advances the main looper's clock by one second, so the posted animation steps run to
        // their end before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("-1,2%", change.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.dftRed), change.getCurrentTextColor());
        assertEquals("12,40", single.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.dftBlue), ((ColorDrawable) single.getBackground()).getColor());
    }

    @Test
    public void articlePageTakesTheRemoteStylesheetOnlyWhenOnline() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The colour 0xFF102030 comes out in the CSS as #102030, without its alpha. Bold selects
        // the Abril-Text-Bold font.
        StyleBuilder.Style style = StyleBuilder.getInstance().withColor(0xFF102030).withBold(true).build();
        String html = DeviceUtils.buildArticleHtml(activity, "<p>Tekst</p>", style, "http://server/style.css");
        assertTrue(html.contains("href='http://server/style.css'"));
        assertTrue(html.contains("background: #102030;font-family: Abril-Text-Bold;"));
        assertTrue(html.contains("<body><p>Tekst</p></body>"));
        // A URL with an escaped space must reach the href as given, with its %20 unchanged.
        html = DeviceUtils.buildArticleHtml(activity, "<p>Tekst</p>", style, "http://server/style%20nieuw.css");
        assertTrue(html.contains("href='http://server/style%20nieuw.css'"));
        assertTrue(html.contains("<body><p>Tekst</p></body>"));
        // With no active network, the page must link the stylesheet bundled in the app's assets
        // instead of the remote one.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        html = DeviceUtils.buildArticleHtml(activity, "<p>Tekst</p>", style, "http://server/style.css");
        assertTrue(html.contains("href='file:///android_asset/html/style.css'"));
    }

    @Test
    public void dpFollowTheLogicalDensityNotThePhysicalDpi() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // xdpi is set far from densityDpi, so a conversion that used the physical dpi would give
        // another number. 10 dp must be round(10 × density), for example 20 at density 2.0.
        metrics.xdpi = 2 * metrics.densityDpi + 7;
        assertEquals(Math.round(10 * metrics.density), DeviceUtils.dpToPx(activity, 10));
    }

    @Test
    public void adRequestsNameTheirSlotAndGoToTheAdServer() throws Exception {
        StandInServer server = StandIn.start();
        AdMediationRequest request = DeviceUtils.createAdConfig(RuntimeEnvironment.getApplication(), AdSlot.HOME);
        assertEquals("DFT_Android_Home_Top_320x50", request.getAlias());
        assertEquals("127.0.0.1", request.getDomain());
        assertEquals(server.getPort(), request.getPort());
        assertTrue(request.isValid());
    }
}
