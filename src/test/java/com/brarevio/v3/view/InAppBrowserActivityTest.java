/*
 * Starts InAppBrowserActivity with a URL extra under Robolectric and wraps the WebView's provider
 * in a proxy that records every method whose name ends in "Timers" before forwarding it. It then
 * presses back and runs pause, stop and destroy. The test passes when the last pauseTimers comes
 * no later than the last resumeTimers, which includes the case where neither was recorded (-1 <=
 * -1).
 */
package com.brarevio.v3.view;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import nl.lantabex.dft.AppTest;

import static org.junit.Assert.assertTrue;

public class InAppBrowserActivityTest extends AppTest {

    /** WebView timers are process-wide: leaving the browser must not leave them paused. */
    @Test
    public void finalBackLeavesTheWebViewTimersRunning() {
        ActivityController<InAppBrowserActivity> browser = Robolectric.buildActivity(InAppBrowserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InAppBrowserActivity.class)
                        .putExtra("in_app_browser_url", "http://127.0.0.1:9/ad")).setup();
        // Assumes the WebView is the first child of the activity's content view.
        WebView web = (WebView) ((ViewGroup) browser.get().findViewById(android.R.id.content)).getChildAt(0);
        final Object provider = ReflectionHelpers.getField(web, "mProvider");
        final List<String> timers = new ArrayList<>();
        // Every call is forwarded to the original provider, so the WebView behaves as before while
        // timer calls are logged.
        ReflectionHelpers.setField(web, "mProvider", Proxy.newProxyInstance(WebViewProvider.class.getClassLoader(),
                new Class<?>[]{WebViewProvider.class}, new InvocationHandler() {
                    @Override public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().endsWith("Timers")) {
                            timers.add(method.getName());
                        }
                        return method.invoke(provider, args);
                    }
                }));
        browser.get().onBackPressed();
        browser.pause().stop().destroy();
        // For example, [pauseTimers, resumeTimers] gives 0 <= 1 and passes, while [resumeTimers,
        // pauseTimers] gives 1 <= 0 and fails; the message lists the recorded calls.
        assertTrue(timers.toString(), timers.lastIndexOf("pauseTimers") <= timers.lastIndexOf("resumeTimers"));
    }
}
