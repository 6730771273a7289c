/*
 * Fills an ad break up to a total duration, asking each request only for the time still unfilled.
 * Each pass copies the base params, sets VMaxd to the remaining duration and loads through
 * AdFetchTask.loadAds. It then recomputes the filled total from every ad gathered so far, stopping when
 * a response is empty, the retries run out or the deadline passes.
 */
package com.brarevio.ad.loader;

import com.brarevio.internal.request.RequestContext;
import com.brarevio.internal.util.Logger;
import com.brarevio.api.Ad;
import com.brarevio.api.AdGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public class DurationFetchTask extends AdFetchTask {
    private final String tag = DurationFetchTask.class.getSimpleName();
    private final double maxDuration;

    public DurationFetchTask(RequestContext context, String channelId,
                             JSONObject requestParams, double maxDuration, int maxRetries) {
        super(context, channelId, requestParams, maxRetries);
        // Negative limits are clamped to 0.
        this.maxDuration = Math.max(maxDuration, 0.0);
    }

    @Override
    protected AdGroup buildResult() {
        List<Ad> ads = new ArrayList<>();
        double currentDuration = 0;

        while (this.retriesLeft >= 0 && !isTimedOut()) {
            List<Ad> loadedAds = null;

            try {
                // Modify the request duration to reflect only the remaining time
                JSONObject currentRequestParams = new JSONObject(requestParams.toString());
                // Truncates toward zero, so maxDuration 30 with 12.5 already filled gives 17.
                int remainingDuration = (int) (maxDuration - currentDuration);
                // With 3 or less remaining, no request is sent and loadedAds stays null, so the
                // pass counts as a failure and the loop ends once retries are spent.
                if (remainingDuration > 3) {
                    currentRequestParams.put("VMaxd", String.valueOf(remainingDuration));
                    VastSearchRequest request = new VastSearchRequest(this.context, channelId,
                            currentRequestParams);
                    loadedAds = loadAds(request);
                }
            } catch (Exception e) {
                Logger.log(tag, "Failed to load timed ads", e);
            }

            if (loadedAds == null) {
                retriesLeft--;

            } else {
                // A successful but empty response ends the loop at once without using a retry.
                if (loadedAds.isEmpty()) {
                    break;
                }
                ads.addAll(loadedAds);
                // Recomputed over every collected ad, not just this batch.
                currentDuration = sumDurations(ads);
            }
        }

        return new AdGroup(context, ads);
    }

    private double sumDurations(Collection<Ad> ads) {
        double duration = 0;
        for (Ad ad : ads) {
            duration += ad.duration;
        }
        return duration;
    }
}
