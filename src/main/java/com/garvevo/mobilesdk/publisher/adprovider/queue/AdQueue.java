package com.garvevo.mobilesdk.publisher.adprovider.queue;

import android.content.Context;

import com.garvevo.mobilesdk.publisher.permission.calendar.StorageChecker;
import com.garvevo.mobilesdk.publisher.adprovider.net.request.AdRequestException;
import com.garvevo.mobilesdk.publisher.adprovider.net.request.AdRequestHandler;
import com.garvevo.mobilesdk.publisher.config.AdMediationRequest;
import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.config.PartnerMediationRequest;
import com.garvevo.mobilesdk.publisher.cache.AdCache;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.display.model.AdResponseType;
import com.garvevo.mobilesdk.publisher.monitor.AdContext;
import com.garvevo.mobilesdk.publisher.monitor.ScreenMonitor;
import com.garvevo.mobilesdk.publisher.monitor.NetworkMonitor.ConnectivityListener;
import com.garvevo.mobilesdk.publisher.log.Logger;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the ad queue.
 */
public class AdQueue {

    /**
     * The logger.
     */
    private static final Logger LOG = Logger.create(AdQueue.class);

    /**
     * The listener for polling the ad.
     */
    public static interface AdPollListener {
        /**
         * Called in case of new ad.
         *
         * @param ad The ad, or null if none is available.
         */
        void onAd(final AdResponse ad);
    }

    /**
     * Non cacheable ad queue.
     */
    private ConcurrentLinkedQueue<AdResponse> nonCacheableQueue;

    /**
     * The downloader.
     */
    private AdDownloader downloader;

    /**
     * The Cache.
     */
    private AdCache cache;

    /**
     * The max ad queue size.
     */
    private int maxQueueSize;

    /**
     * The max cache size.
     */
    private int maxCacheSize;

    /**
     * Poll listener.
     */
    private volatile AdPollListener pollListener;

    /**
     * The AD request.
     */
    private AdRequest adRequest;

    /**
     * Alias of the current mediation request.
     */
    private String alias;

    /**
     * Network id of the current mediation request.
     */
    private Integer networkId;

    /**
     * Subnetwork id of the current mediation request.
     */
    private Integer subnetworkId;

    /**
     * Ad server domain of the current request.
     */
    private String domain;

    /**
     * Placement id of the current partner mediation request.
     */
    private String placementId;

    /**
     * The context.
     */
    private Context context;

    /**
     * Lock for synchronizing poll and download.
     */
    private Object lock = new Object();

    /**
     * Whether downloads are enabled.
     */
    private AtomicBoolean downloadEnabled = new AtomicBoolean(true);

    /**
     * Whether the app is active.
     */
    private AtomicBoolean active = new AtomicBoolean(true);

    /**
     * Screen on/off listener.
     */
    private ScreenMonitor.ScreenListener screenListener = new ScreenMonitor.ScreenListener() {
        @Override
        public void onScreenOn() {
            active.set(true);
            startDownloadIfPossible();
        }

        @Override
        public void onScreenOff() {
            active.set(false);
        }
    };

    /**
     * Connectivity state listener.
     */
    private ConnectivityListener networkListener = new ConnectivityListener() {
        @Override
        public void onConnectivityChanged(final boolean connected) {
            LOG.debug("network changed: " + (connected ? "connected" : "disconnected"));
            startDownloadIfPossible();
        }
    };

    /**
     * Ad service environment.
     */
    private AdContext environment;

