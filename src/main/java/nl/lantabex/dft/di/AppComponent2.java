package nl.lantabex.dft.di;

import android.content.SharedPreferences;

import com.google.gson.f;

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
import nl.lantabex.dft.cache.SharedPrefsCache_Factory;
import nl.lantabex.dft.di2.ApiModule;
import nl.lantabex.dft.di2.ApiServiceProvider;
import nl.lantabex.dft.di2.ApiServiceProvider2;
import nl.lantabex.dft.di2.AppModule;
import nl.lantabex.dft.di2.AppStorageProvider;
import nl.lantabex.dft.di2.ApplicationProvider;
import nl.lantabex.dft.di2.AuthInterceptorProvider;
import nl.lantabex.dft.di2.CacheStoreProvider;
import nl.lantabex.dft.di2.ClientModule;
import nl.lantabex.dft.di2.ClientRetrofitProvider;
import nl.lantabex.dft.di2.ClientServiceProvider;
import nl.lantabex.dft.di2.ConfigManagerProvider;
import nl.lantabex.dft.di2.DiskStoreProvider;
import nl.lantabex.dft.di2.GsonProvider;
import nl.lantabex.dft.di2.GsonProvider2;
import nl.lantabex.dft.di2.InterceptorProvider;
import nl.lantabex.dft.di2.LocalRepositoryProvider;
import nl.lantabex.dft.di2.LoggingInterceptorProvider;
import nl.lantabex.dft.di2.MemoryStoreProvider;
import nl.lantabex.dft.di2.NetworkClientProvider;
import nl.lantabex.dft.di2.NetworkGsonProvider;
import nl.lantabex.dft.di2.NetworkModule;
import nl.lantabex.dft.di2.NetworkModule2;
import nl.lantabex.dft.di2.OkHttpClientProvider;
import nl.lantabex.dft.di2.OkHttpClientProvider2;
import nl.lantabex.dft.di2.PreferencesStoreProvider;
import nl.lantabex.dft.di2.RemoteRepositoryProvider;
import nl.lantabex.dft.di2.RetrofitProvider;
import nl.lantabex.dft.di2.RetrofitProvider2;
import nl.lantabex.dft.di2.SettingsProvider;
import nl.lantabex.dft.di2.SharedPreferencesProvider;
import nl.lantabex.dft.di2.SyncManagerProvider;
import nl.lantabex.dft.di2.TripleaApiModule;
import nl.lantabex.dft.di2.TripleaRetrofitProvider;
import nl.lantabex.dft.di2.TripleaServiceProvider;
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
import nl.lantabex.dft.mvp.articles.ArticlesPresenterInjector;
import nl.lantabex.dft.mvp.detail.activity.ArticleDetailActivityMembersInjector;
import nl.lantabex.dft.mvp.detail.activity.ArticleDetailInteractorImpl;
import nl.lantabex.dft.mvp.detail.activity.ArticleDetailInteractorMembersInjector;
import nl.lantabex.dft.mvp.detail.activity.DFTArticleDetailActivity;
import nl.lantabex.dft.mvp.detail.fragment.ArticleDetailFragment_MembersInjector;
import nl.lantabex.dft.mvp.detail.fragment.ArticleDetailInteractor;
import nl.lantabex.dft.mvp.detail.fragment.ArticleDetailInteractor_MembersInjector;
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
import nl.lantabex.dft.mvp.horizontalmarkets.HorizontalMarketsInjector;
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
import nl.lantabex.dft.mvp.markets.MarketsFragmentMembersInjector;
import nl.lantabex.dft.mvp.markets.MarketsPresenter;
import nl.lantabex.dft.mvp.markets.MarketsPresenterMembersInjector;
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
import nl.lantabex.dft.mvp.verticalstock.StockFetcherFactory;
import nl.lantabex.dft.mvp.verticalstock.risersfallers.DFTRisersFallersFragment;
import nl.lantabex.dft.mvp.verticalstock.risersfallers.DFTRisersFallersFragment_MembersInjector;
import nl.lantabex.dft.mvp.verticalstock.risersfallers.RisersFallersPresenter;
import nl.lantabex.dft.mvp.verticalstock.risersfallers.RisersFallersPresenter_MembersInjector;
import nl.lantabex.dft.mvp.video.DFTVideoFragment;
import nl.lantabex.dft.mvp.video.DFTVideoFragment_MembersInjector;
import nl.lantabex.dft.mvp.video.list.VideoListModule;
import nl.lantabex.dft.mvp.video.list.VideoListModuleInjector;
import nl.lantabex.dft.mvp.watchlist.DFTWatchListFragment;
import nl.lantabex.dft.mvp.watchlist.DFTWatchListFragment_MembersInjector;
import nl.lantabex.dft.mvp.watchlist.DFTWatchListPresenter;
import nl.lantabex.dft.mvp.watchlist.DFTWatchListPresenter_MembersInjector;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker_MembersInjector;
import nl.lantabex.dft.ui.fragments.DFTDialogFragment;

