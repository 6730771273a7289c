/*
 * Drives one ad slot through a state machine: a LOAD event asks the ad provider for an ad, and the
 * returned ad view loads its content. Loaded views then wait in a queue until the display action
 * hands the head of the queue to an AdDisplayer for the container. Callbacks from the provider,
 * the ad views, the screen and network monitors and the refresh timer are all turned into
 * AdStateMachine events. The actions attached to transitions in initStateMachine do the work, so
 * the transition table decides which callbacks take effect in each state. Subclasses supply the
 * reactions (success, failure, hide, show, resize) through the abstract hooks. setAdContainer must
 * be called before any ad is loaded, because the actions, content loading and resize code
 * dereference adContainer.
 */
package com.garvevo.mobilesdk.publisher.controller;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.garvevo.mobilesdk.publisher.ErrorCode;
import com.garvevo.mobilesdk.publisher.adprovider.AdProvider;
import com.garvevo.mobilesdk.publisher.adprovider.AdProviderException;
import com.garvevo.mobilesdk.publisher.adprovider.DefaultAdProvider;
import com.garvevo.mobilesdk.publisher.async.SafeAsyncTask;
import com.garvevo.mobilesdk.publisher.async.SafeRunnable;
import com.garvevo.mobilesdk.publisher.bridge.controllers.BridgeController;
import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.controller.AdStateMachine.State;
import com.garvevo.mobilesdk.publisher.ad.ResizeAnimation;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.display.model.DisplayResult;
import com.garvevo.mobilesdk.publisher.display.model.ResultType;
import com.garvevo.mobilesdk.publisher.monitor.AdContext;
import com.garvevo.mobilesdk.publisher.monitor.ScreenMonitor;
import com.garvevo.mobilesdk.publisher.monitor.NetworkMonitor.ConnectivityListener;
import com.garvevo.mobilesdk.publisher.log.Logger;
import com.garvevo.mobilesdk.publisher.view.AdContainer;
import com.garvevo.mobilesdk.publisher.view.AdListener;
import com.garvevo.mobilesdk.publisher.view.InterstitialContainer;
import com.garvevo.mobilesdk.publisher.view.ResizeInfo;
import com.garvevo.mobilesdk.publisher.view.ResizeType;
import com.garvevo.mobilesdk.publisher.view.ExpandResult;
import com.garvevo.mobilesdk.publisher.view.internal.AdView;
import com.garvevo.mobilesdk.publisher.view.internal.AdViewCallback;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Base class for all the AdViewControllers.
 * 
 */
public abstract class AdViewController extends AdViewCallback {
    
    private static final Logger logger = Logger.create(AdViewController.class);
    
    /**
     * Replaced by a fresh instance inside initStateMachine during construction, so transitions are
     * registered only on that second instance and the one created here is discarded.
     */
    protected AdStateMachine stateMachine = new AdStateMachine();
    /**
     * Ad views whose content has finished loading, added on the main thread in onContentLoaded;
     * displayAction peeks at the head and removes it only once it is shown or found to be a
     * default ad, so an ad that has to wait stays queued for the next display attempt.
     */
    private Queue<AdView> adQueue = new LinkedList<AdView>();
    private AdContext environment;
    private AdDisplayer displayer = null;
    /**
     * Outcome of the previous attempt, sent with every requestAd call: it starts as
     * DISPLAY_FIRST_AD, becomes DOWNLOAD_ERROR in errorAction and DISPLAY_ERROR in onLoadError,
     * and becomes DISPLAY_SUCCESS when content loads or a custom event arrives.
     */
    private DisplayResult displayState = DisplayResult.DISPLAY_FIRST_AD;
    /**
     * Set only by destroy; isReadyToLoad checks it, so requestLoad does nothing afterwards.
     */
    private boolean destroyed = false;
    private Context context;
    private int pendingSize = 0;
    /**
     * Animation length taken from the last ExpandResult in prepareResize and handed to
     * Animation.setDuration in applyLayoutParams, so it is read as milliseconds. Zero, or a
     * refused resize, makes container resizes apply at once, and the value persists until the next
     * prepareResize call.
     */
    private long inlineAnimationDuration = 0;
    /**
     * Gate read by displayAction: while false, a loaded ad is not displayed and the machine moves
     * to NOT_VIEWABLE_DOWNLOADED instead.
     */
    private boolean viewable = true;
    // Contains refresh interval in milliseconds.
    private Long refreshIntervalOverride;
    /**
     * Holds at most one pending retry timer; errorAction cancels the previous one before creating
     * another, and destroy cancels it.
     */
    private RefreshTimer refreshTimer;
    /**
     * Size last written by applyLayoutParams, null until the first layout change; resize compares
     * new sizes against it before falling back to the container's current layout params.
     */
    private BridgeController.Bounds lastBounds;
    /**
     * Kept so destroy can remove the same listener instance that registerNetworkListener added.
     */
    private ConnectivityListener networkListener;
    
    protected AdRequest adConfiguration;
    protected AdView currentAdView;
    protected AdContainer adContainer;
    /**
     * Created in the constructor from the environment; requestAd, pause, resume,
     * setContainerBounds and destroy all go through this one instance.
     */
    private AdProvider adProvider;
    
    public AdView getAdView() {
        return currentAdView;
    }
    
    public boolean isDestroyed() {
        return destroyed;
    }
    
    /**
     * Constructs an ad view controller.
     * 
     * @param context
     * @param adRequest
     * @param environment
     */
    public AdViewController(Context context,
                            AdRequest adRequest,
                            AdContext environment) {
        this.context = context;
        this.adConfiguration = adRequest;
        this.environment = environment;
        displayer = new AdDisplayer();
        adProvider = new DefaultAdProvider(environment);
        // registerNetworkListener comes after initStateMachine because its callback fires events
        // into the machine built there.
        initStateMachine();
        registerNetworkListener();
        viewable = true;
    }
    