    /**
     * Download listener
     */
    private final AdDownloader.DownloadListener downloadListener = new AdDownloader.DownloadListener() {
        @Override
        public void onFailure(final AdRequestException e) {
            LOG.error("failed to download ad.", e);
            if (pollListener != null) {
                notifyPoll();
            }
        }

        @Override
        public void onSuccess(final AdResponse response) {
            synchronized (lock) {

                if (null == response) {
                    LOG.error("downloaded is null");
                    if (pollListener != null) {
                        notifyPoll();
                    }
                    return;
                }

                updateLimits(response);

                int size = cache.size();

                if (AdResponseType.MEDIATION.equals(response.getFormat())
                        && (response.getMediationPartner() == null || !adRequest.getFeatures()
                        .contains(response.getMediationPartner()))) {

                    LOG.warn(response.getFormat() + " mediation is not supported by the application.");
                    if (pollListener != null) {
                        pollListener.onAd(null);
                    }
                    pollListener = null;

                } else {

                    if (response.isCacheable() && !hasWriteStoragePermission()) {
                        LOG.debug("Ad can not be cached without WRITE_EXTERNAL_STORAGE permission");
                    }

                    // Rich media ads (GARVEVO_RICH, ORMMA, MRAID) are cached only with a manifest URL.
                    if (response.isCacheable()
                            && (!response.getFormat().equals(AdResponseType.GARVEVO_RICH) || (response
                            .getFormat().equals(AdResponseType.GARVEVO_RICH) && response
                            .getManifestUrl() != null))
                            && (!response.getFormat().equals(AdResponseType.ORMMA) || (response
                            .getFormat().equals(AdResponseType.ORMMA) && response
                            .getManifestUrl() != null))
                            && (!response.getFormat().equals(AdResponseType.MRAID) || (response
                            .getFormat().equals(AdResponseType.MRAID) && response
                            .getManifestUrl() != null))
                            && canCacheAds(context) && hasWriteStoragePermission()) {
                        try {
                            cache.add(response);
                            size = cache.size();
                            LOG.debug("Added ad to cachables. NC[" + nonCacheableQueue.size()
                                    + "] C[" + size + "]");
                        } catch (final Exception e) {
                            LOG.error(
                                    "Could not cache the ad. Adding it to non cacheable queue.", e);
                            response.setCacheable(false);
                            response.setOfflineEnabled(false);
                            nonCacheableQueue.offer(response);
                            LOG.debug("Added ad to non-cachables. NC["
                                    + nonCacheableQueue.size() + "] C[" + size + "]");
                        }
                    } else {
                        response.setCacheable(false);
                        response.setOfflineEnabled(false);
                        nonCacheableQueue.offer(response);
                        LOG.debug("Added ad to non-cachables. NC[" + nonCacheableQueue.size()
                                + "] C[" + size + "]");
                    }

                    if (pollListener != null) {
                        notifyPoll();
                    }

                    startDownloadIfPossible();
                }
            }
        }
    };

    /**
     * Constructor.
     *
     * @param maxQueueSize The ad queue size.
     * @param maxCacheSize The cache size.
     * @param context      The context.
     * @param environment  AdService environment.
     * @param request      The ad request.
     */
    public AdQueue(final int maxQueueSize,
                   final int maxCacheSize,
                   final Context context,
                   final AdContext environment,
                   final AdRequest request) {
        this.maxQueueSize = maxQueueSize;
        this.maxCacheSize = maxCacheSize;
        this.context = context;
        this.nonCacheableQueue = new ConcurrentLinkedQueue<AdResponse>();
        this.downloader = new AdDownloader(new AdRequestHandler(null), environment);
        this.environment = environment;
        environment.getConnectivityMonitor().addListener(networkListener);
        environment.getScreenMonitor().addListener(screenListener);
        setAdRequest(request);
    }

    /**
     * Update ad request.
     *
     * @param adRequest the new ad request
     */
    public void setAdRequest(final AdRequest adRequest) {
        if (this.adRequest == null || isNewRequest(this.adRequest, adRequest)) {

            nonCacheableQueue.clear();

            if (adRequest instanceof AdMediationRequest) {
                final AdMediationRequest request = (AdMediationRequest) adRequest;
                alias = request.getAlias();
                domain = request.getDomain();
                networkId = request.getNetworkId();
                subnetworkId = request.getSubnetworkId();
                placementId = null;
            } else if (adRequest instanceof PartnerMediationRequest) {
                final PartnerMediationRequest request = (PartnerMediationRequest) adRequest;
                domain = request.getDomain();
                placementId = request.getMpid();
                alias = null;
                networkId = null;
                subnetworkId = null;
            } else {
                throw new IllegalArgumentException(adRequest.getClass().getSimpleName()
                                                           + " not supported by AdQueue.");
            }

            this.adRequest = adRequest;
            cache = new AdCache(this.adRequest, context, environment);
            if (!hasWriteStoragePermission()) {
                cache.clear();
                LOG.warn("Cached ads are removed, because WRITE_EXTERNAL_STORAGE permission is not granted");
            }
        }
    }

