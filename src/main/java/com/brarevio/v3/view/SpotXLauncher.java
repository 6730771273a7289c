/*
 * Starts an AdGroup's playback in SpotXActivity and closes that activity once AdBreakPresenter
 * reports the break completed. It adds no per-ad binding of its own beyond AdBreakPresenter's
 * sequencing.
 */
package com.brarevio.v3.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brarevio.internal.util.Assertions;
import com.brarevio.api.Ad;
import com.brarevio.api.AdGroup;

/**
 * Presents the ads of an ad group in a full-screen SpotXActivity.
 */
public class SpotXLauncher extends AdBreakPresenter {

    /**
     * Starts an activity, playing back all ads or aborting if none are found.
     *
     * @param context Whatever context you can supply
     * @param adGroup The group of ads to present
     */
    public static void start(final Context context, final AdGroup adGroup) {
        Assertions.check(context != null, "context must not be null");
        Assertions.check(adGroup != null, "adGroup must not be null");

        // The group must be queued before the intent is sent, because SpotXActivity.onCreate polls
        // the queue and finishes if it is empty.
        SpotXActivity.pendingAds.add(adGroup);
        final Intent intent = new Intent(context, SpotXActivity.class);
        // A context that is no activity has no task to start it in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    SpotXLauncher(final AdGroup adGroup, final LauncherHost view) {
        super(adGroup, view);
    }

    @Override public void onBreakCompleted() {
        super.onBreakCompleted();

        // The unchecked cast in getView holds here because the constructor only accepts a
        // LauncherHost.
        getView(LauncherHost.class).finish();
    }

    @Override protected void bindView(final Ad ad, final AdOverlayView view) {

    }

    /**
     * Extends the host contract so the launcher can close the host when the break ends.
     */
    interface LauncherHost extends ViewHost {
        void finish();
    }
}