    private void registerNetworkListener() {
        networkListener = new ConnectivityListener() {
            @Override
            public void onConnectivityChanged(boolean networkConnected) {
                // Only a reconnect is forwarded. The only transition registered for
                // NETWORK_CONNECTED leads from ERROR to LOADING, so regaining the network retries
                // a failed request without waiting for the refresh timer.
                if (networkConnected) {
                    stateMachine.fireEvent(AdStateMachine.Event.NETWORK_CONNECTED);
                }
            }
        };
        environment.getConnectivityMonitor().addListener(networkListener);
    }
    
    /**
     * Initializes the state machine and its callbacks.
     */
    private void initStateMachine() {
        // Each action below runs when the machine takes the transition it is attached to; the
        // table that follows maps a state and an event to a next state and an optional action.
        stateMachine = new AdStateMachine();
        
        // Attached to LOAD from INIT, NORMAL, ERROR and EXPANDED_VIDEO, and to NETWORK_CONNECTED
        // from ERROR; it starts a provider request through fetchNewAd.
        final SafeRunnable fetchAction = new SafeRunnable() {
            @Override
            public void runTask() {
                fetchNewAd();
            }
        };
        
        // Runs on entering LOADED from DOWNLOADED, from NOT_VIEWABLE_DOWNLOADED and from both
        // timed-out expanded states, and decides what happens to the head of adQueue.
        final SafeRunnable displayAction = new SafeRunnable() {
            @Override
            public void runTask() {
                // While the slot is hidden, VIEWABLE_OFF moves LOADED to NOT_VIEWABLE_DOWNLOADED
                // and the ad stays queued; a later setViewable(true) fires VIEWABLE_ON, which
                // re-enters LOADED and runs this action again.
                if (!viewable) {
                    stateMachine.fireEvent(AdStateMachine.Event.VIEWABLE_OFF);
                } else {
                    // Clicks on the ad currently showing are switched off before the swap; the
                    // displayer callbacks below re-enable clicking on currentAdView, which by then
                    // refers to the new ad.
                    if (currentAdView != null) {
                        currentAdView.setClickingEnabled(false);
                    }
                    
                    // The head is peeked at rather than polled: the ad leaves the queue only when
                    // it turns out to be a default ad or the displayer reports success, so an ad
                    // that must wait is still at the head next time.
                    final AdView adView = adQueue.peek();
                    // A DEFAULT status counts as a failure: the ad is dropped without being shown,
                    // and NEW_AD_TYPE_ERROR moves LOADED to ERROR, whose errorAction schedules the
                    // next request.
                    if (adView != null
                        && ResultType.DEFAULT.equals(adView.getAdStatus())) {
                        adQueue.poll();
                        // The interval is in seconds and is widened by a long multiply, so 60
                        // becomes 60000L; a null interval leaves no override, and errorAction then
                        // falls back to 30000. The override is stored before the event is fired so
                        // it is in place when errorAction reads it as its delay.
                        Integer refreshInterval = adView.getRefreshInterval();
                        // The default ad's refresh interval becomes the delay
                        // before the next ad request.
                        refreshIntervalOverride = refreshInterval != null ? refreshInterval * 1000L : null;
                        
                        stateMachine.fireEvent(AdStateMachine.Event.NEW_AD_TYPE_ERROR);
                        
                        // The subclass hears DEFAULT_AD_RECEIVED together with the default ad's
                        // response only after the state change has been requested.
                        handleAdFailure(ErrorCode.DEFAULT_AD_RECEIVED,
                                        adView == null ? null
                                                : adView.getAd());
                    } else if (adView != null) {
                        // The new ad becomes current before it is shown, so prepareResize and
                        // resize calls from it are matched against currentAdView from here on.
                        currentAdView = adView;
                        // The ad still inside the container loses clicking and expanding so it
                        // cannot react while it is being replaced.
                        if (adContainer.getChild() instanceof AdView) {
                            AdView child = (AdView) adContainer.getChild();
                            if (child != null) {
                                child.setClickingEnabled(false);
                                child.setExpandingEnabled(false);
                            }
                        }
                        // A container left at a resized size is returned to its default layout
                        // params before the new ad is shown; the null runnable means no ad
                        // repositioning follows.
                        if (hasSizeChange()) {
                            applyLayoutParams(adContainer.getDefaultLayoutParams(),
                                              null);
                        }
                        // The first runnable fires NEW_AD_DISPLAY_OK and the second fires
                        // NEW_AD_DISPLAY_NEEDS_TO_WAIT, so whichever one AdDisplayer calls decides
                        // between NORMAL and EXPANDED_TIMED_OUT.
                        displayer.showAd(adView,
                                                      adContainer,
                                                      adConfiguration,
                                                      new SafeRunnable() {
                                                          @Override
                                                          public void runTask() {
                                                              // remove(adView) takes this ad out wherever it sits
                                                              // in the queue. The event then moves LOADED to
                                                              // NORMAL and runs onAdLoaded before handleAdSuccess
                                                              // is called.
                                                              adQueue.remove(adView);
                                                              stateMachine.fireEvent(AdStateMachine.Event.NEW_AD_DISPLAY_OK);
                                                              handleAdSuccess(adView.getAd());
                                                              currentAdView.setClickingEnabled(true);
                                                          }
                                                      },
                                                      new SafeRunnable() {
                                                          @Override
                                                          public void runTask() {
                                                              // The ad stays queued; EXPANDED_TIMED_OUT waits for
                                                              // CLOSE, whose transition re-enters LOADED and runs
                                                              // this action again with the same head.
                                                              stateMachine.fireEvent(AdStateMachine.Event.NEW_AD_DISPLAY_NEEDS_TO_WAIT);
                                                              currentAdView.setClickingEnabled(true);
                                                          }
                                                      });
                    } else {
                        // An empty queue, for example after onContentLoaded was given a null view,
                        // sends LOADED back to LOADING and refetches.
                        logger.warn("Could not display a new ad since the ad queue was empty.");
                        stateMachine.fireEvent(AdStateMachine.Event.NEW_AD_DISPLAY_ERROR);
                    }
                }
            }
        };
        
        // Runs on the move from LOADED to NORMAL after a successful display.
        final SafeRunnable onAdLoadedAction = new SafeRunnable() {
            @Override
            public void runTask() {
                onAdLoaded();
            }
        };
        
        // Does the same work as fetchAction but is attached to the paths that retry at once: a
        // failed content load, a failed display, and download errors while expanded or playing
        // video.
        final SafeRunnable refetchAction = new SafeRunnable() {
            @Override
            public void runTask() {
                fetchNewAd();
            }
        };
        
        // On the move from NORMAL to NOT_VIEWABLE the provider is paused and the subclass is told
        // the ad is hidden; resumeAction reverses both on VIEWABLE_ON.
        final SafeRunnable pauseAction = new SafeRunnable() {
            @Override
            public void runTask() {
                adProvider.pause();
                onAdHidden();
            }
        };
        
        final SafeRunnable resumeAction = new SafeRunnable() {
            @Override
            public void runTask() {
                adProvider.resume();
                onAdShown();
            }
        };
        
        final SafeRunnable hideAction = new SafeRunnable() {
            @Override
            public void runTask() {
                // AUTO_HIDE in NORMAL: the visibility change is posted to the main looper because
                // views must be touched on the UI thread. onAdHidden runs right away on the
                // current thread, so the hook may run before the container is actually invisible.
                new Handler(adContainer.getContext().getMainLooper()).post(new SafeRunnable() {
                    @Override
                    public void runTask() {
                        adContainer.setVisibility(View.INVISIBLE);
                    }
                    
                });
                
                onAdHidden();
            }
        };
        
        // Runs on CUSTOM_EVENT from LOADING or NORMAL into NORMAL.
        final SafeRunnable closeAction = new SafeRunnable() {
            @Override
            public void runTask() {
                onAdHidden();
            }
        };
        
        // Used for EXPAND and VIDEO_START from NORMAL as well as SCREEN_OFF, each of which takes
        // the inline ad out of view.
        final SafeRunnable screenOffAction = new SafeRunnable() {
            @Override
            public void runTask() {
                onAdHidden();
            }
        };
        
        // Runs on SCREEN_ON and SHOW in NORMAL, and when an expanded or video state is left for
        // NORMAL.
        final SafeRunnable onAdShownAction = new SafeRunnable() {
            @Override
            public void runTask() {
                onAdShown();
            }
        };
        
        // Runs on KEEP from DOWNLOADED, EXPANDED and EXPANDED_VIDEO.
        final SafeRunnable onDisplayWaitingAction = new SafeRunnable() {
            @Override
            public void runTask() {
                onAdDisplayedWaiting();
            }
        };
        
        // Runs on entering ERROR after a download error or a default ad, and schedules the next
        // request.
        final SafeRunnable errorAction = new SafeRunnable() {
            @Override
            public void runTask() {
                logger.debug("TST - onErrorRunnable");
                // This value is reported to the provider with the next request.
                displayState = DisplayResult.DOWNLOAD_ERROR;
                
                long delay;
                // If this is an interstitial ad, we need to reset the state machine and make it ready to make another
                // ad request.
                if (adContainer instanceof InterstitialContainer) {
                    // Going back to INIT with a delay of 0 starts no timer, so an interstitial
                    // retries only when LOAD is fired again, for example through requestLoad,
                    // which accepts INIT.
                    stateMachine.setState(State.INIT);
                    delay = 0;
                } else if (refreshIntervalOverride != null) {
                    // A pending override is used once and then cleared, for example 60000 after a
                    // default ad with an interval of 60; later errors fall back to 30000 ms.
                    delay = refreshIntervalOverride;
                    refreshIntervalOverride = null;
                } else {
                    delay = 30000;
                }
                
                // Any earlier timer is cancelled first so that only one retry is ever pending.
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                }
                if (delay != 0) {
                    // When this timer expires, RefreshCallback fires LOAD, which leads from ERROR
                    // to LOADING.
                    refreshTimer = new RefreshTimer(delay,
                                                              new RefreshCallback(stateMachine));
                    refreshTimer.start();
                }
            }
        };
        