import okhttp3.u;
import okhttp3.x;

import retrofit2.l;

public final class AppComponent2 implements AppComponent {
  private a.a_2<DFTVideoFragment> videoFragmentInjector;

  private a.a_2<DFTVideoDetailFragment> videoDetailFragmentInjector;

  private a.a_2<DFTWebViewFragment> webViewFragmentInjector;

  private a.a_2<DFTNotificationFragment> notificationFragmentInjector;

  private a.a_2<DFTStockDetailFragment> stockDetailFragmentInjector;

  private a.a_2<DFTMyAccountFragment> myAccountFragmentInjector;

  private a.a_2<DFTNewsChildFragment> newsChildFragmentInjector;

  private a.a_2<DFTRisersFallersFragment> risersFallersFragmentInjector;

  private b.a.a_2<u> authInterceptorProvider;

  private b.a.a_2<x> authOkHttpClientProvider;

  private b.a.a_2<UserPreferences> configProvider;

  private b.a.a_2<l> clientRetrofitProvider;

  private b.a.a_2<DFTSectionApi> sectionApi;

  private b.a.a_2<DftCache> remoteRepositoryProvider;

  private b.a.a_2<DftCache> localRepositoryProvider;

  private a.a_2<EdgeRepository> edgeRepositoryInjector;

  private b.a.a_2<f> networkGsonProvider;

  private a.a_2<UserPreferences> userPreferencesInjector;

  private a.a_2<DialogPresenter> dialogPresenterInjector;

  private b.a.a_2<f> gsonProvider2;

  private b.a.a_2<u> interceptorProvider;

  private b.a.a_2<x> networkOkHttpClientProvider;

  private b.a.a_2<l> networkRetrofitProvider;

  private b.a.a_2<DFTFeedApi> feedApi;

  private b.a.a_2<DftCache> memoryStoreProvider;

  private b.a.a_2<DftCache> diskStoreProvider;

  private a.a_2<ArticleRepository> articleRepositoryInjector;

  private b.a.a_2<WatchlistRepository> dataStoreProvider;

  private b.a.a_2<l> tripleaRetrofitProvider;

  private b.a.a_2<SessionApi> sessionApi;

  private a.a_2<WatchlistInteractor> watchlistInteractorInjector;

  private b.a.a_2<l> apiRetrofitProvider;

  private b.a.a_2<MarketsTopApi> marketsTopApi;

  private a.a_2<WatchlistRepository> watchlistRepositoryInjector;

  private a.a_2<DFTMainModelImpl> mainModelInjector;

  private a.a_2<VideoListModule> videoListModuleInjector;

  private a.a_2<QuoteStockFetcher> quoteStockFetcherInjector;

  private b.a.a_2<WatchlistInteractor> cacheStoreProvider;

  private a.a_2<HorizontalMarketsModel> horizontalMarketsInjector;

  private a.a_2<MarketReportsModel> marketReportsModelInjector;

