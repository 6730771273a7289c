/*
 * Hosts a SpotXLauncher in a full-screen, title-less activity. An AdGroup is handed over through
 * the static pendingAds queue, which SpotXLauncher.start fills just before launching this
 * activity. onCreate takes one group off that queue and builds the launcher around this activity
 * as its LauncherHost. The launcher then swaps ad overlays in through setContainer and calls
 * finish when the break completes.
 */
package com.brarevio.v3.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.brarevio.api.AdGroup;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The fullscreen activity that hosts the SpotXLauncher.
 */
public class SpotXActivity extends Activity implements SpotXLauncher.LauncherHost {
    public static final String TAG = SpotXActivity.class.getSimpleName();

    /**
     * Static hand-off between SpotXLauncher.start and onCreate: each start adds one group and each
     * creation polls one, so they pair in first-in, first-out order.
     */
    public static final Deque<AdGroup> pendingAds = new ArrayDeque<>(1);

    private AdOverlayView container;

    private SpotXLauncher presenter;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before any content is set, which happens later through
        // setContainer.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // With nothing queued, the activity closes at once and presenter stays null.
        AdGroup adGroup = pendingAds.poll(); if (adGroup == null) {
            finish();
        } else {
            presenter = new SpotXLauncher(adGroup, this);
        }
    }

    @Override protected void onResume() {
        super.onResume();

        // Starts the break on the first resume, and restarts tracking of the current overlay on
        // later ones.
        presenter.resume();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back button is intentionally ignored.
    }

    @Override public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // container is null before the first overlay and after clearContainer, so there may be
        // nothing to redraw.
        if (container != null) {
            container.invalidate();
        }
    }

    @Override public Context getContext() {
        return this;
    }

    @Override public void setContainer(final AdOverlayView view) {
        // setContentView replaces the previous overlay, detaching it from the window, which
        // triggers its release.
        container = view; setContentView(container);
    }

    @Override public void clearContainer() {
        container = null;
    }

    @Override public void finish() {
        super.finish();
    }
}