        // Init state:
        stateMachine.addTransition(State.INIT,
                                         AdStateMachine.Event.LOAD,
                                         State.LOADING,
                                         fetchAction);
        
        // Downloading state:
        stateMachine.addTransition(State.LOADING,
                                         AdStateMachine.Event.NEW_AD_DOWNLOAD_OK,
                                         State.DOWNLOADED,
                                         null);
        // A failed download leads from LOADING to ERROR and schedules a timed retry.
        stateMachine.addTransition(State.LOADING,
                                         AdStateMachine.Event.NEW_AD_DOWNLOAD_ERROR,
                                         State.ERROR,
                                         errorAction);
        // KEEP in LOADING skips to DOWNLOADED with no action; a further KEEP there leads on to
        // NORMAL with onAdDisplayedWaiting.
        stateMachine.addTransition(State.LOADING,
                                         AdStateMachine.Event.KEEP,
                                         State.DOWNLOADED,
                                         null);
        // An expand that arrives mid-load moves straight to EXPANDED with no action.
        stateMachine.addTransition(State.LOADING,
                                         AdStateMachine.Event.EXPAND,
                                         State.EXPANDED,
                                         null);
        stateMachine.addTransition(State.LOADING,
                                         AdStateMachine.Event.CUSTOM_EVENT,
                                         State.NORMAL,
                                         closeAction);
        // Downloaded state:
        stateMachine.addTransition(State.DOWNLOADED,
                                         AdStateMachine.Event.NEW_AD_LOADED_OK,
                                         State.LOADED,
                                         displayAction);
        // A content load failure refetches at once, with no timer.
        stateMachine.addTransition(State.DOWNLOADED,
                                         AdStateMachine.Event.NEW_AD_LOADED_ERROR,
                                         State.LOADING,
                                         refetchAction);
        stateMachine.addTransition(State.DOWNLOADED,
                                         AdStateMachine.Event.KEEP,
                                         State.NORMAL,
                                         onDisplayWaitingAction);
        // Loaded state:
        stateMachine.addTransition(State.LOADED,
                                         AdStateMachine.Event.NEW_AD_DISPLAY_OK,
                                         State.NORMAL,
                                         onAdLoadedAction);
        stateMachine.addTransition(State.LOADED,
                                         AdStateMachine.Event.NEW_AD_DISPLAY_NEEDS_TO_WAIT,
                                         State.EXPANDED_TIMED_OUT,
                                         null);
        stateMachine.addTransition(State.LOADED,
                                         AdStateMachine.Event.NEW_AD_DISPLAY_ERROR,
                                         State.LOADING,
                                         refetchAction);
        stateMachine.addTransition(State.LOADED,
                                         AdStateMachine.Event.VIEWABLE_OFF,
                                         State.NOT_VIEWABLE_DOWNLOADED,
                                         null);
        stateMachine.addTransition(State.LOADED,
                                         AdStateMachine.Event.NEW_AD_TYPE_ERROR,
                                         State.ERROR,
                                         errorAction);
        