  private a.a_2<DFTWatchListPresenter> watchlistPresenterInjector;

  private a.a_2<ArticlesPresenter> articlesPresenterInjector;

  private b.a.a_2<ArticleRepository> preferencesStoreProvider;

  private a.a_2<SplashModelImpl> splashModelInjector;

  private a.a_2<OnboardingModelImpl> onboardingModelInjector;

  private a.a_2<MarketsPresenter> marketsPresenterInjector;

  private a.a_2<NotificationModel> notificationModelInjector;

  private a.a_2<ArticleDetailInteractorImpl> articleDetailActivityInteractorInjector;

  private a.a_2<RisersFallersPresenter> risersFallersPresenterInjector;

  private a.a_2<DFTNewsChildPresenter> newsChildPresenterInjector;

  private a.a_2<StockDetailModelImpl> stockDetailModelInjector;

  private a.a_2<ArticleDetailInteractor> articleDetailFragmentInteractorInjector;

  private a.a_2<VideoDetailModelImpl> videoDetailModelInjector;

  private a.a_2<MyAccountModel> myAccountModelInjector;

  private a.a_2<LoginInteractor> loginInteractorInjector;

  private a.a_2<GoogleAnalyticsTracker> googleAnalyticsTrackerInjector;

  private a.a_2<DFTHorizontalMarketsAdapterPresenter> horizontalMarketsAdapterPresenterInjector;

  private a.a_2<DFTBatchPushService> batchPushServiceInjector;

  private b.a.a_2<DFTApplication> applicationProvider;

  private b.a.a_2<u> okHttpClientProvider;

  private b.a.a_2<x> retrofitProvider;

  private b.a.a_2<StockQuoteRepository> networkModuleProvider;

  private a.a_2<DFTApplication> applicationInjector;

  private b.a.a_2<SharedPreferences> sharedPreferencesProvider;

  private b.a.a_2<f> gsonProvider;

  private a.a_2<SharedPrefsCache> preferencesInjector;

  private b.a.a_2<GoogleAnalyticsTracker> databaseProvider;

  private a.a_2<DFTSplashActivity> splashActivityInjector;

  private a.a_2<DFTOnboardingActivity> onboardingActivityInjector;

  private a.a_2<DFTMainActivity> mainActivityInjector;

  private b.a.a_2<UserPreferences> configManagerProvider;

  private a.a_2<DFTArticleDetailActivity> articleDetailActivityInjector;

  private a.a_2<DFTVideoDetailActivity> videoDetailActivityInjector;

  private a.a_2<DFTGalleryActivity> galleryActivityInjector;

  private a.a_2<DFTAboutActivity> aboutActivityInjector;

  private a.a_2<DFTStockDetailActivity> stockDetailActivityInjector;

  private b.a.a_2<DialogPresenter> syncManagerProvider;

  private a.a_2<DFTLoginActivity> loginActivityInjector;

  private a.a_2<DFTMarketsFragment> marketsFragmentInjector;

  private a.a_2<DFTWatchListFragment> watchListFragmentInjector;

  private a.a_2<DFTNewsFragment> newsFragmentInjector;

  private a.a_2<DFTArticleDetailFragment> articleDetailFragmentInjector;

  private b.a.a_2<EdgeRepository> settingsProvider;

