/*
 * Static helpers that read device state (connectivity, screen size, density, installed apps) from
 * the Context or Activity passed in. They use it to configure views, assemble article HTML, open
 * an email chooser and fill an ad mediation request. They keep no state of their own, so calls may
 * come in any order.
 */
package nl.lantabex.dft.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Locale;

import nl.lantabex.dft.R;
import nl.lantabex.dft.models.enums.AdSlot;
import nl.lantabex.dft.models.enums.ApiUrl;
import nl.lantabex.dft.models.style.StyleBuilder;

public class DeviceUtils {
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void configureSwipeRefresh(Activity activity, SwipeRefreshLayout refreshLayout) {
        if (activity == null || refreshLayout == null)
            return;

        TypedValue typedValue = new TypedValue();

        // With resolveRefs true, the theme's action bar height resolves to a dimension resource,
        // which getDimensionPixelSize turns into pixels.
        activity.getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true);

        int abHeight = activity.getResources().getDimensionPixelSize(typedValue.resourceId);

        // The spinner starts at 0 and comes to rest one action bar height down from the top of the
        // layout.
        refreshLayout.setProgressViewOffset(
                false,
                0,
                abHeight
        );
    }

    public static int dpToPx(Context context, int dp) {
        final float dpi = context.getResources().getDisplayMetrics().densityDpi;
        // Scales by densityDpi over the 160 dpi baseline. For example, 10 dp at 480 dpi is 10 × 3
        // = 30 px, rounded to the nearest pixel.
        return Math.round(dp * (dpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static String stripHtml(String html) {
        if (!TextUtils.isEmpty(html)) {
            // Opening and closing p tags, and h tags bare or numbered, are removed before parsing.
            // Html.fromHtml then turns the rest, entities included, into plain text. Null and
            // empty input come back unchanged.
            return Html.fromHtml(
                    html.replaceAll("</?p>", "").replaceAll("</?h[0-9]?>", "").trim()
            ).toString();
        }
        return html;
    }

    @SuppressWarnings("ConstantConditions")
    @SuppressLint("NewApi")
    public static void allowMixedContent(WebView webView) {
        // setMixedContentMode exists only from Lollipop on; older versions keep their default
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            );
        }
    }

    public static String buildArticleHtml(Activity activity, String condensedBody, StyleBuilder.Style style, String stylesheetUrl) {
        String stylesheet = "file:///android_asset/html/style.css";

        // Use the remote stylesheet only when one is given and the network is available
        if (!TextUtils.isEmpty(stylesheetUrl) && isNetworkAvailable(activity)) {
            stylesheet = stylesheetUrl;
        }

        // The first pass fills the stylesheet, background colour and font weight, for example
        // Abril-Text-Bold when isBold is true. %%s survives that pass as %s and receives the body
        // in the second pass.
        String htmlTemplate = "<!DOCTYPE html><html><head><link rel='stylesheet' type='text/css' href='%s' />" +
                "<style type='text/css'>body {" +
                "background: %s;" +
                "font-family: Abril-Text-%s;" +
                "}</style></head><body>%%s</body></html>";

        // The result is formatted once more, so a % in the stylesheet URL is escaped.
        htmlTemplate = String.format(Locale.ENGLISH, htmlTemplate,
                stylesheet.replace("%", "%%"),
                style.getColor(),
                style.isBold() ? "Bold" : "Regular");

        String html = String.format(Locale.ENGLISH, htmlTemplate, condensedBody);
        // Logs the whole generated page at debug level.
        timber.log.Timber.d("HTML output: %s", html);
        return html;
    }

    public static void sendEmail(Context context, String email, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, while the
        // address travels in EXTRA_EMAIL.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        // startActivity would throw if no app handles the intent, so the chooser opens only when
        // the intent resolves.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.general_email_chooser_title)));
        }
    }

    public static boolean isTablet(Activity activity) {
        int screenLayout = activity.getResources().getConfiguration().screenLayout;
        // Masks out the screen size class and accepts large and extra-large screens.
        return (screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static com.garvevo.mobilesdk.publisher.config.AdMediationRequest createAdConfig(Context context, AdSlot slot) {
        String slotName = slot.getName();

        com.garvevo.mobilesdk.publisher.config.AdMediationRequest adMediationRequest =
                new com.garvevo.mobilesdk.publisher.config.AdMediationRequest(context.getString(R.string.app_name));
        adMediationRequest.setAlias(slotName);
        adMediationRequest.setAppName(context.getString(R.string.app_name));
        adMediationRequest.setNetworkId(Integer.valueOf(1435));
        adMediationRequest.setSubnetworkId(Integer.valueOf(1));
        adMediationRequest.setImageBannerResizeEnabled(false);
        // getPort gives -1 when the URL names no port, and Math.max turns that into 0 for the
        // request.
        Uri adServer = Uri.parse(ApiUrl.local("http://a.garvevo.de/"));
        adMediationRequest.setSchema(adServer.getScheme());
        adMediationRequest.setDomain(adServer.getHost());
        adMediationRequest.setPort(Math.max(adServer.getPort(), 0));
        return adMediationRequest;
    }
}
