/*
 * Turns each ad request into an ad view or a custom event. requestAd connects persistence and
 * pending-event reporting, remembers the request, creates a single AdQueue on first use or swaps
 * the request on the existing one, and then polls it. The polled response is posted to the main
 * looper, where deliver either reports an error or hands the ad to a factory chosen by its format.
 * pause, resume and destroy forward to the queue; destroy also drops it, so the next request
 * builds a new one.
 */
package com.garvevo.mobilesdk.publisher.adprovider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garvevo.mobilesdk.publisher.ErrorCode;
import com.garvevo.mobilesdk.publisher.adprovider.factory.AdProviderContext;
import com.garvevo.mobilesdk.publisher.adprovider.factory.BaseAdProviderFactory;
import com.garvevo.mobilesdk.publisher.adprovider.factory.WebAdProviderFactory;
import com.garvevo.mobilesdk.publisher.adprovider.queue.AdQueue;
import com.garvevo.mobilesdk.publisher.async.SafeRunnable;
import com.garvevo.mobilesdk.publisher.bridge.controllers.BridgeController;
import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.display.model.AdResponseType;
import com.garvevo.mobilesdk.publisher.display.model.DisplayResult;
import com.garvevo.mobilesdk.publisher.loader.impl.AdLoader;
import com.garvevo.mobilesdk.publisher.log.Logger;
import com.garvevo.mobilesdk.publisher.monitor.AdContext;
import com.garvevo.mobilesdk.publisher.offline.PendingEventReporter;
import com.garvevo.mobilesdk.publisher.persistence.PersistenceClient;

/**
 * Takes the next ad from the ad queue (which downloads and caches ads) and turns it into an ad
 * view, or a custom event for mediation ads. The callback is always called on the main thread.
 */
public class DefaultAdProvider implements AdProvider {

    private static final Logger log = Logger.create(DefaultAdProvider.class);

    private final AdContext environment;
    private final AdProviderContext providerContext;
    /**
     * Each polled ad is posted through this handler, so deliver runs on the main thread whatever
     * thread the queue answers on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdQueue queue;
    /**
     * Kept so resume can re-enable the queue with it; null until the first requestAd.
     */
    private AdRequest lastRequest;

    public DefaultAdProvider(AdContext environment) {
        this.environment = environment;
        this.providerContext = new AdProviderContext(environment);
    }

    @Override
    public void requestAd(final AdRequest request, final Context context, final AdProviderCallback callback,
                          final DisplayResult displayResult) {
        PersistenceClient.connect(context);
        PendingEventReporter.init(context);
        lastRequest = request;
        if (queue == null) {
            // The limits start at 0, so ads are downloaded on demand until the server sends a
            // cache size.
            queue = new AdQueue(0, 0, context, environment, request);
        } else {
            // Later requests reuse the same queue, and so its cached ads, and only replace the
            // request it uses.
            queue.setAdRequest(request);
        }
        queue.poll(new AdQueue.AdPollListener() {
            @Override
            public void onAd(final AdResponse ad) {
                mainHandler.post(new SafeRunnable() {
                    @Override
                    public void runTask() {
                        deliver(ad, request, context, callback, displayResult);
                    }

                    @Override
                    public void onException(Exception exception) {
                        // Any exception thrown by deliver or the factory is turned into an
                        // UNDEFINED error, with the exception's message as the error text.
                        callback.onError(new AdProviderException(ErrorCode.UNDEFINED, exception));
                    }
                });
            }
        });
    }

    private void deliver(AdResponse ad, AdRequest request, Context context, AdProviderCallback callback,
                         DisplayResult displayResult) {
        if (ad == null) {
            // A null response means the queue had no ad. Offline gives NETWORK_CONNECTION and
            // online gives UNDEFINED; with no cause, the message is the code's name.
            boolean connected = environment.getConnectivityMonitor().isConnected();
            log.debug("No ad available.");
            callback.onError(new AdProviderException(connected ? ErrorCode.UNDEFINED : ErrorCode.NETWORK_CONNECTION, null));
            return;
        }
        BaseAdProviderFactory factory;
        // Only the MEDIATION format goes to AdLoader. Any other format, including a null one, goes
        // to WebAdProviderFactory, since the constant is the receiver of equals.
        if (AdResponseType.MEDIATION.equals(ad.getFormat())) {
            factory = new AdLoader(providerContext);
        } else {
            factory = new WebAdProviderFactory(providerContext);
        }
        factory.loadAd(callback, context, ad, request, environment, null, displayResult);
    }

    @Override
    public void pause() {
        if (queue != null) {
            queue.pause();
        }
    }

    @Override
    public void resume() {
        // Before any request, lastRequest is null and resume does nothing.
        if (queue != null && lastRequest != null) {
            queue.enable(lastRequest);
        }
    }

    @Override
    public void destroy() {
        if (queue != null) {
            queue.stop();
            // With the queue gone, pause, resume and destroy do nothing until the next requestAd
            // builds a new queue with zero limits.
            queue = null;
        }
    }

    @Override
    public void setContainerBounds(BridgeController.Bounds bounds) {
        providerContext.setContainerBounds(bounds);
    }
}