  private AppComponent2(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.applicationProvider = a.a.a_2.a(ApplicationProvider.create(builder.appModule));

    this.okHttpClientProvider = a.a.a_2.a(LoggingInterceptorProvider.create(builder.networkModule));

    this.retrofitProvider = a.a.a_2.a(NetworkClientProvider.create(builder.networkModule, applicationProvider, okHttpClientProvider));

    this.networkModuleProvider = a.a.a_2.a(AppStorageProvider.create(builder.appModule, applicationProvider));

    this.applicationInjector = DFTApplicationMembersInjector.create(retrofitProvider, networkModuleProvider);

    this.sharedPreferencesProvider = a.a.a_2.a(SharedPreferencesProvider.create(builder.appModule));

    this.gsonProvider = a.a.a_2.a(GsonProvider.create(builder.storageModule));

    this.preferencesInjector = SharedPrefsCache_Factory.create(sharedPreferencesProvider, gsonProvider);

    this.databaseProvider = a.a.a_2.a(nl.lantabex.dft.di2.DatabaseProvider.create(builder.appModule, applicationProvider));

    this.splashActivityInjector = DFTSplashActivityMembersInjector.create(databaseProvider);

    this.onboardingActivityInjector = DFTOnboardingActivityMembersInjector.create(databaseProvider);

    this.mainActivityInjector = DFTMainActivity_MembersInjector.create(databaseProvider);

    this.configManagerProvider = a.a.a_2.a(ConfigManagerProvider.create(builder.appModule));

    this.articleDetailActivityInjector = ArticleDetailActivityMembersInjector.create(databaseProvider, configManagerProvider);

    this.videoDetailActivityInjector = DFTVideoDetailActivity_MembersInjector.create(databaseProvider);

    this.galleryActivityInjector = DFTGalleryActivity_MembersInjector.create(databaseProvider);

    this.aboutActivityInjector = DFTAboutActivityMembersInjector.create(databaseProvider);

    this.stockDetailActivityInjector = DFTStockDetailActivityMembersInjector.create(databaseProvider);

    this.syncManagerProvider = a.a.a_2.a(SyncManagerProvider.create(builder.appModule));

    this.loginActivityInjector = LoginActivityInjector.create(databaseProvider, syncManagerProvider);

    this.marketsFragmentInjector = MarketsFragmentMembersInjector.create(databaseProvider, syncManagerProvider, configManagerProvider);

    this.watchListFragmentInjector = DFTWatchListFragment_MembersInjector.create(databaseProvider, configManagerProvider, syncManagerProvider);

    this.newsFragmentInjector = DFTNewsFragmentMembersInjector.create(databaseProvider, configManagerProvider);

    this.articleDetailFragmentInjector = ArticleDetailFragment_MembersInjector.create(databaseProvider, configManagerProvider);

    this.settingsProvider = a.a.a_2.a(SettingsProvider.create(builder.appModule));

    this.videoFragmentInjector = DFTVideoFragment_MembersInjector.create(databaseProvider, settingsProvider, configManagerProvider, syncManagerProvider);

    this.videoDetailFragmentInjector = DFTVideoDetailFragment_MembersInjector.create(databaseProvider, configManagerProvider, syncManagerProvider);

    this.webViewFragmentInjector = DFTWebViewFragmentMembersInjector.create(databaseProvider);

    this.notificationFragmentInjector = DFTNotificationFragmentMembersInjector.create(databaseProvider);

    this.stockDetailFragmentInjector = StockDetailFragmentInjector.create(databaseProvider);

    this.myAccountFragmentInjector = DFTMyAccountFragmentMembersInjector.create(databaseProvider, syncManagerProvider);

    this.newsChildFragmentInjector = DFTNewsChildFragmentMembersInjector.create(databaseProvider, syncManagerProvider);

    this.risersFallersFragmentInjector = DFTRisersFallersFragment_MembersInjector.create(databaseProvider);

    this.authInterceptorProvider = a.a.a_2.a(AuthInterceptorProvider.create(builder.storageModule));

    this.authOkHttpClientProvider = a.a.a_2.a(OkHttpClientProvider.create(builder.storageModule, applicationProvider, authInterceptorProvider, okHttpClientProvider));

    this.configProvider = a.a.a_2.a(nl.lantabex.dft.di2.ConfigProvider.create(builder.networkModule));

    this.clientRetrofitProvider = a.a.a_2.a(ClientRetrofitProvider.create(builder.storageModule, gsonProvider, authOkHttpClientProvider, configProvider));

    this.sectionApi = ClientServiceProvider.create(builder.storageModule, clientRetrofitProvider);

    this.remoteRepositoryProvider = a.a.a_2.a(RemoteRepositoryProvider.create(builder.networkModule));

    this.localRepositoryProvider = a.a.a_2.a(LocalRepositoryProvider.create(builder.networkModule));

    this.edgeRepositoryInjector = EdgeRepositoryInjector.create(sectionApi, configManagerProvider, remoteRepositoryProvider, localRepositoryProvider);

    this.networkGsonProvider = a.a.a_2.a(NetworkGsonProvider.create(builder.networkModule));

    this.userPreferencesInjector = UserPreferencesMembersInjector.create(sharedPreferencesProvider, networkGsonProvider);

    this.dialogPresenterInjector = DialogPresenterMembersInjector.create(applicationProvider);

    this.gsonProvider2 = a.a.a_2.a(GsonProvider2.create(builder.dataModule));

    this.interceptorProvider = a.a.a_2.a(InterceptorProvider.create(builder.dataModule));

    this.networkOkHttpClientProvider = a.a.a_2.a(OkHttpClientProvider2.create(builder.dataModule, applicationProvider, interceptorProvider));

    this.networkRetrofitProvider = a.a.a_2.a(RetrofitProvider2.create(builder.dataModule, gsonProvider2, networkOkHttpClientProvider));

    this.feedApi = ApiServiceProvider2.create(builder.dataModule, networkRetrofitProvider);

    this.memoryStoreProvider = a.a.a_2.a(MemoryStoreProvider.create(builder.dataModule));

    this.diskStoreProvider = a.a.a_2.a(DiskStoreProvider.create(builder.dataModule));

    this.articleRepositoryInjector = ArticleRepositoryInjector.create(feedApi, memoryStoreProvider, diskStoreProvider);

    this.dataStoreProvider = a.a.a_2.a(nl.lantabex.dft.di2.DataStoreProvider.create(builder.appModule));

    this.tripleaRetrofitProvider = a.a.a_2.a(TripleaRetrofitProvider.create(builder.presenterModule, networkGsonProvider, retrofitProvider));

    this.sessionApi = TripleaServiceProvider.create(builder.presenterModule, tripleaRetrofitProvider);

    this.watchlistInteractorInjector = WatchlistInteractorMembersInjector.create(configManagerProvider, dataStoreProvider, databaseProvider, sessionApi, remoteRepositoryProvider, localRepositoryProvider);

    this.apiRetrofitProvider = a.a.a_2.a(RetrofitProvider.create(builder.viewModule, networkGsonProvider, retrofitProvider));

    this.marketsTopApi = ApiServiceProvider.create(builder.viewModule, apiRetrofitProvider);

    this.watchlistRepositoryInjector = WatchlistRepositoryMembersInjector.create(configManagerProvider, marketsTopApi, remoteRepositoryProvider, localRepositoryProvider);

    this.mainModelInjector = DFTMainModelImpl_MembersInjector.create(databaseProvider, configManagerProvider, settingsProvider);

    this.videoListModuleInjector = VideoListModuleInjector.create(databaseProvider, settingsProvider, dataStoreProvider, configManagerProvider, networkModuleProvider);

    this.quoteStockFetcherInjector = StockFetcherFactory.create(databaseProvider, networkModuleProvider, configManagerProvider);

    this.cacheStoreProvider = a.a.a_2.a(CacheStoreProvider.create(builder.appModule));

    this.horizontalMarketsInjector = HorizontalMarketsInjector.create(databaseProvider, dataStoreProvider, cacheStoreProvider, configManagerProvider, networkModuleProvider);

    this.marketReportsModelInjector = MarketReportsModelMembersInjector.create(databaseProvider, settingsProvider, configManagerProvider);

    this.watchlistPresenterInjector = DFTWatchListPresenter_MembersInjector.create(databaseProvider, settingsProvider, cacheStoreProvider, configManagerProvider);

    this.articlesPresenterInjector = ArticlesPresenterInjector.create(databaseProvider, settingsProvider, dataStoreProvider, configManagerProvider, networkModuleProvider);

    this.preferencesStoreProvider = a.a.a_2.a(PreferencesStoreProvider.create(builder.appModule));

    this.splashModelInjector = SplashModelImplMembersInjector.create(databaseProvider, cacheStoreProvider, dataStoreProvider, preferencesStoreProvider, configManagerProvider);

    this.onboardingModelInjector = OnboardingModelImplMembersInjector.create(databaseProvider, configManagerProvider);

    this.marketsPresenterInjector = MarketsPresenterMembersInjector.create(databaseProvider, configManagerProvider, settingsProvider, dataStoreProvider);

    this.notificationModelInjector = NotificationModelMembersInjector.create(databaseProvider, configManagerProvider, cacheStoreProvider);

    this.articleDetailActivityInteractorInjector = ArticleDetailInteractorMembersInjector.create(databaseProvider, settingsProvider);

    this.risersFallersPresenterInjector = RisersFallersPresenter_MembersInjector.create(databaseProvider, dataStoreProvider, configManagerProvider);

    this.newsChildPresenterInjector = DFTNewsChildPresenterMembersInjector.create(databaseProvider);

    this.stockDetailModelInjector = StockDetailModelImpl_MembersInjector.create(databaseProvider, cacheStoreProvider, dataStoreProvider, configManagerProvider, networkModuleProvider);

    this.articleDetailFragmentInteractorInjector = ArticleDetailInteractor_MembersInjector.create(databaseProvider, settingsProvider, cacheStoreProvider, dataStoreProvider, configManagerProvider);

    this.videoDetailModelInjector = VideoDetailModelImpl_MembersInjector.create(databaseProvider, configManagerProvider);

    this.myAccountModelInjector = MyAccountModelMembersInjector.create(databaseProvider, configManagerProvider, dataStoreProvider, cacheStoreProvider);

    this.loginInteractorInjector = LoginInteractorInjector.create(databaseProvider, cacheStoreProvider, configManagerProvider, localRepositoryProvider);

    this.googleAnalyticsTrackerInjector = GoogleAnalyticsTracker_MembersInjector.create(configManagerProvider);

    this.horizontalMarketsAdapterPresenterInjector = HorizontalMarketsPresenterMembersInjector.create(syncManagerProvider);

    this.batchPushServiceInjector = BatchPushServiceInjector.create(syncManagerProvider);
  }