        // Normal state:
        stateMachine.addTransition(State.NORMAL,
                                         AdStateMachine.Event.LOAD,
                                         State.LOADING,
                                         fetchAction);
        stateMachine.addTransition(State.NORMAL,
                                         AdStateMachine.Event.EXPAND,
                                         State.EXPANDED,
                                         screenOffAction);
        stateMachine.addTransition(State.NORMAL,
                                         AdStateMachine.Event.VIDEO_START,
                                         State.EXPANDED_VIDEO,
                                         screenOffAction);
        stateMachine.addTransition(State.NORMAL,
                                         AdStateMachine.Event.SCREEN_ON,
                                         State.NORMAL,
                                         onAdShownAction);
        stateMachine.addTransition(State.NORMAL,
                                         AdStateMachine.Event.SCREEN_OFF,
                                         State.NORMAL,
                                         screenOffAction);
        stateMachine.addTransition(State.NORMAL,
                                         AdStateMachine.Event.SHOW,
                                         State.NORMAL,
                                         onAdShownAction);
        stateMachine.addTransition(State.NORMAL,
                                         AdStateMachine.Event.VIEWABLE_OFF,
                                         State.NOT_VIEWABLE,
                                         pauseAction);
        stateMachine.addTransition(State.NORMAL,
                                         AdStateMachine.Event.AUTO_HIDE,
                                         State.NORMAL,
                                         hideAction);
        stateMachine.addTransition(State.NORMAL,
                                         AdStateMachine.Event.CUSTOM_EVENT,
                                         State.NORMAL,
                                         closeAction);
        // Not viewable state:
        stateMachine.addTransition(State.NOT_VIEWABLE,
                                         AdStateMachine.Event.VIEWABLE_ON,
                                         State.NORMAL,
                                         resumeAction);
        // Not viewable downloaded state:
        stateMachine.addTransition(State.NOT_VIEWABLE_DOWNLOADED,
                                         AdStateMachine.Event.VIEWABLE_ON,
                                         State.LOADED,
                                         displayAction);
        
        // Expanded state:
        stateMachine.addTransition(State.EXPANDED,
                                         AdStateMachine.Event.CLOSE,
                                         State.NORMAL,
                                         onAdShownAction);
        // While expanded, LOAD is accepted but starts no fetch, and the state stays EXPANDED.
        stateMachine.addTransition(State.EXPANDED,
                                         AdStateMachine.Event.LOAD,
                                         State.EXPANDED,
                                         null);
        stateMachine.addTransition(State.EXPANDED,
                                         AdStateMachine.Event.NEW_AD_DOWNLOAD_OK,
                                         State.EXPANDED,
                                         null);
        stateMachine.addTransition(State.EXPANDED,
                                         AdStateMachine.Event.NEW_AD_DOWNLOAD_ERROR,
                                         State.EXPANDED,
                                         refetchAction);
        // A newly loaded ad is not shown over an expanded one; it waits in adQueue until CLOSE
        // leads from EXPANDED_TIMED_OUT to LOADED.
        stateMachine.addTransition(State.EXPANDED,
                                         AdStateMachine.Event.NEW_AD_LOADED_OK,
                                         State.EXPANDED_TIMED_OUT,
                                         null);
        stateMachine.addTransition(State.EXPANDED,
                                         AdStateMachine.Event.NEW_AD_DOWNLOAD_ERROR,
                                         State.EXPANDED,
                                         refetchAction);
        stateMachine.addTransition(State.EXPANDED,
                                         AdStateMachine.Event.KEEP,
                                         State.EXPANDED,
                                         onDisplayWaitingAction);
        
        // Expanded timed out (expanded state but with the need to wait too):
        stateMachine.addTransition(State.EXPANDED_TIMED_OUT,
                                         AdStateMachine.Event.CLOSE,
                                         State.LOADED,
                                         displayAction);
        
        // Expanded video state:
        stateMachine.addTransition(State.EXPANDED_VIDEO,
                                         AdStateMachine.Event.VIDEO_END,
                                         State.NORMAL,
                                         onAdShownAction);
        stateMachine.addTransition(State.EXPANDED_VIDEO,
                                         AdStateMachine.Event.CLOSE,
                                         State.NORMAL,
                                         onAdShownAction);
        // During video playback, LOAD does start a fetch, and a result that loads waits in
        // EXPANDED_VIDEO_TIMED_OUT.
        stateMachine.addTransition(State.EXPANDED_VIDEO,
                                         AdStateMachine.Event.LOAD,
                                         State.EXPANDED_VIDEO,
                                         fetchAction);
        stateMachine.addTransition(State.EXPANDED_VIDEO,
                                         AdStateMachine.Event.NEW_AD_DOWNLOAD_OK,
                                         State.EXPANDED_VIDEO,
                                         null);
        stateMachine.addTransition(State.EXPANDED_VIDEO,
                                         AdStateMachine.Event.NEW_AD_DOWNLOAD_ERROR,
                                         State.EXPANDED_VIDEO,
                                         refetchAction);
        stateMachine.addTransition(State.EXPANDED_VIDEO,
                                         AdStateMachine.Event.NEW_AD_LOADED_OK,
                                         State.EXPANDED_VIDEO_TIMED_OUT,
                                         null);
        stateMachine.addTransition(State.EXPANDED_VIDEO,
                                         AdStateMachine.Event.NEW_AD_DOWNLOAD_ERROR,
                                         State.EXPANDED_VIDEO,
                                         refetchAction);
        stateMachine.addTransition(State.EXPANDED_VIDEO,
                                         AdStateMachine.Event.KEEP,
                                         State.EXPANDED_VIDEO,
                                         onDisplayWaitingAction);
        // Expanded video timed out state:
        stateMachine.addTransition(State.EXPANDED_VIDEO_TIMED_OUT,
                                         AdStateMachine.Event.CLOSE,
                                         State.LOADED,
                                         displayAction);
        
