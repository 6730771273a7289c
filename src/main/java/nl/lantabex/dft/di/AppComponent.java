/*
 * Declares one inject overload for each class that takes its dependencies from the
 * application-wide graph, from the application and its helpers to the push service, dialog types
 * and screen activities, fragments, presenters and models. Callers get the component from
 * DFTApplication and pass themselves, as DFTBatchPushService.inject does from onCreate. Java picks
 * the overload from the argument's static type at compile time, so a new injectable class needs
 * its own overload here; passing it where only a supertype overload matches would select that one.
 */
package nl.lantabex.dft.di;

import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.batch.DFTBatchPushService;
import nl.lantabex.dft.cache.SharedPrefsCache;
import nl.lantabex.dft.dialog.ArticleRepository;
import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.mvp.about.DFTAboutActivity;
import nl.lantabex.dft.mvp.about.DFTWebViewFragment;
import nl.lantabex.dft.mvp.about.myaccount.DFTMyAccountFragment;
import nl.lantabex.dft.mvp.about.myaccount.MyAccountModel;
import nl.lantabex.dft.mvp.about.notification.DFTNotificationFragment;
import nl.lantabex.dft.mvp.about.notification.NotificationModel;
import nl.lantabex.dft.mvp.articles.ArticlesPresenter;
import nl.lantabex.dft.mvp.detail.activity.ArticleDetailInteractorImpl;
import nl.lantabex.dft.mvp.detail.activity.DFTArticleDetailActivity;
import nl.lantabex.dft.mvp.detail.fragment.ArticleDetailModelImpl;
import nl.lantabex.dft.mvp.detail.fragment.DFTArticleDetailFragment;
import nl.lantabex.dft.mvp.detail.gallery.DFTGalleryActivity;
import nl.lantabex.dft.mvp.detail.stock.DFTStockDetailActivity;
import nl.lantabex.dft.mvp.detail.stock.DFTStockDetailFragment;
import nl.lantabex.dft.mvp.detail.stock.StockDetailModelImpl;
import nl.lantabex.dft.mvp.detail.video.DFTVideoDetailActivity;
import nl.lantabex.dft.mvp.detail.video.DFTVideoDetailFragment;
import nl.lantabex.dft.mvp.detail.video.VideoDetailModelImpl;
import nl.lantabex.dft.mvp.horizontalmarketreports.MarketReportsModel;
import nl.lantabex.dft.mvp.horizontalmarkets.DFTHorizontalMarketsAdapterPresenter;
import nl.lantabex.dft.mvp.horizontalmarkets.HorizontalMarketsModel;
import nl.lantabex.dft.mvp.login.DFTLoginActivity;
import nl.lantabex.dft.mvp.login.LoginInteractor;
import nl.lantabex.dft.mvp.main.DFTMainActivity;
import nl.lantabex.dft.mvp.main.DFTMainModelImpl;
import nl.lantabex.dft.mvp.markets.DFTMarketsFragment;
import nl.lantabex.dft.mvp.markets.MarketsPresenter;
import nl.lantabex.dft.mvp.news.DFTNewsFragment;
import nl.lantabex.dft.mvp.news.tabs.DFTNewsChildFragment;
import nl.lantabex.dft.mvp.news.tabs.DFTNewsChildPresenter;
import nl.lantabex.dft.mvp.onboarding.DFTOnboardingActivity;
import nl.lantabex.dft.mvp.onboarding.OnboardingModelImpl;
import nl.lantabex.dft.mvp.splash.DFTSplashActivity;
import nl.lantabex.dft.mvp.splash.SplashModelImpl;
import nl.lantabex.dft.mvp.verticalstock.QuoteStockFetcher;
import nl.lantabex.dft.mvp.verticalstock.risersfallers.DFTRisersFallersFragment;
import nl.lantabex.dft.mvp.verticalstock.risersfallers.RisersFallersModelImpl;
import nl.lantabex.dft.mvp.video.DFTVideoFragment;
import nl.lantabex.dft.mvp.video.list.VideoListInteractor;
import nl.lantabex.dft.mvp.watchlist.DFTWatchListFragment;
import nl.lantabex.dft.mvp.watchlist.WatchlistRepositoryImpl;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.DFTDialogFragment;