  @Override
  public void inject(DFTApplication dftMMonitorApplication) {  
    applicationInjector.a(dftMMonitorApplication);
  }

  @Override
  public void inject(SharedPrefsCache sharedPrefsCache) {  
    preferencesInjector.a(sharedPrefsCache);
  }

  @Override
  public void inject(DFTSplashActivity dftSplashActivity) {  
    splashActivityInjector.a(dftSplashActivity);
  }

  @Override
  public void inject(DFTOnboardingActivity dftOnboardingActivity) {  
    onboardingActivityInjector.a(dftOnboardingActivity);
  }

  @Override
  public void inject(DFTMainActivity dftMainActivity) {  
    mainActivityInjector.a(dftMainActivity);
  }

  @Override
  public void inject(DFTArticleDetailActivity dftArticleDetailActivity) {  
    articleDetailActivityInjector.a(dftArticleDetailActivity);
  }

  @Override
  public void inject(DFTVideoDetailActivity dftVideoDetailActivity) {  
    videoDetailActivityInjector.a(dftVideoDetailActivity);
  }

  @Override
  public void inject(DFTGalleryActivity dftGalleryActivity) {  
    galleryActivityInjector.a(dftGalleryActivity);
  }

  @Override
  public void inject(DFTAboutActivity dftAboutActivity) {  
    aboutActivityInjector.a(dftAboutActivity);
  }