    /**
     * Used to determine that the request is new one or it is refresh.
     *
     * @param currentRequest the current request
     * @param newRequest     request to check
     * @return true if the new request differs from the current one
     */
    private boolean isNewRequest(final AdRequest currentRequest, final AdRequest newRequest) {
        boolean result = true;
        if (currentRequest.getClass().equals(newRequest.getClass())) {
            if (newRequest instanceof AdMediationRequest) {
                final AdMediationRequest request = (AdMediationRequest) newRequest;
                result = alias == null
                        || domain == null
                        || networkId == null
                        || subnetworkId == null
                        || !(alias.equals(request.getAlias()) && domain.equals(request.getDomain())
                                     && networkId.equals(request.getNetworkId()) && subnetworkId
                                .equals(request.getSubnetworkId()));

            } else if (newRequest instanceof PartnerMediationRequest) {
                final PartnerMediationRequest request = (PartnerMediationRequest) newRequest;
                result = domain == null
                        || placementId == null
                        || !(domain.equals(request.getDomain()) && placementId.equals(request
                                                                                           .getMpid()));

            } else {
                throw new IllegalArgumentException(newRequest.getClass().getSimpleName()
                                                           + " not supported by AdQueue.");
            }
        }

        return result;
    }

    /**
     * Returns true if the queue has capacity for ads, false otherwise.
     *
     * @return true, if has capacity, false otherwise
     */
    public boolean hasCapacity() {
        synchronized (lock) {
            return (nonCacheableQueue.size() < maxQueueSize) && cache.size() < maxCacheSize;
        }
    }

    /**
     * Check if caching is disabled.
     *
     * @return True if the queue has no capacity, false otherwise.
     */
    public boolean isCacheDisabled() {
        return (maxQueueSize == 0) && (maxCacheSize == 0);
    }

    /**
     * Checks whether neither the queue nor the cache holds ads.
     *
     * @return true, if is empty
     */
    public boolean isEmpty() {
        return nonCacheableQueue.isEmpty() && cache.size() == 0;
    }

    /**
     * Checks the connectivity state.
     *
     * @return True if device is connected, false otherwise.
     */
    private boolean isNetworkConnected() {
        return environment.getConnectivityMonitor().isConnected();
    }

    /**
     * Enables downloads, updates the request and starts a download when connected.
     */
    public void enable(final AdRequest request) {
        downloadEnabled.set(true);
        setAdRequest(request);
        if (isNetworkConnected()) {
            downloader.download(downloadListener, adRequest, context);
        }
    }

    /**
     * Poll the ad from the queue.
     *
     * @return The ad or null if the ad is not available.
     */
    private AdResponse pollAd() {

        // Lock the Queue
        synchronized (lock) {
            AdResponse response = null;

            try {

                if (isNetworkConnected()) {

                    final AdResponse nonCachable = nonCacheableQueue.peek();
                    if (nonCachable == null) {
                        // Queue consists of cacheables only.
                        response = cache.findBefore(System.currentTimeMillis());
                        if (response != null) {
                            LOG.debug("Providing cachable.");
                            cache.remove(response);
                        }
                    } else {
                        // Look for a cacheable to present before the non-cacheable.
                        response = cache.findBefore(nonCachable.getTimestamp());
                        if (response == null) {
                            LOG.debug("Providing non-cachable.");
                            response = nonCacheableQueue.poll();
                        } else {
                            cache.remove(response);
                            LOG.debug("Providing cachable.");
                        }
                    }
                } else {
                    response = cache.getOfflineEnabled();
                    if (response != null) {
                        cache.remove(response);
                    }
                    LOG.debug("Providing offline enabled cachable.");
                }

            } catch (Exception e) {
                LOG.error("Ad poll failed.", e);
                response = null;

            } finally {
                try {
                    LOG.debug("NC[" + nonCacheableQueue.size() + "] C[" + cache.size() + "]");

                    // Start download.
                    if (!downloader.isDownloading()) {
                        startDownloadIfPossible();
                    } else {
                        LOG.debug("Download is running.");
                    }
                } catch (Exception e2) {
                    LOG.error("Ad poll failed.", e2);
                }
            }

            return response;
        }
    }