        // Either CLOSE or VIDEO_END releases the waiting ad for display.
        stateMachine.addTransition(State.EXPANDED_VIDEO_TIMED_OUT,
                                         AdStateMachine.Event.VIDEO_END,
                                         State.LOADED,
                                         displayAction);
        
        // Download error state
        stateMachine.addTransition(State.ERROR,
                                         AdStateMachine.Event.LOAD,
                                         State.LOADING,
                                         fetchAction);
        // Besides the refresh timer's LOAD, a reconnect reported by the network listener also
        // retries from ERROR.
        stateMachine.addTransition(State.ERROR,
                                         AdStateMachine.Event.NETWORK_CONNECTED,
                                         State.LOADING,
                                         fetchAction);
    }
    
    /**
     * Set the viewability of the Ad on the screen The viewability state will be passed to the Ad to start/stop the Ad
     * play (if works).
     * 
     * @param viewable
     */
    public void setViewable(boolean viewable) {
        // Repeated calls with the same value are ignored, so VIEWABLE_ON and VIEWABLE_OFF fire
        // only on a real change.
        if (this.viewable != viewable) {
            if (currentAdView != null) {
                currentAdView.setViewable(viewable);
            }
            // The field is updated before the event is fired, because displayAction, which runs on
            // VIEWABLE_ON out of NOT_VIEWABLE_DOWNLOADED, reads it and would otherwise see the old
            // false value.
            this.viewable = viewable;
            if (viewable) {
                stateMachine.fireEvent(AdStateMachine.Event.VIEWABLE_ON);
            } else {
                stateMachine.fireEvent(AdStateMachine.Event.VIEWABLE_OFF);
            }
        }
    }
    
    /**
     * Sets the ad container the ads will be added to.
     * 
     * @param adContainer
     */
    public void setAdContainer(AdContainer adContainer) {
        this.adContainer = adContainer;
        // The provider gets the container's default width and height with its current left and
        // top; before the first layout pass, Android reports left and top as 0.
        ViewGroup.LayoutParams defaultLayoutParams = adContainer.getDefaultLayoutParams();
        BridgeController.Bounds containerBounds = new BridgeController.Bounds();
        containerBounds.width = defaultLayoutParams.width;
        containerBounds.height = defaultLayoutParams.height;
        containerBounds.x = adContainer.getLeft();
        containerBounds.y = adContainer.getTop();
        adProvider.setContainerBounds(containerBounds);
        // The screen listener is attached here and removed in destroy; SCREEN_ON and SCREEN_OFF
        // have transitions only out of NORMAL.
        environment.getScreenMonitor().addListener(screenStateListener);
    }
    
    /**
     * Returns true if the controller is ready to load an ad or not
     */
    public boolean isReadyToLoad() {
        // Returns false while a request is in progress, from LOADING through DOWNLOADED to LOADED,
        // and after destroy; every other state, including INIT, ERROR and the expanded ones,
        // returns true.
        return !isDestroyed()
               && stateMachine.getState() != State.LOADING
               && stateMachine.getState() != State.DOWNLOADED
               && stateMachine.getState() != State.LOADED;
    }
    
    /**
     * Asks the state machine to load a new ad if the controller is ready to load one.
     */
    public void requestLoad() {
        // The LOAD event is handed to a SafeAsyncTask instead of being fired inline, so
        // fetchAction and the provider request are not run inside this call.
        if (isReadyToLoad()) {
            new SafeAsyncTask<Void, Void>() {
                @Override
                protected Void doInBackgroundSafely(Void... params) {
                    // Send a notification to the state machine
                    stateMachine.fireEvent(AdStateMachine.Event.LOAD);
                    
                    return null;
                }
            }.execute(new Void[0]);
        }
    }
    
    /**
     * Fetches a new ad from the ad provider and attaches the listed callbacks
     */
    private void fetchNewAd() {
        // A null or invalid request fails before reaching the provider. The subclass hears
        // INCOMPLETE_CONFIGURATION, and NEW_AD_DOWNLOAD_ERROR moves LOADING to ERROR, where
        // errorAction retries after 30000 ms for non-interstitials unless an override is pending.
        if (adConfiguration == null || !adConfiguration.isValid()) {
            logger.warn("No valid configuration was set.");
            handleAdFailure(ErrorCode.INCOMPLETE_CONFIGURATION,
                                                    null);
            // Send a notification to the state machine
            stateMachine.fireEvent(AdStateMachine.Event.NEW_AD_DOWNLOAD_ERROR);
        } else {
            AdProvider.AdProviderCallback adProviderCallback = new AdProvider.AdProviderCallback() {
                
                @Override
                public void onError(AdProviderException e) {
                    logger.warn("Could not get a new ad.");
                    logger.info("An exception has occurred while getting the new ad.",
                                e);
                    // The provider's error code reaches the subclass before the state machine
                    // hears of the failure.
                    handleAdFailure(e.getErrorCode(), null);
                    // Send a notification to the state machine
                    stateMachine.fireEvent(AdStateMachine.Event.NEW_AD_DOWNLOAD_ERROR);
                }
                
                @Override
                public void onAdReceived(AdView adView) {
                    logger.debug("Got a new ad.");
                    // Send a notification to the state machine
                    stateMachine.fireEvent(AdStateMachine.Event.NEW_AD_DOWNLOAD_OK);
                    // Registering this controller as the callback routes the ad's own events, such
                    // as content loaded, load error, expand, close, resize and video, back into
                    // this state machine.
                    adView.setAdViewCallback(AdViewController.this);
                    loadContent(adView);
                }
                
                @Override
                public void onCustomEvent(String partnerName) {
                    // A custom event takes the place of an ad: LOADING leads to NORMAL with
                    // closeAction, and the subclass receives the partner name.
                    stateMachine.fireEvent(AdStateMachine.Event.CUSTOM_EVENT);
                    displayState = DisplayResult.DISPLAY_SUCCESS;
                    handleCustomEvent(partnerName);
                }
            };
            
            // displayState tells the provider how the previous attempt ended.
            adProvider.requestAd(adConfiguration,
                                            this.context,
                                            adProviderCallback,
                                            this.displayState);
        }
    }
    
    /**
     * Loads the content of the given ad view in a background task.
     * 
     * @param adView
     */
    private void loadContent(final AdView adView) {
        logger.debug("loadContent - on thread: "
                     + Thread.currentThread().getName());
        // adView.load runs inside a SafeRunnable within the task's background method. An exception
        // from it is logged and turned into onLoadError, which fires NEW_AD_LOADED_ERROR so that
        // DOWNLOADED refetches.
        new SafeAsyncTask<Void, Void>() {
            @Override
            protected Void doInBackgroundSafely(Void... params) {
                new SafeRunnable() {
                    @Override
                    public void runTask() {
                        adView.load(adContainer.hashCode());
                    }
                    
                    @Override
                    public void onException(Exception exception) {
                        super.onException(exception);
                        logger.error("Failed to load ad content in webview.",
                                     exception);
                        // The ad view is passed on as a View only when it is one; otherwise
                        // onLoadError gets null.
                        if (adView instanceof View) {
                            onLoadError((View) adView, exception);
                        } else {
                            onLoadError(null, exception);
                        }
                    }
                }.run();
                
                return null;
            }
        }.execute(new Void[0]);
    }
    
    /**
     * Returns milliseconds: a missing view or interval defaults to 30 seconds, so null gives 30000
     * and 45 gives 45000. Multiplying by 1000L widens the value to long before the product could
     * exceed the int range.
     */
    protected Long getRefreshInterval(AdView adView) {
        Integer refreshInterval;
        if (adView == null || adView.getRefreshInterval() == null) {
            refreshInterval = 30; // Defaulting to 30 seconds refresh time
            logger.debug("Using the default refresh interval. User value was null.");
        } else {
            refreshInterval = adView.getRefreshInterval();
        }
        return refreshInterval * 1000L;
    }
    
    // -------------------------------------------------------------------------
    // AdViewCallback implementation
    // -------------------------------------------------------------------------
    
    @Override
    public void onClose(View view) {
        // CLOSE leaves the expanded and video states; from the timed-out variants it re-enters
        // LOADED and displays the ad that was waiting.
        stateMachine.fireEvent(AdStateMachine.Event.CLOSE);
    }
    
    @Override
    public void onExpand(View view) {
        // EXPAND takes NORMAL and LOADING into EXPANDED; from NORMAL the subclass also gets
        // onAdHidden.
        stateMachine.fireEvent(AdStateMachine.Event.EXPAND);
    }
    
    @Override
    public void onLoadError(View view, Exception exception) {
        logger.error("An error occurred while loading the webview.", exception);
        // This is recorded so the next request reports DISPLAY_ERROR; DOWNLOADED then goes back to
        // LOADING and refetches.
        displayState = DisplayResult.DISPLAY_ERROR;
        
        stateMachine.fireEvent(AdStateMachine.Event.NEW_AD_LOADED_ERROR);
    }
    
    @Override
    public void onHide(View view) {
        stateMachine.fireEvent(AdStateMachine.Event.HIDE);
    }
    
    @Override
    public void onContentLoaded(final AdView adView) {
        // Posted to the main looper so the queue write and the event that leads to displayAction
        // happen on the UI thread, not on whatever thread the ad view reported from.
        new Handler(adContainer.getContext().getMainLooper()).post(new SafeRunnable() {
            @Override
            public void runTask() {
                displayState = DisplayResult.DISPLAY_SUCCESS;
                if (adView != null) {
                    // A null view is not queued, but the event still fires; displayAction then
                    // finds the queue empty and refetches.
                    adQueue.add(adView);
                }
                stateMachine.fireEvent(AdStateMachine.Event.NEW_AD_LOADED_OK);
            }
        });
    }
    
    @Override
    public void onShow(View view) {
        stateMachine.fireEvent(AdStateMachine.Event.SHOW);
    }
    
    @Override
    public void onVideoEnd(View view) {
        stateMachine.fireEvent(AdStateMachine.Event.VIDEO_END);
    }
    
    @Override
    public void onVideoStart(View view) {
        // VIDEO_START is registered only from NORMAL, where it hides the inline ad and enters
        // EXPANDED_VIDEO.
        stateMachine.fireEvent(AdStateMachine.Event.VIDEO_START);
    }
    
    @Override
    public ExpandResult prepareResize(AdView ad,
                                                ResizeInfo properties) {
        // Only the current ad may resize; requests from any other view get null.
        ExpandResult result = null;
        if (currentAdView == ad) {
            
            int width = properties.getWidth();
            int height = properties.getHeight();
            int horizontalOffset = properties.getOffsetX();
            int verticalOffset = properties.getOffsetY();
            
            // A zero width or height asks for the default size. The request is rebuilt with the
            // default width and height and the original offsets, but only when the container is
            // not already at that size. For example, with a default of 320x50 and a current size
            // of 320x250, a 0x0 request gives requestResize(320x50); at 320x50 already, the result
            // stays null.
            if (width == 0 || height == 0) {
                if (hasSizeChange()) {
                    ViewGroup.LayoutParams defaultLayoutParams = adContainer.getDefaultLayoutParams();
                    ResizeInfo defaultProperties = new ResizeInfo(properties.getType(),
                                                                        defaultLayoutParams.width,
                                                                        defaultLayoutParams.height,
                                                                        horizontalOffset,
                                                                        verticalOffset);
                    result = requestResize(defaultProperties);
                    // The duration the subclass grants is kept for the next applyLayoutParams
                    // call; a refused resize resets it to zero.
                    inlineAnimationDuration = result != null ? result.getAnimationDuration() : 0;
                }
            } else {
                result = requestResize(properties);
                inlineAnimationDuration = result != null ? result.getAnimationDuration() : 0;
            }
        }
        return result;
    }
    
    @Override
    public void resize(final AdView ad,
                        final ResizeInfo properties) {
        
        // Views other than the current one, and overlay resizes, go straight to resizeAd without
        // touching the container's layout.
        if (currentAdView != ad) {
            resizeAd(properties);
        } else {
            if (properties.getType().equals(ResizeType.OVERLAY)) {
                resizeAd(properties);
            } else {
                BridgeController.Bounds currentContainerParams;
                // The new size is compared with the last size applied through applyLayoutParams,
                // falling back to the container's current layout params before any has been
                // applied.
                if (lastBounds != null) {
                    currentContainerParams = lastBounds;
                } else {
                    currentContainerParams = new BridgeController.Bounds();
                    currentContainerParams.width = adContainer.getCurrentLayoutParams().width;
                    currentContainerParams.height = adContainer.getCurrentLayoutParams().height;
                }
                // A new size is applied only when it differs. For example, with last bounds of
                // 320x50, a request for 320x250 resizes the container, and resizeAd then gets
                // 320x250 at offset 0,0 once the resize or its animation completes. An equal size
                // does nothing at all, not even resizeAd.
                if (properties.getWidth() != 0 && properties.getHeight() != 0) {
                    if (currentContainerParams.width != properties.getWidth()
                        || currentContainerParams.height != properties.getHeight()) {
                        // The current layout params are set first because the runnable reads its
                        // width and height back from them when it runs.
                        adContainer.setCurrentLayoutParams(new ViewGroup.LayoutParams(properties.getWidth(),
                                                                            properties.getHeight()));
                        applyLayoutParams(adContainer.getCurrentLayoutParams(),
                                          new Runnable() {
                                              @Override
                                              public void run() {
                                                  ResizeInfo newProperties = new ResizeInfo(properties.getType(),
                                                                                                   adContainer.getCurrentLayoutParams().width,
                                                                                                   adContainer.getCurrentLayoutParams().height,
                                                                                                   0,
                                                                                                   0);
                                                  resizeAd(newProperties);
                                              }
                                          });
                    }
                } else if (hasSizeChange()) {
                    // A zero dimension means restore: the container returns to its default size
                    // only when it differs from that size, again followed by resizeAd at offset
                    // 0,0.
                    adContainer.setCurrentLayoutParams(new ViewGroup.LayoutParams(adContainer.getDefaultLayoutParams().width,
                                                                        adContainer.getDefaultLayoutParams().height));
                    applyLayoutParams(adContainer.getDefaultLayoutParams(),
                                      new Runnable() {
                                          @Override
                                          public void run() {
                                              ResizeInfo newProperties = new ResizeInfo(properties.getType(),
                                                                                               adContainer.getDefaultLayoutParams().width,
                                                                                               adContainer.getDefaultLayoutParams().height,
                                                                                               0,
                                                                                               0);
                                              resizeAd(newProperties);
                                          }
                                      });
                }
            }
        }
    }
    
    /**
     * Releases the resources of the controller, stops the state machine, the ad provider and the refresh timer.
     */
    public void destroy() {
        logger.debug("destroying controller");
        // The controller is marked destroyed first so isReadyToLoad turns false, and the monitors
        // are detached next so no screen or network event reaches the machine during teardown.
        destroyed = true;
        environment.getScreenMonitor().removeListener(screenStateListener);
        environment.getConnectivityMonitor().removeListener(networkListener);
        releaseResources();
        stateMachine.clear();
        adProvider.destroy();
        // The pending retry timer is cancelled last; RefreshCallback holds the machine only
        // weakly.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }
    
    /**
     * Subclass cleanup, called from destroy after the monitors are detached and before the state
     * machine is cleared.
     */
    protected abstract void releaseResources();
    
    /**
     * Called when an ad was closed or otherwise hidden from the conteiner view.
     */
    protected abstract void onAdHidden();
    
    /**
     * Called when the ad is loaded to the view
     */
    protected abstract void onAdLoaded();
    
    /**
     * Called when the ad finished downloading and is ready to be displayed.
     * However, it cannot be displayed since another ad is currently on screen.
     */
    protected abstract void onAdDisplayedWaiting();
    
    /**
     * Called when the ad is shown again, e.g. after it became viewable or was closed from an expanded state.
     */
    protected abstract void onAdShown();
    
    /**
     * Called when an ad becomes active
     */
    protected abstract void onResumeAd();
    
    /**
     * Called when an ad pauses because it was minimized or screen was locked
     */
    protected abstract void onPauseAd();
    
    /**
     * Asks how the ad may be resized, depending on the controller; null refuses the resize.
     * 
     * @param properties
     * @return
     */
    protected abstract ExpandResult requestResize(ResizeInfo properties);
    
    /**
     * Called when the ad fetching was successful and the ad is ready to be displayed.
     * 
     * @param ad
     */
    protected abstract void handleAdSuccess(AdResponse ad);
    
    /**
     * Called when the ad provider delivers a custom event instead of an ad.
     * 
     * @param partnerName
     */
    protected abstract void handleCustomEvent(String partnerName);
    
    /**
     * Called when an ad fetching failed.
     * 
     * @param errorCode
     * @param ad
     */
    protected abstract void handleAdFailure(ErrorCode errorCode,
                                            AdResponse ad);
    
    /**
     * Called when an ad should be resized.
     * 
     * @param properties
     */
    protected abstract void resizeAd(ResizeInfo properties);
    
    /**
     * Returns true if the default layout params have different width and height from the current layout params set to
     * the container.
     * 
     * @return
     */
    private boolean hasSizeChange() {
        // Returns false when either params object is null; otherwise returns true if the width or
        // the height differs, for example a default of 320x50 against a current size of 320x250.
        ViewGroup.LayoutParams defaultLayoutParams = adContainer.getDefaultLayoutParams();
        ViewGroup.LayoutParams currentLayoutParams = adContainer.getCurrentLayoutParams();
        return defaultLayoutParams != null
               && currentLayoutParams != null
               && (defaultLayoutParams.width != currentLayoutParams.width
               || defaultLayoutParams.height != currentLayoutParams.height);
    }
    
    /**
     * We should always apply new LayoutParams to the container through this method.
     * 
     * @param newLayoutParams
     */
    private void applyLayoutParams(final ViewGroup.LayoutParams newLayoutParams,
                                   final Runnable positionAdViewRunnable) {
        
        // Target size of the container
        ViewGroup.LayoutParams containerLayoutParams = adContainer.getLayoutParams();
        // The container's own LayoutParams object is changed in place. With an animation it is
        // handed to ResizeAnimation as the target; without one it is set back on the view.
        containerLayoutParams.height = newLayoutParams.height;
        containerLayoutParams.width = newLayoutParams.width;
        
        // lastBounds records the target size now, even while an animation is still running, so
        // resize compares later requests against where the container is heading.
        lastBounds = new BridgeController.Bounds();
        lastBounds.width = newLayoutParams.width;
        lastBounds.height = newLayoutParams.height;
        
        // With a positive duration, the size change is animated and positionAdViewRunnable waits
        // until onAnimationEnd; otherwise the params are applied and the runnable runs before this
        // method returns.
        if (inlineAnimationDuration > 0) {
            logger.info("Inline animation started with duration: " + inlineAnimationDuration);
            Animation animation = new ResizeAnimation(adContainer,
                                                                           containerLayoutParams);
            
            animation.setDuration(inlineAnimationDuration);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Do nothing
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Do nothing
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                
                    if (positionAdViewRunnable != null) {
                        positionAdViewRunnable.run();
                    }
                }
            });
            adContainer.startAnimation(animation);
            
        } else {
            adContainer.setLayoutParams(containerLayoutParams);
            if (positionAdViewRunnable != null) {
                positionAdViewRunnable.run();
            }
        }
        // A layout pass and a redraw are requested in both branches.
        adContainer.requestLayout();
        adContainer.invalidate();
    }
    
    /**
     * This method correctly calls the failure listener depending on whether it's extended or not.
     * 
     * @param adErrorCode
     * @param ad
     * @param listener
     */
    protected void dispatchAdError(ErrorCode adErrorCode,
                                   AdResponse ad,
                                   AdListener listener) {
        // Listeners that override onAdFailureWithSignal get the response's metadata signal values,
        // or null when there is no response or no signals; all other listeners get the plain
        // onAdFailure with the error code.
        final boolean methodExtended = isMethodExtended("onAdFailureWithSignal",
                                                        listener);
        logger.debug("onAdFailureWithSignal is extended: " + methodExtended);
        if (methodExtended) {
            listener.onAdFailureWithSignal(adErrorCode,
                                                              ad == null
                                                                         || ad.getMetadataSignals() == null ? null
                                                              : ad.getMetadataSignals().getValues());
        } else {
            listener.onAdFailure(adErrorCode);
        }
    }
    
    /**
     * Method for notifying the listener for an ad success.
     * 
     * @param ad
     * @param listener
     */
    protected void dispatchAdResponse(AdResponse ad,
                                   AdListener listener) {
        // The same choice is made for success, but here ad is dereferenced for its signals, so a
        // response is required.
        final boolean methodExtended = isMethodExtended("onAdSuccessWithSignal",
                                                        listener);
        logger.debug("onAdSuccessWithSignal is extended: " + methodExtended);
        if (methodExtended) {
            listener.onAdSuccessWithSignal(ad.getMetadataSignals() != null ? ad.getMetadataSignals().getValues() : null);
        } else {
            listener.onAdSuccess();
        }
    }
    
    /**
     * Checks for the existence of an API method in a specific listener.
     * 
     * @param methodName
     * @param listener
     * @return
     */
    private boolean isMethodExtended(String methodName,
                                     AdListener listener) {
        boolean methodExtended = false;
        try {
            // Looks up the public method taking an int array on the listener's runtime class; if
            // the class that declares it is not AdListener itself, a subclass overrides it. Any
            // failure, including a missing method or a null listener, leaves the answer false,
            // which selects the plain callback.
            methodExtended = !listener.getClass().getMethod(methodName,
                                                            (new int[0]).getClass()).getDeclaringClass().equals(AdListener.class);
        } catch (Exception e) {
            logger.debug("Failed to check for onAdSuccessWithSignal method's existence.",
                         e);
        }
        return methodExtended;
    }
    
    /**
     * Sets the Hardware Acceleration for the Ad (if works)
     * 
     * @param enabled
     */
    public void setHardwareAccelerationEnabled(boolean enabled) {
        // Reaches only the ad currently shown; ads displayed later are not given this setting
        // here.
        if (currentAdView != null) {
            currentAdView.setHardwareAccelerationEnabled(enabled);
        }
    }
    
    /**
     * Inner class, implementing Callback for RefreshTimer
     * 
     */
    private static class RefreshCallback implements RefreshTimer.ExpiryListener {
        
        /**
         * Weak so that a timer still pending does not keep the state machine reachable; once the
         * machine has been collected, expiry does nothing.
         */
        WeakReference<AdStateMachine> stateMachineRef;
        
        public RefreshCallback(AdStateMachine stateMachine) {
            stateMachineRef = new WeakReference<AdStateMachine>(stateMachine);
        }
        
        @Override
        public void onExpired() {
            AdStateMachine machine = stateMachineRef.get();
            if (machine != null) {
                // LOAD leads from ERROR, NORMAL or INIT to LOADING and starts a new fetch.
                machine.fireEvent(AdStateMachine.Event.LOAD);
            }
        }
    }
    
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * setAdContainer registers it. SCREEN_OFF calls onAdHidden and SCREEN_ON calls onAdShown, both
     * only from NORMAL.
     */
    private ScreenMonitor.ScreenListener screenStateListener = new ScreenMonitor.ScreenListener() {
        
        @Override
        public void onScreenOn() {
            stateMachine.fireEvent(AdStateMachine.Event.SCREEN_ON);
        }
        
        @Override
        public void onScreenOff() {
            stateMachine.fireEvent(AdStateMachine.Event.SCREEN_OFF);
        }
    };
}