  @Override
  public void inject(DFTStockDetailActivity dftStockDetailActivity) {  
    stockDetailActivityInjector.a(dftStockDetailActivity);
  }

  @Override
  public void inject(DFTLoginActivity dftLoginActivity) {  
    loginActivityInjector.a(dftLoginActivity);
  }

  @Override
  public void inject(DFTMarketsFragment dftMarketsFragment) {  
    marketsFragmentInjector.a(dftMarketsFragment);
  }

  @Override
  public void inject(DFTWatchListFragment dftWatchListFragment) {  
    watchListFragmentInjector.a(dftWatchListFragment);
  }

  @Override
  public void inject(DFTNewsFragment dftNewsFragment) {  
    newsFragmentInjector.a(dftNewsFragment);
  }

  @Override
  public void inject(DFTArticleDetailFragment dftArticleDetailFragment) {  
    articleDetailFragmentInjector.a(dftArticleDetailFragment);
  }

  @Override
  public void inject(DFTVideoFragment dfTVideoFragment) {  
    videoFragmentInjector.a(dfTVideoFragment);
  }

  @Override
  public void inject(DFTVideoDetailFragment dftVideoDetailFragment) {  
    videoDetailFragmentInjector.a(dftVideoDetailFragment);
  }

  @Override
  public void inject(DFTWebViewFragment dftWebViewFragment) {  
    webViewFragmentInjector.a(dftWebViewFragment);
  }