    /**
     * Checks whether ads may be cached.
     *
     * @param context the context
     * @return always true
     */
    public static final boolean canCacheAds(final Context context) {
        return true;
    }

    /**
     * Checks the permission on write access to an external storage.
     *
     * @return {@code true} if the app has permission to write to an external storage
     */
    private boolean hasWriteStoragePermission() {
        return StorageChecker.create(context).getStorageAllowed();
    }

    /**
     * Update the queue and cache size.
     *
     * @param response the downloaded ad
     */
    private void updateLimits(final AdResponse response) {
        if (response.getCacheSize() != maxCacheSize) {
            maxCacheSize = maxQueueSize = response.getCacheSize();
        }
    }

    /**
     * Starts to download and caches ads.
     */
    private void startDownloadIfPossible() {

        final boolean hasCapacity = hasCapacity();

        if (downloadEnabled.get() && isNetworkConnected() && hasCapacity && (active.get())) {
            downloader.download(downloadListener, adRequest, context);
            LOG.debug("starting new download");
        } else {
            LOG.debug("did not start new download; has free space:" + hasCapacity);
        }
    }

    /**
     * Notifies listener about new ad.
     */
    private void notifyPoll() {
        LOG.debug("notifyAsyncPoll");
        final AdResponse adResponse = pollAd();
        if (adResponse == null) {
            LOG.debug("Ad is null!!!");
        }
        if (pollListener != null) {
            pollListener.onAd(adResponse);
        }
        pollListener = null;
    }

    /**
     * Polls and removes the ad from the queue.
     *
     * @param listener
     *            Listener
     */
    public void poll(final AdPollListener listener) {
        LOG.debug("asyncPoll");
        final AdResponse ad = pollAd();

        if (ad != null || !(isEmpty() && isNetworkConnected() && active.get())) {
            listener.onAd(ad);
            pollListener = null;

        } else {
            if (isCacheDisabled()) {
                downloader.download(new AdDownloader.DownloadListener() {
                    @Override
                    public void onFailure(final AdRequestException e) {
                        LOG.error("failed to download ad.", e);
                        listener.onAd(null);
                    }

                    @Override
                    public void onSuccess(final AdResponse ad) {

                        updateLimits(ad);

                        if (AdResponseType.MEDIATION.equals(ad.getFormat())
                                && (ad.getMediationPartner() == null || !adRequest.getFeatures()
                                .contains(ad.getMediationPartner()))) {

                            listener.onAd(null);

                        } else {
                            ad.setCacheable(false);
                            ad.setOfflineEnabled(false);

                            listener.onAd(ad);
                        }
                    }
                }, adRequest, context);
                LOG.debug("starting new download");

            } else {
                LOG.debug("Ad is null. Wait for ads.");
                pollListener = listener;
            }
        }
    }

    /**
     * Stops the AD service.
     */
    public void stop() {
        environment.getScreenMonitor().removeListener(screenListener);
        environment.getConnectivityMonitor().removeListener(networkListener);
        downloadEnabled.set(false);
    }

    /**
     * Pause queue and disable downloads.
     */
    public void pause() {
        downloadEnabled.set(false);
    }

}
