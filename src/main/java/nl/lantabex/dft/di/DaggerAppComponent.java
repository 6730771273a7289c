/*
 * Wires the app's object graph. The Builder collects six modules and supplies defaults for all of
 * them except AppModule. initialize then turns those modules into providers and members injectors,
 * stored in fields. Most providers are wrapped in DoubleCheck, so each yields one shared instance
 * for the component's lifetime; the four API providers are not wrapped, so every get on them goes
 * straight to their factory. Each inject method passes its argument to the matching members
 * injector, which fills fields from those providers. Section and feed each build their own Gson,
 * OkHttpClient and Retrofit, while account and markets share the default OkHttpClient and the
 * network Gson.
 */
package nl.lantabex.dft.di;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.DFTApplicationMembersInjector;
import nl.lantabex.dft.network.DFTFeedApi;
import nl.lantabex.dft.network.DFTSectionApi;
import nl.lantabex.dft.network.MarketsTopApi;
import nl.lantabex.dft.network.SessionApi;
import nl.lantabex.dft.batch.BatchPushServiceInjector;
import nl.lantabex.dft.batch.DFTBatchPushService;
import nl.lantabex.dft.cache.DftCache;
import nl.lantabex.dft.cache.SharedPrefsCache;
import nl.lantabex.dft.cache.SharedPrefsCache_MembersInjector;
import nl.lantabex.dft.dialog.ArticleRepository;
import nl.lantabex.dft.dialog.ArticleRepositoryInjector;
import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.dialog.DialogPresenterMembersInjector;
import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.EdgeRepositoryInjector;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.UserPreferencesMembersInjector;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.dialog.WatchlistInteractorMembersInjector;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.dialog.WatchlistRepositoryMembersInjector;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.mvp.about.DFTAboutActivity;
import nl.lantabex.dft.mvp.about.DFTAboutActivityMembersInjector;
import nl.lantabex.dft.mvp.about.DFTWebViewFragment;
import nl.lantabex.dft.mvp.about.DFTWebViewFragmentMembersInjector;
import nl.lantabex.dft.mvp.about.myaccount.DFTMyAccountFragment;
import nl.lantabex.dft.mvp.about.myaccount.DFTMyAccountFragmentMembersInjector;
import nl.lantabex.dft.mvp.about.myaccount.MyAccountModel;
import nl.lantabex.dft.mvp.about.myaccount.MyAccountModelMembersInjector;
import nl.lantabex.dft.mvp.about.notification.DFTNotificationFragment;
import nl.lantabex.dft.mvp.about.notification.DFTNotificationFragmentMembersInjector;
import nl.lantabex.dft.mvp.about.notification.NotificationModel;
import nl.lantabex.dft.mvp.about.notification.NotificationModelMembersInjector;
import nl.lantabex.dft.mvp.articles.ArticlesPresenter;
import nl.lantabex.dft.mvp.articles.ArticlePresenterMembersInjector;
import nl.lantabex.dft.mvp.detail.activity.ArticleDetailActivityMembersInjector;
import nl.lantabex.dft.mvp.detail.activity.ArticleDetailInteractorImpl;
import nl.lantabex.dft.mvp.detail.activity.ArticleDetailInteractorMembersInjector;
import nl.lantabex.dft.mvp.detail.activity.DFTArticleDetailActivity;
import nl.lantabex.dft.mvp.detail.fragment.ArticleDetailFragment_MembersInjector;
import nl.lantabex.dft.mvp.detail.fragment.ArticleDetailModelImpl;
import nl.lantabex.dft.mvp.detail.fragment.ArticleDetailModelImpl_MembersInjector;
import nl.lantabex.dft.mvp.detail.fragment.DFTArticleDetailFragment;
import nl.lantabex.dft.mvp.detail.gallery.DFTGalleryActivity;
import nl.lantabex.dft.mvp.detail.gallery.DFTGalleryActivity_MembersInjector;
import nl.lantabex.dft.mvp.detail.stock.DFTStockDetailActivity;
import nl.lantabex.dft.mvp.detail.stock.DFTStockDetailActivityMembersInjector;
import nl.lantabex.dft.mvp.detail.stock.DFTStockDetailFragment;
import nl.lantabex.dft.mvp.detail.stock.StockDetailFragmentInjector;
import nl.lantabex.dft.mvp.detail.stock.StockDetailModelImpl;
import nl.lantabex.dft.mvp.detail.stock.StockDetailModelImpl_MembersInjector;
import nl.lantabex.dft.mvp.detail.video.DFTVideoDetailActivity;
import nl.lantabex.dft.mvp.detail.video.DFTVideoDetailActivity_MembersInjector;
import nl.lantabex.dft.mvp.detail.video.DFTVideoDetailFragment;
import nl.lantabex.dft.mvp.detail.video.DFTVideoDetailFragment_MembersInjector;
import nl.lantabex.dft.mvp.detail.video.VideoDetailModelImpl;
import nl.lantabex.dft.mvp.detail.video.VideoDetailModelImpl_MembersInjector;
import nl.lantabex.dft.mvp.horizontalmarketreports.MarketReportsModel;
import nl.lantabex.dft.mvp.horizontalmarketreports.MarketReportsModelMembersInjector;
import nl.lantabex.dft.mvp.horizontalmarkets.DFTHorizontalMarketsAdapterPresenter;
import nl.lantabex.dft.mvp.horizontalmarkets.HorizontalMarketsModelMembersInjector;
import nl.lantabex.dft.mvp.horizontalmarkets.HorizontalMarketsModel;
import nl.lantabex.dft.mvp.horizontalmarkets.HorizontalMarketsPresenterMembersInjector;
import nl.lantabex.dft.mvp.login.DFTLoginActivity;
import nl.lantabex.dft.mvp.login.LoginActivityInjector;
import nl.lantabex.dft.mvp.login.LoginInteractor;
import nl.lantabex.dft.mvp.login.LoginInteractorInjector;
import nl.lantabex.dft.mvp.main.DFTMainActivity;
import nl.lantabex.dft.mvp.main.DFTMainActivity_MembersInjector;
import nl.lantabex.dft.mvp.main.DFTMainModelImpl;
import nl.lantabex.dft.mvp.main.DFTMainModelImpl_MembersInjector;
import nl.lantabex.dft.mvp.markets.DFTMarketsFragment;
import nl.lantabex.dft.mvp.markets.DFTMarketsFragment_MembersInjector;
import nl.lantabex.dft.mvp.markets.MarketsPresenter;
import nl.lantabex.dft.mvp.markets.MarketsPresenter_MembersInjector;
import nl.lantabex.dft.mvp.news.DFTNewsFragment;
import nl.lantabex.dft.mvp.news.DFTNewsFragmentMembersInjector;
import nl.lantabex.dft.mvp.news.tabs.DFTNewsChildFragment;
import nl.lantabex.dft.mvp.news.tabs.DFTNewsChildFragmentMembersInjector;
import nl.lantabex.dft.mvp.news.tabs.DFTNewsChildPresenter;
import nl.lantabex.dft.mvp.news.tabs.DFTNewsChildPresenterMembersInjector;
import nl.lantabex.dft.mvp.onboarding.DFTOnboardingActivity;
import nl.lantabex.dft.mvp.onboarding.DFTOnboardingActivityMembersInjector;
import nl.lantabex.dft.mvp.onboarding.OnboardingModelImpl;
import nl.lantabex.dft.mvp.onboarding.OnboardingModelImplMembersInjector;
import nl.lantabex.dft.mvp.splash.DFTSplashActivity;
import nl.lantabex.dft.mvp.splash.DFTSplashActivityMembersInjector;
import nl.lantabex.dft.mvp.splash.SplashModelImpl;
import nl.lantabex.dft.mvp.splash.SplashModelImplMembersInjector;
import nl.lantabex.dft.mvp.verticalstock.QuoteStockFetcher;
import nl.lantabex.dft.mvp.verticalstock.QuoteStockFetcher_MembersInjector;
import nl.lantabex.dft.mvp.verticalstock.risersfallers.DFTRisersFallersFragment;
import nl.lantabex.dft.mvp.verticalstock.risersfallers.DFTRisersFallersFragment_MembersInjector;
import nl.lantabex.dft.mvp.verticalstock.risersfallers.RisersFallersModelImpl;
import nl.lantabex.dft.mvp.verticalstock.risersfallers.RisersFallersModelImpl_MembersInjector;
import nl.lantabex.dft.mvp.video.DFTVideoFragment;
import nl.lantabex.dft.mvp.video.DFTVideoFragment_MembersInjector;
import nl.lantabex.dft.mvp.video.list.VideoListInteractor;
import nl.lantabex.dft.mvp.video.list.VideoListInteractor_MembersInjector;
import nl.lantabex.dft.mvp.watchlist.DFTWatchListFragment;
import nl.lantabex.dft.mvp.watchlist.DFTWatchListFragment_MembersInjector;
import nl.lantabex.dft.mvp.watchlist.WatchlistRepositoryImpl;
import nl.lantabex.dft.mvp.watchlist.WatchlistRepositoryImpl_MembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker_MembersInjector;
import nl.lantabex.dft.ui.fragments.DFTDialogFragment;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Every inject overload below only delegates. What a target receives is decided by the providers
 * passed to its injector's create call in initialize.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Members injectors for fragments. They are plain objects that hold provider references, so each
   * injectMembers call asks those providers again instead of reusing values from an earlier call.
   */
  private MembersInjector<DFTVideoFragment> videoFragmentInjector;

  private MembersInjector<DFTVideoDetailFragment> videoDetailFragmentInjector;

  private MembersInjector<DFTWebViewFragment> webViewFragmentInjector;

  private MembersInjector<DFTNotificationFragment> notificationFragmentInjector;

  private MembersInjector<DFTStockDetailFragment> stockDetailFragmentInjector;

  private MembersInjector<DFTMyAccountFragment> myAccountFragmentInjector;

  private MembersInjector<DFTNewsChildFragment> newsChildFragmentInjector;

  private MembersInjector<DFTRisersFallersFragment> risersFallersFragmentInjector;

  /**
   * Section API chain: the auth and logging interceptors go into sectionOkHttpClientProvider. That
   * client, sectionGsonProvider and networkUserPreferencesProvider then build the Retrofit behind
   * sectionApiProvider.
   */
  private Provider<Interceptor> authInterceptorProvider;

  private Provider<OkHttpClient> sectionOkHttpClientProvider;

  /**
   * This second UserPreferences provider comes from NetworkModule and is cached separately from
   * userPreferencesProvider. Only the section Retrofit reads it; every injector that takes
   * UserPreferences gets the AppModule one instead.
   */
  private Provider<UserPreferences> networkUserPreferencesProvider;

  private Provider<Retrofit> sectionRetrofitProvider;

  private Provider<DFTSectionApi> sectionApiProvider;

  /**
   * The two NetworkModule DftCache providers are cached independently of each other.
   * EdgeRepository, WatchlistInteractor and WatchlistRepository each receive both of them.
   */
  private Provider<DftCache> memoryCacheProvider;

  private Provider<DftCache> sharedPrefsCacheProvider;

  private MembersInjector<EdgeRepository> edgeRepositoryInjector;

  private Provider<Gson> networkGsonProvider;

  private MembersInjector<UserPreferences> userPreferencesInjector;

  private MembersInjector<DialogPresenter> dialogPresenterInjector;

  private Provider<Gson> feedGsonProvider;

  private Provider<Interceptor> feedLoggingInterceptorProvider;

  private Provider<OkHttpClient> feedOkHttpClientProvider;

  private Provider<Retrofit> feedRetrofitProvider;

  private Provider<DFTFeedApi> feedApiProvider;

  /**
   * These FeedApiModule DftCache providers are separate from the NetworkModule pair. Only the
   * ArticleRepository injector receives them.
   */
  private Provider<DftCache> memoryStoreProvider;

  private Provider<DftCache> diskStoreProvider;

  private MembersInjector<ArticleRepository> articleRepositoryInjector;

  /**
   * WatchlistRepository, ArticleRepository, WatchlistInteractor, UserPreferences, DialogPresenter
   * and EdgeRepository each have an AppModule-backed provider as well as a members injector here.
   * ArticleRepositoryProvider only calls the module, so an instance from it gets its fields only
   * when inject is called on it.
   */
  private Provider<WatchlistRepository> watchlistRepositoryProvider;

  /**
   * Unlike the section and feed chains, the account and markets Retrofit instances both reuse
   * okHttpClientProvider and networkGsonProvider.
   */
  private Provider<Retrofit> accountRetrofitProvider;

  private Provider<SessionApi> sessionApiProvider;

  private MembersInjector<WatchlistInteractor> watchlistInteractorInjector;

  private Provider<Retrofit> marketsRetrofitProvider;

  private Provider<MarketsTopApi> marketsTopApiProvider;

  private MembersInjector<WatchlistRepository> watchlistRepositoryInjector;

  private MembersInjector<DFTMainModelImpl> mainModelInjector;

  private MembersInjector<VideoListInteractor> videoListModuleInjector;

  private MembersInjector<QuoteStockFetcher> quoteStockFetcherInjector;

  private Provider<WatchlistInteractor> watchlistInteractorProvider;

  private MembersInjector<HorizontalMarketsModel> horizontalMarketsInjector;

  private MembersInjector<MarketReportsModel> marketReportsModelInjector;

  private MembersInjector<WatchlistRepositoryImpl> watchlistPresenterInjector;

  private MembersInjector<ArticlesPresenter> articlesPresenterInjector;

  private Provider<ArticleRepository> articleRepositoryProvider;

  private MembersInjector<SplashModelImpl> splashModelInjector;

  private MembersInjector<OnboardingModelImpl> onboardingModelInjector;

  private MembersInjector<MarketsPresenter> marketsPresenterInjector;

  private MembersInjector<NotificationModel> notificationModelInjector;

  private MembersInjector<ArticleDetailInteractorImpl> articleDetailActivityInteractorInjector;

  private MembersInjector<RisersFallersModelImpl> risersFallersPresenterInjector;

  private MembersInjector<DFTNewsChildPresenter> newsChildPresenterInjector;

  private MembersInjector<StockDetailModelImpl> stockDetailModelInjector;

  private MembersInjector<ArticleDetailModelImpl> articleDetailFragmentInteractorInjector;

  private MembersInjector<VideoDetailModelImpl> videoDetailModelInjector;

  private MembersInjector<MyAccountModel> myAccountModelInjector;

  private MembersInjector<LoginInteractor> loginInteractorInjector;

  private MembersInjector<GoogleAnalyticsTracker> googleAnalyticsTrackerInjector;

  private MembersInjector<DFTHorizontalMarketsAdapterPresenter> horizontalMarketsAdapterPresenterInjector;

  private MembersInjector<DFTBatchPushService> batchPushServiceInjector;

  /**
   * Holds the application instance from AppModule. It feeds the default, section and feed OkHttp
   * clients, the tracker, the stock quote repository and the DialogPresenter injector.
   */
  private Provider<DFTApplication> applicationProvider;

  private Provider<Interceptor> loggingInterceptorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<StockQuoteRepository> stockQuoteRepositoryProvider;

  private MembersInjector<DFTApplication> applicationInjector;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<Gson> sectionGsonProvider;

  private MembersInjector<SharedPrefsCache> sharedPrefsCacheInjector;

  private Provider<GoogleAnalyticsTracker> googleAnalyticsTrackerProvider;

  private MembersInjector<DFTSplashActivity> splashActivityInjector;

  private MembersInjector<DFTOnboardingActivity> onboardingActivityInjector;

  private MembersInjector<DFTMainActivity> mainActivityInjector;

  private Provider<UserPreferences> userPreferencesProvider;

  private MembersInjector<DFTArticleDetailActivity> articleDetailActivityInjector;

  private MembersInjector<DFTVideoDetailActivity> videoDetailActivityInjector;

  private MembersInjector<DFTGalleryActivity> galleryActivityInjector;

  private MembersInjector<DFTAboutActivity> aboutActivityInjector;

  private MembersInjector<DFTStockDetailActivity> stockDetailActivityInjector;

  private Provider<DialogPresenter> dialogPresenterProvider;

  private MembersInjector<DFTLoginActivity> loginActivityInjector;

  private MembersInjector<DFTMarketsFragment> marketsFragmentInjector;

  private MembersInjector<DFTWatchListFragment> watchListFragmentInjector;

  private MembersInjector<DFTNewsFragment> newsFragmentInjector;

  private MembersInjector<DFTArticleDetailFragment> articleDetailFragmentInjector;

  /**
   * This field is filled in the middle of initialize, and every injector that reads it is created
   * after that point.
   */
  private Provider<EdgeRepository> edgeRepositoryProvider;

  /**
   * The constructor is private, so instances come only from Builder.build. build has already
   * filled every module field, so initialize never reads a null module.
   */
  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Usage: set appModule, which is required, optionally override the other modules, then call
   * build.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assigns every field in dependency order. Java passes each provider field's current value into
   * create, so reading a field before it is assigned would pass null. For example,
   * sectionRetrofitProvider must come after sectionGsonProvider, sectionOkHttpClientProvider and
   * networkUserPreferencesProvider. No get is called here, so no dependency object is built until
   * something is injected.
   */
  private void initialize(final Builder builder) {  
    // DoubleCheck.provider memoizes: the first get calls the inner factory, and every later get
    // returns that same object, with locking guarding concurrent first calls. For example,
    // okHttpClientProvider, sectionOkHttpClientProvider and feedOkHttpClientProvider all read this
    // one provider, so they share a single application instance.
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(builder.appModule));

    this.loggingInterceptorProvider = DoubleCheck.provider(LoggingInterceptorProvider.create(builder.networkModule));

    // The default client is built from the application and the general logging interceptor. It
    // serves the account and markets Retrofit instances and DFTApplication itself.
    this.okHttpClientProvider = DoubleCheck.provider(NetworkClientProvider.create(builder.networkModule, applicationProvider, loggingInterceptorProvider));

    this.stockQuoteRepositoryProvider = DoubleCheck.provider(StockQuoteRepositoryProvider.create(builder.appModule, applicationProvider));

    // DFTApplication receives the default OkHttpClient and the stock quote repository, both cached
    // once per component.
    this.applicationInjector = DFTApplicationMembersInjector.create(okHttpClientProvider, stockQuoteRepositoryProvider);

    this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesProvider.create(builder.appModule));

    // SharedPrefsCache gets this section Gson, while UserPreferences gets networkGsonProvider. The
    // two are cached separately, so changing one Gson's setup affects only its own consumers.
    this.sectionGsonProvider = DoubleCheck.provider(SectionGsonProvider.create(builder.sectionApiModule));

    this.sharedPrefsCacheInjector = SharedPrefsCache_MembersInjector.create(sharedPreferencesProvider, sectionGsonProvider);

    // One tracker serves the whole component. Every activity and fragment injector below receives
    // this provider, as do most model, presenter and interactor injectors.
    this.googleAnalyticsTrackerProvider = DoubleCheck.provider(GoogleAnalyticsTrackerProvider.create(builder.appModule, applicationProvider));

    this.splashActivityInjector = DFTSplashActivityMembersInjector.create(googleAnalyticsTrackerProvider);

    this.onboardingActivityInjector = DFTOnboardingActivityMembersInjector.create(googleAnalyticsTrackerProvider);

    this.mainActivityInjector = DFTMainActivity_MembersInjector.create(googleAnalyticsTrackerProvider);

    // This is the UserPreferences instance shared by all the screens, models and repositories that
    // take preferences.
    this.userPreferencesProvider = DoubleCheck.provider(UserPreferencesProvider.create(builder.appModule));

    this.articleDetailActivityInjector = ArticleDetailActivityMembersInjector.create(googleAnalyticsTrackerProvider, userPreferencesProvider);

    this.videoDetailActivityInjector = DFTVideoDetailActivity_MembersInjector.create(googleAnalyticsTrackerProvider);

    this.galleryActivityInjector = DFTGalleryActivity_MembersInjector.create(googleAnalyticsTrackerProvider);

    this.aboutActivityInjector = DFTAboutActivityMembersInjector.create(googleAnalyticsTrackerProvider);

    this.stockDetailActivityInjector = DFTStockDetailActivityMembersInjector.create(googleAnalyticsTrackerProvider);

    // DialogPresenter comes from AppModule and is reused. Its own fields are filled through
    // dialogPresenterInjector, which needs only the application.
    this.dialogPresenterProvider = DoubleCheck.provider(DialogPresenterProvider.create(builder.appModule));

    this.loginActivityInjector = LoginActivityInjector.create(googleAnalyticsTrackerProvider, dialogPresenterProvider);

    this.marketsFragmentInjector = DFTMarketsFragment_MembersInjector.create(googleAnalyticsTrackerProvider, dialogPresenterProvider, userPreferencesProvider);

    this.watchListFragmentInjector = DFTWatchListFragment_MembersInjector.create(googleAnalyticsTrackerProvider, userPreferencesProvider, dialogPresenterProvider);

    this.newsFragmentInjector = DFTNewsFragmentMembersInjector.create(googleAnalyticsTrackerProvider, userPreferencesProvider);

    this.articleDetailFragmentInjector = ArticleDetailFragment_MembersInjector.create(googleAnalyticsTrackerProvider, userPreferencesProvider);

    // Assigned just before videoFragmentInjector, the first injector that needs it; moving it
    // below that line would hand null to that injector.
    this.edgeRepositoryProvider = DoubleCheck.provider(EdgeRepositoryProvider.create(builder.appModule));

    this.videoFragmentInjector = DFTVideoFragment_MembersInjector.create(googleAnalyticsTrackerProvider, edgeRepositoryProvider, userPreferencesProvider, dialogPresenterProvider);

    this.videoDetailFragmentInjector = DFTVideoDetailFragment_MembersInjector.create(googleAnalyticsTrackerProvider, userPreferencesProvider, dialogPresenterProvider);

    this.webViewFragmentInjector = DFTWebViewFragmentMembersInjector.create(googleAnalyticsTrackerProvider);

    this.notificationFragmentInjector = DFTNotificationFragmentMembersInjector.create(googleAnalyticsTrackerProvider);

    this.stockDetailFragmentInjector = StockDetailFragmentInjector.create(googleAnalyticsTrackerProvider);

    this.myAccountFragmentInjector = DFTMyAccountFragmentMembersInjector.create(googleAnalyticsTrackerProvider, dialogPresenterProvider);

    this.newsChildFragmentInjector = DFTNewsChildFragmentMembersInjector.create(googleAnalyticsTrackerProvider, dialogPresenterProvider);

    this.risersFallersFragmentInjector = DFTRisersFallersFragment_MembersInjector.create(googleAnalyticsTrackerProvider);

    // The auth interceptor goes only into the section client; no other client here receives it.
    this.authInterceptorProvider = DoubleCheck.provider(AuthInterceptorProvider.create(builder.sectionApiModule));

    this.sectionOkHttpClientProvider = DoubleCheck.provider(SectionOkHttpClientProvider.create(builder.sectionApiModule, applicationProvider, loggingInterceptorProvider, authInterceptorProvider));

    this.networkUserPreferencesProvider = DoubleCheck.provider(NetworkUserPreferencesProvider.create(builder.networkModule));

    this.sectionRetrofitProvider = DoubleCheck.provider(SectionRetrofitProvider.create(builder.sectionApiModule, sectionGsonProvider, sectionOkHttpClientProvider, networkUserPreferencesProvider));

    // This provider is not wrapped in DoubleCheck, so each get reaches the factory again, while
    // the Retrofit behind it stays shared.
    this.sectionApiProvider = SectionApiProvider.create(builder.sectionApiModule, sectionRetrofitProvider);

    this.memoryCacheProvider = DoubleCheck.provider(MemoryCacheProvider.create(builder.networkModule));

    this.sharedPrefsCacheProvider = DoubleCheck.provider(SharedPrefsCacheProvider.create(builder.networkModule));

    // EdgeRepository reads the section API, the shared preferences object and both NetworkModule
    // caches.
    this.edgeRepositoryInjector = EdgeRepositoryInjector.create(sectionApiProvider, userPreferencesProvider, memoryCacheProvider, sharedPrefsCacheProvider);

    // The network Gson is assigned only now, but nothing above reads it, because
    // sharedPrefsCacheInjector took sectionGsonProvider instead.
    this.networkGsonProvider = DoubleCheck.provider(NetworkGsonProvider.create(builder.networkModule));

    this.userPreferencesInjector = UserPreferencesMembersInjector.create(sharedPreferencesProvider, networkGsonProvider);

    this.dialogPresenterInjector = DialogPresenterMembersInjector.create(applicationProvider);

    // Feed chain: its own Gson and logging interceptor, then a client built from the application
    // and that interceptor, then a Retrofit feeding feedApiProvider. Like sectionApiProvider,
    // feedApiProvider is left uncached.
    this.feedGsonProvider = DoubleCheck.provider(FeedGsonProvider.create(builder.feedApiModule));

    this.feedLoggingInterceptorProvider = DoubleCheck.provider(FeedLoggingInterceptorProvider.create(builder.feedApiModule));

    this.feedOkHttpClientProvider = DoubleCheck.provider(FeedOkHttpClientProvider.create(builder.feedApiModule, applicationProvider, feedLoggingInterceptorProvider));

    this.feedRetrofitProvider = DoubleCheck.provider(FeedRetrofitProvider.create(builder.feedApiModule, feedGsonProvider, feedOkHttpClientProvider));

    this.feedApiProvider = FeedApiProvider.create(builder.feedApiModule, feedRetrofitProvider);

    this.memoryStoreProvider = DoubleCheck.provider(MemoryStoreProvider.create(builder.feedApiModule));

    this.diskStoreProvider = DoubleCheck.provider(DiskStoreProvider.create(builder.feedApiModule));

    // ArticleRepository's fields come from the feed API plus the FeedApiModule memory and disk
    // stores.
    this.articleRepositoryInjector = ArticleRepositoryInjector.create(feedApiProvider, memoryStoreProvider, diskStoreProvider);

    this.watchlistRepositoryProvider = DoubleCheck.provider(WatchlistRepositoryProvider.create(builder.appModule));

    // The account Retrofit reuses the default client, so it carries the general logging
    // interceptor but not the auth interceptor.
    this.accountRetrofitProvider = DoubleCheck.provider(AccountRetrofitProvider.create(builder.accountApiModule, networkGsonProvider, okHttpClientProvider));

    this.sessionApiProvider = SessionApiProvider.create(builder.accountApiModule, accountRetrofitProvider);

    // WatchlistInteractor receives the preferences, the watchlist repository singleton, the
    // tracker, the session API and both NetworkModule caches.
    this.watchlistInteractorInjector = WatchlistInteractorMembersInjector.create(userPreferencesProvider, watchlistRepositoryProvider, googleAnalyticsTrackerProvider, sessionApiProvider, memoryCacheProvider, sharedPrefsCacheProvider);

    this.marketsRetrofitProvider = DoubleCheck.provider(MarketsRetrofitProvider.create(builder.marketsApiModule, networkGsonProvider, okHttpClientProvider));

    this.marketsTopApiProvider = MarketsTopApiProvider.create(builder.marketsApiModule, marketsRetrofitProvider);

    // The WatchlistRepository injector needs marketsTopApiProvider, so the markets providers must
    // be assigned above it.
    this.watchlistRepositoryInjector = WatchlistRepositoryMembersInjector.create(userPreferencesProvider, marketsTopApiProvider, memoryCacheProvider, sharedPrefsCacheProvider);

    this.mainModelInjector = DFTMainModelImpl_MembersInjector.create(googleAnalyticsTrackerProvider, userPreferencesProvider, edgeRepositoryProvider);

    this.videoListModuleInjector = VideoListInteractor_MembersInjector.create(googleAnalyticsTrackerProvider, edgeRepositoryProvider, watchlistRepositoryProvider, userPreferencesProvider, stockQuoteRepositoryProvider);

    this.quoteStockFetcherInjector = QuoteStockFetcher_MembersInjector.create(googleAnalyticsTrackerProvider, stockQuoteRepositoryProvider, userPreferencesProvider);

    // Assigned after watchlistInteractorInjector, which does not need it, and before
    // horizontalMarketsInjector, which does.
    this.watchlistInteractorProvider = DoubleCheck.provider(WatchlistInteractorProvider.create(builder.appModule));

    this.horizontalMarketsInjector = HorizontalMarketsModelMembersInjector.create(googleAnalyticsTrackerProvider, watchlistRepositoryProvider, watchlistInteractorProvider, userPreferencesProvider, stockQuoteRepositoryProvider);

    this.marketReportsModelInjector = MarketReportsModelMembersInjector.create(googleAnalyticsTrackerProvider, edgeRepositoryProvider, userPreferencesProvider);

    // Injects WatchlistRepositoryImpl with the tracker, EdgeRepository, WatchlistInteractor and
    // UserPreferences providers.
    this.watchlistPresenterInjector = WatchlistRepositoryImpl_MembersInjector.create(googleAnalyticsTrackerProvider, edgeRepositoryProvider, watchlistInteractorProvider, userPreferencesProvider);

    this.articlesPresenterInjector = ArticlePresenterMembersInjector.create(googleAnalyticsTrackerProvider, edgeRepositoryProvider, watchlistRepositoryProvider, userPreferencesProvider, stockQuoteRepositoryProvider);

    // Placed directly before splashModelInjector, which is the only injector here that reads it.
    this.articleRepositoryProvider = DoubleCheck.provider(ArticleRepositoryProvider.create(builder.appModule));

    // The splash model gets both watchlist singletons and the article repository, alongside the
    // tracker and preferences.
    this.splashModelInjector = SplashModelImplMembersInjector.create(googleAnalyticsTrackerProvider, watchlistInteractorProvider, watchlistRepositoryProvider, articleRepositoryProvider, userPreferencesProvider);

    this.onboardingModelInjector = OnboardingModelImplMembersInjector.create(googleAnalyticsTrackerProvider, userPreferencesProvider);

    this.marketsPresenterInjector = MarketsPresenter_MembersInjector.create(googleAnalyticsTrackerProvider, userPreferencesProvider, edgeRepositoryProvider, watchlistRepositoryProvider);

    this.notificationModelInjector = NotificationModelMembersInjector.create(googleAnalyticsTrackerProvider, userPreferencesProvider, watchlistInteractorProvider);

    this.articleDetailActivityInteractorInjector = ArticleDetailInteractorMembersInjector.create(googleAnalyticsTrackerProvider, edgeRepositoryProvider);

    this.risersFallersPresenterInjector = RisersFallersModelImpl_MembersInjector.create(googleAnalyticsTrackerProvider, watchlistRepositoryProvider, userPreferencesProvider);

    this.newsChildPresenterInjector = DFTNewsChildPresenterMembersInjector.create(googleAnalyticsTrackerProvider);

    this.stockDetailModelInjector = StockDetailModelImpl_MembersInjector.create(googleAnalyticsTrackerProvider, watchlistInteractorProvider, watchlistRepositoryProvider, userPreferencesProvider, stockQuoteRepositoryProvider);

    this.articleDetailFragmentInteractorInjector = ArticleDetailModelImpl_MembersInjector.create(googleAnalyticsTrackerProvider, edgeRepositoryProvider, watchlistInteractorProvider, watchlistRepositoryProvider, userPreferencesProvider);

    this.videoDetailModelInjector = VideoDetailModelImpl_MembersInjector.create(googleAnalyticsTrackerProvider, userPreferencesProvider);

    this.myAccountModelInjector = MyAccountModelMembersInjector.create(googleAnalyticsTrackerProvider, userPreferencesProvider, watchlistRepositoryProvider, watchlistInteractorProvider);

    // Login receives only the SharedPreferences-backed DftCache, not the memory cache.
    this.loginInteractorInjector = LoginInteractorInjector.create(googleAnalyticsTrackerProvider, watchlistInteractorProvider, userPreferencesProvider, sharedPrefsCacheProvider);

    // The tracker's own fields need only UserPreferences. This injector runs only through
    // inject(GoogleAnalyticsTracker).
    this.googleAnalyticsTrackerInjector = GoogleAnalyticsTracker_MembersInjector.create(userPreferencesProvider);

    this.horizontalMarketsAdapterPresenterInjector = HorizontalMarketsPresenterMembersInjector.create(dialogPresenterProvider);

    // The push service and the horizontal markets adapter presenter each need only
    // DialogPresenter.
    this.batchPushServiceInjector = BatchPushServiceInjector.create(dialogPresenterProvider);
  }

  /**
   * The application's fields are filled here. Callers must do this before anything reads its
   * client or quote repository.
   */
  @Override
  public void inject(DFTApplication dftApplication) {  
    applicationInjector.injectMembers(dftApplication);
  }

  /**
   * Fills prefs and gson on a SharedPrefsCache, which must already be constructed.
   */
  @Override
  public void inject(SharedPrefsCache sharedPrefsCache) {  
    sharedPrefsCacheInjector.injectMembers(sharedPrefsCache);
  }

  /**
   * The activity overloads all follow the same pattern; each fills at least the tracker field.
   */
  @Override
  public void inject(DFTSplashActivity dftSplashActivity) {  
    splashActivityInjector.injectMembers(dftSplashActivity);
  }

  @Override
  public void inject(DFTOnboardingActivity dftOnboardingActivity) {  
    onboardingActivityInjector.injectMembers(dftOnboardingActivity);
  }

  @Override
  public void inject(DFTMainActivity dftMainActivity) {  
    mainActivityInjector.injectMembers(dftMainActivity);
  }

  @Override
  public void inject(DFTArticleDetailActivity dftArticleDetailActivity) {  
    articleDetailActivityInjector.injectMembers(dftArticleDetailActivity);
  }

  @Override
  public void inject(DFTVideoDetailActivity dftVideoDetailActivity) {  
    videoDetailActivityInjector.injectMembers(dftVideoDetailActivity);
  }

  @Override
  public void inject(DFTGalleryActivity dftGalleryActivity) {  
    galleryActivityInjector.injectMembers(dftGalleryActivity);
  }

  @Override
  public void inject(DFTAboutActivity dftAboutActivity) {  
    aboutActivityInjector.injectMembers(dftAboutActivity);
  }

  @Override
  public void inject(DFTStockDetailActivity dftStockDetailActivity) {  
    stockDetailActivityInjector.injectMembers(dftStockDetailActivity);
  }

  @Override
  public void inject(DFTLoginActivity dftLoginActivity) {  
    loginActivityInjector.injectMembers(dftLoginActivity);
  }

  @Override
  public void inject(DFTMarketsFragment dftMarketsFragment) {  
    marketsFragmentInjector.injectMembers(dftMarketsFragment);
  }

  @Override
  public void inject(DFTWatchListFragment dftWatchListFragment) {  
    watchListFragmentInjector.injectMembers(dftWatchListFragment);
  }

  @Override
  public void inject(DFTNewsFragment dftNewsFragment) {  
    newsFragmentInjector.injectMembers(dftNewsFragment);
  }

  @Override
  public void inject(DFTArticleDetailFragment dftArticleDetailFragment) {  
    articleDetailFragmentInjector.injectMembers(dftArticleDetailFragment);
  }

  @Override
  public void inject(DFTVideoFragment dftVideoFragment) {  
    videoFragmentInjector.injectMembers(dftVideoFragment);
  }

  @Override
  public void inject(DFTVideoDetailFragment dftVideoDetailFragment) {  
    videoDetailFragmentInjector.injectMembers(dftVideoDetailFragment);
  }

  @Override
  public void inject(DFTWebViewFragment dftWebViewFragment) {  
    webViewFragmentInjector.injectMembers(dftWebViewFragment);
  }

  @Override
  public void inject(DFTNotificationFragment dftNotificationFragment) {  
    notificationFragmentInjector.injectMembers(dftNotificationFragment);
  }

  @Override
  public void inject(DFTStockDetailFragment dftStockDetailFragment) {  
    stockDetailFragmentInjector.injectMembers(dftStockDetailFragment);
  }

  @Override
  public void inject(DFTMyAccountFragment dftMyAccountFragment) {  
    myAccountFragmentInjector.injectMembers(dftMyAccountFragment);
  }

  @Override
  public void inject(DFTNewsChildFragment dftNewsChildFragment) {  
    newsChildFragmentInjector.injectMembers(dftNewsChildFragment);
  }

  @Override
  public void inject(DFTRisersFallersFragment dFTRisersFallersFragment) {  
    risersFallersFragmentInjector.injectMembers(dFTRisersFallersFragment);
  }

  /**
   * DFTDialogFragment has nothing to inject. The no-op injector leaves it unchanged, which is why
   * no field is kept for it.
   */
  @Override
  public void inject(DFTDialogFragment dftDialogFragment) {  
    MembersInjectors.noOp().injectMembers(dftDialogFragment);
  }

  @Override
  public void inject(EdgeRepository edgeRepository) {  
    edgeRepositoryInjector.injectMembers(edgeRepository);
  }

  @Override
  public void inject(UserPreferences userPreferences) {  
    userPreferencesInjector.injectMembers(userPreferences);
  }

  @Override
  public void inject(DialogPresenter dialogPresenter) {  
    dialogPresenterInjector.injectMembers(dialogPresenter);
  }

  /**
   * ArticleRepositoryProvider.get does not call this, so a repository from that provider has its
   * fields set only if this method is called on it.
   */
  @Override
  public void inject(ArticleRepository articleRepository) {  
    articleRepositoryInjector.injectMembers(articleRepository);
  }

  @Override
  public void inject(WatchlistInteractor watchlistInteractor) {  
    watchlistInteractorInjector.injectMembers(watchlistInteractor);
  }

  @Override
  public void inject(WatchlistRepository watchlistRepository) {  
    watchlistRepositoryInjector.injectMembers(watchlistRepository);
  }

  @Override
  public void inject(DFTMainModelImpl dFTMainModelImpl) {  
    mainModelInjector.injectMembers(dFTMainModelImpl);
  }

  @Override
  public void inject(VideoListInteractor videoListModule) {  
    videoListModuleInjector.injectMembers(videoListModule);
  }

  @Override
  public void inject(QuoteStockFetcher quoteStockFetcher) {  
    quoteStockFetcherInjector.injectMembers(quoteStockFetcher);
  }

  @Override
  public void inject(HorizontalMarketsModel horizontalMarketsModel) {  
    horizontalMarketsInjector.injectMembers(horizontalMarketsModel);
  }

  @Override
  public void inject(MarketReportsModel marketReportsModel) {  
    marketReportsModelInjector.injectMembers(marketReportsModel);
  }

  /**
   * The argument is a WatchlistRepositoryImpl and goes to watchlistPresenterInjector.
   */
  @Override
  public void inject(WatchlistRepositoryImpl dftWatchListPresenter) {  
    watchlistPresenterInjector.injectMembers(dftWatchListPresenter);
  }

  @Override
  public void inject(ArticlesPresenter articlesPresenter) {  
    articlesPresenterInjector.injectMembers(articlesPresenter);
  }

  @Override
  public void inject(SplashModelImpl splashModelImpl) {  
    splashModelInjector.injectMembers(splashModelImpl);
  }

  @Override
  public void inject(OnboardingModelImpl onboardingModelImpl) {  
    onboardingModelInjector.injectMembers(onboardingModelImpl);
  }

  @Override
  public void inject(MarketsPresenter marketsPresenter) {  
    marketsPresenterInjector.injectMembers(marketsPresenter);
  }

  @Override
  public void inject(NotificationModel notificationModel) {  
    notificationModelInjector.injectMembers(notificationModel);
  }

  @Override
  public void inject(ArticleDetailInteractorImpl articleDetailInteractorImpl) {  
    articleDetailActivityInteractorInjector.injectMembers(articleDetailInteractorImpl);
  }

  @Override
  public void inject(RisersFallersModelImpl risersFallersPresenter) {  
    risersFallersPresenterInjector.injectMembers(risersFallersPresenter);
  }

  @Override
  public void inject(DFTNewsChildPresenter dftNewsChildPresenter) {  
    newsChildPresenterInjector.injectMembers(dftNewsChildPresenter);
  }

  @Override
  public void inject(StockDetailModelImpl stockDetailModelImpl) {  
    stockDetailModelInjector.injectMembers(stockDetailModelImpl);
  }

  @Override
  public void inject(ArticleDetailModelImpl articleDetailInteractor) {  
    articleDetailFragmentInteractorInjector.injectMembers(articleDetailInteractor);
  }

  @Override
  public void inject(VideoDetailModelImpl videoDetailModelImpl) {  
    videoDetailModelInjector.injectMembers(videoDetailModelImpl);
  }

  @Override
  public void inject(MyAccountModel myAccountModel) {  
    myAccountModelInjector.injectMembers(myAccountModel);
  }

  @Override
  public void inject(LoginInteractor loginInteractor) {  
    loginInteractorInjector.injectMembers(loginInteractor);
  }

  @Override
  public void inject(GoogleAnalyticsTracker googleAnalyticsTracker) {  
    googleAnalyticsTrackerInjector.injectMembers(googleAnalyticsTracker);
  }

  @Override
  public void inject(DFTHorizontalMarketsAdapterPresenter dFTHorizontalMarketsAdapterPresenter) {  
    horizontalMarketsAdapterPresenterInjector.injectMembers(dFTHorizontalMarketsAdapterPresenter);
  }

  /**
   * This is the last overload; it delegates like the others.
   */
  @Override
  public void inject(DFTBatchPushService dFTBatchPushService) {  
    batchPushServiceInjector.injectMembers(dFTBatchPushService);
  }

  /**
   * Holds the modules until build runs. A module left unset is replaced by a fresh default, except
   * AppModule.
   */
  public static final class Builder {
    private NetworkModule networkModule;

    private AppModule appModule;

    private SectionApiModule sectionApiModule;

    private FeedApiModule feedApiModule;

    private AccountApiModule accountApiModule;

    private MarketsApiModule marketsApiModule;

    private Builder() {  
    }

    public AppComponent build() {  
      // AppModule has no default: without it, build throws IllegalStateException naming the class.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // The other modules fall back to no-argument instances, created only when no setter supplied
      // one.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (sectionApiModule == null) {
        this.sectionApiModule = new SectionApiModule();
      }
      if (feedApiModule == null) {
        this.feedApiModule = new FeedApiModule();
      }
      if (accountApiModule == null) {
        this.accountApiModule = new AccountApiModule();
      }
      if (marketsApiModule == null) {
        this.marketsApiModule = new MarketsApiModule();
      }
      // The component reads the module fields once during initialize and keeps no reference to the
      // builder.
      return new DaggerAppComponent(this);
    }

    /**
     * Each setter rejects null at once with a NullPointerException and returns the builder for
     * chaining; calling it twice keeps the last module.
     */
    public Builder networkModule(NetworkModule networkModule) {  
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {  
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder sectionApiModule(SectionApiModule sectionApiModule) {  
      this.sectionApiModule = Preconditions.checkNotNull(sectionApiModule);
      return this;
    }

    public Builder feedApiModule(FeedApiModule feedApiModule) {  
      this.feedApiModule = Preconditions.checkNotNull(feedApiModule);
      return this;
    }

    public Builder accountApiModule(AccountApiModule accountApiModule) {  
      this.accountApiModule = Preconditions.checkNotNull(accountApiModule);
      return this;
    }

    public Builder marketsApiModule(MarketsApiModule marketsApiModule) {  
      this.marketsApiModule = Preconditions.checkNotNull(marketsApiModule);
      return this;
    }
  }
}