  @Override
  public void inject(DFTNotificationFragment dftNotificationFragment) {  
    notificationFragmentInjector.a(dftNotificationFragment);
  }

  @Override
  public void inject(DFTStockDetailFragment dftStockDetailFragment) {  
    stockDetailFragmentInjector.a(dftStockDetailFragment);
  }

  @Override
  public void inject(DFTMyAccountFragment dftMyAccountFragment) {  
    myAccountFragmentInjector.a(dftMyAccountFragment);
  }

  @Override
  public void inject(DFTNewsChildFragment dftNewsChildFragment) {  
    newsChildFragmentInjector.a(dftNewsChildFragment);
  }

  @Override
  public void inject(DFTRisersFallersFragment dFTRisersFallersFragment) {  
    risersFallersFragmentInjector.a(dFTRisersFallersFragment);
  }

  @Override
  public void inject(DFTDialogFragment dftDialogFragment) {  
    a.a.c_2.a().a(dftDialogFragment);
  }

  @Override
  public void inject(EdgeRepository edgeRepository) {  
    edgeRepositoryInjector.a(edgeRepository);
  }

  @Override
  public void inject(UserPreferences userPreferences) {  
    userPreferencesInjector.a(userPreferences);
  }

  @Override
  public void inject(DialogPresenter dialogPresenter) {  
    dialogPresenterInjector.a(dialogPresenter);
  }

  @Override
  public void inject(ArticleRepository articleRepository) {  
    articleRepositoryInjector.a(articleRepository);
  }

  @Override
  public void inject(WatchlistInteractor watchlistInteractor) {  
    watchlistInteractorInjector.a(watchlistInteractor);
  }

  @Override
  public void inject(WatchlistRepository watchlistRepository) {  
    watchlistRepositoryInjector.a(watchlistRepository);
  }

  @Override
  public void inject(DFTMainModelImpl dFTMainModelImpl) {  
    mainModelInjector.a(dFTMainModelImpl);
  }

  @Override
  public void inject(VideoListModule videoListModule) {  
    videoListModuleInjector.a(videoListModule);
  }

  @Override
  public void inject(QuoteStockFetcher quoteStockFetcher) {  
    quoteStockFetcherInjector.a(quoteStockFetcher);
  }

  @Override
  public void inject(HorizontalMarketsModel horizontalMarketsModel) {  
    horizontalMarketsInjector.a(horizontalMarketsModel);
  }

  @Override
  public void inject(MarketReportsModel marketReportsModel) {  
    marketReportsModelInjector.a(marketReportsModel);
  }

  @Override
  public void inject(DFTWatchListPresenter dftWatchListPresenter) {  
    watchlistPresenterInjector.a(dftWatchListPresenter);
  }

