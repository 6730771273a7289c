/*
 * Collects ads until a target count is reached, repeating single ad requests through
 * AdFetchTask.loadAds until the count, the retries or the deadline runs out.
 */
package com.brarevio.ad.loader;

import com.brarevio.internal.request.RequestContext;
import com.brarevio.internal.util.Logger;
import com.brarevio.api.Ad;
import com.brarevio.api.AdGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CountFetchTask extends AdFetchTask {
  private final String tag = CountFetchTask.class.getSimpleName();
  private final int maxAds;

  public CountFetchTask(RequestContext context, String channelId, JSONObject requestParams,
      int maxAds, int maxRetries) {
    super(context, channelId, requestParams, maxRetries);
    // A negative count becomes 0, which skips the loop and returns an empty group.
    this.maxAds = Math.max(maxAds, 0);
  }

  @Override
  protected AdGroup buildResult() {
    List<Ad> ads = new ArrayList<>();

    // Only failed or empty loads use up a retry, so maxRetries 1 allows two such failures before
    // the loop ends.
    while (ads.size() < maxAds && retriesLeft >= 0 && !isTimedOut()) {
      VastSearchRequest request = new VastSearchRequest(this.context, channelId, requestParams);
      List<Ad> loadedAds = null;

      try {
        loadedAds = loadAds(request);
      } catch (Exception e) {
        Logger.log(tag, "Failed to load counted ads", e);
      }

      if (loadedAds == null || loadedAds.isEmpty()) {
        retriesLeft--;
      } else {
        ads.addAll(loadedAds);
      }
    }

    // Only pass back the first maxAds elements
    List<Ad> result = ads.size() > maxAds ? ads.subList(0, maxAds) : ads;
    return new AdGroup(context, result);
  }
}