/**
 * Top level application graph.
 */
public interface AppComponent {

    /**
     * Takes the application object itself, which also hands the component to other callers such as
     * DFTBatchPushService.
     */
    void inject(DFTApplication dftApplication);

    /**
     * Helpers from the cache and tracking packages take their fields from the graph the same way
     * as screens do.
     */
    void inject(SharedPrefsCache sharedPrefsCache);
    void inject(GoogleAnalyticsTracker googleAnalyticsTracker);

    /**
     * Chosen by DFTBatchPushService.inject because this there has static type DFTBatchPushService;
     * no other overload accepts that type, so the call needs this one to compile.
     */
    void inject(DFTBatchPushService target);
    /**
     * Repository, preferences, interactor and presenter types from the dialog package;
     * DialogPresenter is a target here and also the type of DFTBatchPushService.pushHelper.
     */
    void inject(EdgeRepository target);
    void inject(ArticleRepository target);
    void inject(WatchlistRepository target);
    void inject(UserPreferences target);
    void inject(WatchlistInteractor target);
    void inject(DialogPresenter target);

    /**
     * Targets from the mvp.about packages, including the myaccount and notification subpackages
     * with their fragments and models.
     */
    void inject(DFTAboutActivity dftAboutActivity);
    void inject(DFTWebViewFragment dftWebViewFragment);
    void inject(DFTMyAccountFragment dftMyAccountFragment);
    void inject(MyAccountModel target);
    void inject(DFTNotificationFragment dftNotificationFragment);
    void inject(NotificationModel notificationModel);

    void inject(ArticlesPresenter articlesPresenter);

    /**
     * Article detail lists the activity, its interactor, the fragment and the fragment model
     * separately, since each is a distinct static type needing its own overload.
     */
    void inject(DFTArticleDetailActivity target);
    void inject(ArticleDetailInteractorImpl target);
    void inject(DFTArticleDetailFragment target);
    void inject(ArticleDetailModelImpl target);

    void inject(DFTGalleryActivity dftGalleryActivity);

    /**
     * Stock and video detail follow the same activity, fragment and model split, one overload per
     * class.
     */
    void inject(DFTStockDetailActivity target);
    void inject(DFTStockDetailFragment target);
    void inject(StockDetailModelImpl target);

    void inject(DFTVideoDetailActivity target);
    void inject(DFTVideoDetailFragment target);
    void inject(VideoDetailModelImpl target);

    /**
     * Targets from the horizontal markets and market reports packages, including an adapter
     * presenter.
     */
    void inject(MarketReportsModel target);
    void inject(DFTHorizontalMarketsAdapterPresenter target);
    void inject(HorizontalMarketsModel target);

    /**
     * Login and main screens each list the activity and an interactor or model class from the same
     * package as separate targets.
     */
    void inject(DFTLoginActivity target);

    void inject(LoginInteractor target);

    void inject(DFTMainActivity target);

    void inject(DFTMainModelImpl target);

    /**
     * Markets and news targets; the news tabs subpackage adds a child fragment and its own
     * presenter.
     */
    void inject(DFTMarketsFragment target);
    void inject(MarketsPresenter target);

    void inject(DFTNewsFragment target);

    void inject(DFTNewsChildFragment target);
    void inject(DFTNewsChildPresenter target);

    /**
     * Onboarding and splash each pair an activity with a model implementation class from the same
     * package.
     */
    void inject(DFTOnboardingActivity target);
    void inject(OnboardingModelImpl target);

    void inject(DFTSplashActivity target);
    void inject(SplashModelImpl target);

    /**
     * Targets from the verticalstock packages: QuoteStockFetcher in the parent package, the
     * fragment and model in risersfallers.
     */
    void inject(QuoteStockFetcher target);
    void inject(DFTRisersFallersFragment target);
    void inject(RisersFallersModelImpl target);

    /**
     * Video list, watchlist and dialog fragment targets end the list; order here has no effect,
     * since overloads are chosen by parameter type.
     */
    void inject(DFTVideoFragment dftVideoFragment);
    void inject(VideoListInteractor target);

    void inject(DFTWatchListFragment target);
    void inject(WatchlistRepositoryImpl target);

    void inject(DFTDialogFragment dftDialogFragment);

}