  @Override
  public void inject(ArticlesPresenter articlesPresenter) {  
    articlesPresenterInjector.a(articlesPresenter);
  }

  @Override
  public void inject(SplashModelImpl splashModelImpl) {  
    splashModelInjector.a(splashModelImpl);
  }

  @Override
  public void inject(OnboardingModelImpl onboardingModelImpl) {  
    onboardingModelInjector.a(onboardingModelImpl);
  }

  @Override
  public void inject(MarketsPresenter marketsPresenter) {  
    marketsPresenterInjector.a(marketsPresenter);
  }

  @Override
  public void inject(NotificationModel notificationModel) {  
    notificationModelInjector.a(notificationModel);
  }

  @Override
  public void inject(ArticleDetailInteractorImpl articleDetailInteractorImpl) {  
    articleDetailActivityInteractorInjector.a(articleDetailInteractorImpl);
  }

  @Override
  public void inject(RisersFallersPresenter risersFallersPresenter) {  
    risersFallersPresenterInjector.a(risersFallersPresenter);
  }

  @Override
  public void inject(DFTNewsChildPresenter dftNewsChildPresenter) {  
    newsChildPresenterInjector.a(dftNewsChildPresenter);
  }

  @Override
  public void inject(StockDetailModelImpl stockDetailModelImpl) {  
    stockDetailModelInjector.a(stockDetailModelImpl);
  }

  @Override
  public void inject(ArticleDetailInteractor articleDetailInteractor) {  
    articleDetailFragmentInteractorInjector.a(articleDetailInteractor);
  }

  @Override
  public void inject(VideoDetailModelImpl videoDetailModelImpl) {  
    videoDetailModelInjector.a(videoDetailModelImpl);
  }

  @Override
  public void inject(MyAccountModel myAccountModel) {  
    myAccountModelInjector.a(myAccountModel);
  }

  @Override
  public void inject(LoginInteractor loginInteractor) {  
    loginInteractorInjector.a(loginInteractor);
  }

  @Override
  public void inject(GoogleAnalyticsTracker googleAnalyticsTracker) {  
    googleAnalyticsTrackerInjector.a(googleAnalyticsTracker);
  }

  @Override
  public void inject(DFTHorizontalMarketsAdapterPresenter dFTHorizontalMarketsAdapterPresenter) {  
    horizontalMarketsAdapterPresenterInjector.a(dFTHorizontalMarketsAdapterPresenter);
  }

  @Override
  public void inject(DFTBatchPushService dFTBatchPushService) {  
    batchPushServiceInjector.a(dFTBatchPushService);
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private AppModule appModule;

    private ClientModule storageModule;

    private NetworkModule2 dataModule;

    private TripleaApiModule presenterModule;

    private ApiModule viewModule;

    private Builder() {  
    }

    public AppComponent build() {  
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (storageModule == null) {
        this.storageModule = new ClientModule();
      }
      if (dataModule == null) {
        this.dataModule = new NetworkModule2();
      }
      if (presenterModule == null) {
        this.presenterModule = new TripleaApiModule();
      }
      if (viewModule == null) {
        this.viewModule = new ApiModule();
      }
      return new AppComponent2(this);
    }

    public Builder networkModule(NetworkModule networkModule) {  
      this.networkModule = a.a.d_2.a(networkModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {  
      this.appModule = a.a.d_2.a(appModule);
      return this;
    }

    public Builder storageModule(ClientModule storageModule) {  
      this.storageModule = a.a.d_2.a(storageModule);
      return this;
    }

    public Builder dataModule(NetworkModule2 dataModule) {  
      this.dataModule = a.a.d_2.a(dataModule);
      return this;
    }

    public Builder presenterModule(TripleaApiModule presenterModule) {  
      this.presenterModule = a.a.d_2.a(presenterModule);
      return this;
    }

    public Builder viewModule(ApiModule viewModule) {  
      this.viewModule = a.a.d_2.a(viewModule);
      return this;
    }
  }
}
