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
import nl.lantabex.dft.di2.AccountApiModule;
import nl.lantabex.dft.di2.AccountRetrofitProvider;
import nl.lantabex.dft.di2.AccountServiceProvider;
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

public final class AppComponent2 implements AppComponent {
  private MembersInjector<DFTVideoFragment> videoFragmentInjector;

  private MembersInjector<DFTVideoDetailFragment> videoDetailFragmentInjector;

  private MembersInjector<DFTWebViewFragment> webViewFragmentInjector;

  private MembersInjector<DFTNotificationFragment> notificationFragmentInjector;

  private MembersInjector<DFTStockDetailFragment> stockDetailFragmentInjector;

  private MembersInjector<DFTMyAccountFragment> myAccountFragmentInjector;

  private MembersInjector<DFTNewsChildFragment> newsChildFragmentInjector;

  private MembersInjector<DFTRisersFallersFragment> risersFallersFragmentInjector;

  private Provider<Interceptor> authInterceptorProvider;

  private Provider<OkHttpClient> authOkHttpClientProvider;

  private Provider<UserPreferences> configProvider;

  private Provider<Retrofit> clientRetrofitProvider;

  private Provider<DFTSectionApi> sectionApi;

  private Provider<DftCache> remoteRepositoryProvider;

  private Provider<DftCache> localRepositoryProvider;

  private MembersInjector<EdgeRepository> edgeRepositoryInjector;

  private Provider<Gson> networkGsonProvider;

  private MembersInjector<UserPreferences> userPreferencesInjector;

  private MembersInjector<DialogPresenter> dialogPresenterInjector;

  private Provider<Gson> gsonProvider2;

  private Provider<Interceptor> interceptorProvider;

  private Provider<OkHttpClient> networkOkHttpClientProvider;

  private Provider<Retrofit> networkRetrofitProvider;

  private Provider<DFTFeedApi> feedApi;

  private Provider<DftCache> memoryStoreProvider;

  private Provider<DftCache> diskStoreProvider;

  private MembersInjector<ArticleRepository> articleRepositoryInjector;

  private Provider<WatchlistRepository> dataStoreProvider;

  private Provider<Retrofit> tripleaRetrofitProvider;

  private Provider<SessionApi> sessionApi;

  private MembersInjector<WatchlistInteractor> watchlistInteractorInjector;

  private Provider<Retrofit> apiRetrofitProvider;

  private Provider<MarketsTopApi> marketsTopApi;

  private MembersInjector<WatchlistRepository> watchlistRepositoryInjector;

  private MembersInjector<DFTMainModelImpl> mainModelInjector;

  private MembersInjector<VideoListInteractor> videoListModuleInjector;

  private MembersInjector<QuoteStockFetcher> quoteStockFetcherInjector;

  private Provider<WatchlistInteractor> cacheStoreProvider;

  private MembersInjector<HorizontalMarketsModel> horizontalMarketsInjector;

  private MembersInjector<MarketReportsModel> marketReportsModelInjector;

  private MembersInjector<WatchlistRepositoryImpl> watchlistPresenterInjector;

  private MembersInjector<ArticlesPresenter> articlesPresenterInjector;

  private Provider<ArticleRepository> preferencesStoreProvider;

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

  private Provider<DFTApplication> applicationProvider;

  private Provider<Interceptor> okHttpClientProvider;

  private Provider<OkHttpClient> retrofitProvider;

  private Provider<StockQuoteRepository> networkModuleProvider;

  private MembersInjector<DFTApplication> applicationInjector;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<Gson> gsonProvider;

  private MembersInjector<SharedPrefsCache> preferencesInjector;

  private Provider<GoogleAnalyticsTracker> databaseProvider;

  private MembersInjector<DFTSplashActivity> splashActivityInjector;

  private MembersInjector<DFTOnboardingActivity> onboardingActivityInjector;

  private MembersInjector<DFTMainActivity> mainActivityInjector;

  private Provider<UserPreferences> configManagerProvider;

  private MembersInjector<DFTArticleDetailActivity> articleDetailActivityInjector;

  private MembersInjector<DFTVideoDetailActivity> videoDetailActivityInjector;

  private MembersInjector<DFTGalleryActivity> galleryActivityInjector;

  private MembersInjector<DFTAboutActivity> aboutActivityInjector;

  private MembersInjector<DFTStockDetailActivity> stockDetailActivityInjector;

  private Provider<DialogPresenter> syncManagerProvider;

  private MembersInjector<DFTLoginActivity> loginActivityInjector;

  private MembersInjector<DFTMarketsFragment> marketsFragmentInjector;

  private MembersInjector<DFTWatchListFragment> watchListFragmentInjector;

  private MembersInjector<DFTNewsFragment> newsFragmentInjector;

  private MembersInjector<DFTArticleDetailFragment> articleDetailFragmentInjector;

  private Provider<EdgeRepository> settingsProvider;

  private AppComponent2(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(builder.appModule));

    this.okHttpClientProvider = DoubleCheck.provider(LoggingInterceptorProvider.create(builder.networkModule));

    this.retrofitProvider = DoubleCheck.provider(NetworkClientProvider.create(builder.networkModule, applicationProvider, okHttpClientProvider));

    this.networkModuleProvider = DoubleCheck.provider(AppStorageProvider.create(builder.appModule, applicationProvider));

    this.applicationInjector = DFTApplicationMembersInjector.create(retrofitProvider, networkModuleProvider);

    this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesProvider.create(builder.appModule));

    this.gsonProvider = DoubleCheck.provider(GsonProvider.create(builder.storageModule));

    this.preferencesInjector = SharedPrefsCache_Factory.create(sharedPreferencesProvider, gsonProvider);

    this.databaseProvider = DoubleCheck.provider(nl.lantabex.dft.di2.DatabaseProvider.create(builder.appModule, applicationProvider));

    this.splashActivityInjector = DFTSplashActivityMembersInjector.create(databaseProvider);

    this.onboardingActivityInjector = DFTOnboardingActivityMembersInjector.create(databaseProvider);

    this.mainActivityInjector = DFTMainActivity_MembersInjector.create(databaseProvider);

    this.configManagerProvider = DoubleCheck.provider(ConfigManagerProvider.create(builder.appModule));

    this.articleDetailActivityInjector = ArticleDetailActivityMembersInjector.create(databaseProvider, configManagerProvider);

    this.videoDetailActivityInjector = DFTVideoDetailActivity_MembersInjector.create(databaseProvider);

    this.galleryActivityInjector = DFTGalleryActivity_MembersInjector.create(databaseProvider);

    this.aboutActivityInjector = DFTAboutActivityMembersInjector.create(databaseProvider);

    this.stockDetailActivityInjector = DFTStockDetailActivityMembersInjector.create(databaseProvider);

    this.syncManagerProvider = DoubleCheck.provider(SyncManagerProvider.create(builder.appModule));

    this.loginActivityInjector = LoginActivityInjector.create(databaseProvider, syncManagerProvider);

    this.marketsFragmentInjector = DFTMarketsFragment_MembersInjector.create(databaseProvider, syncManagerProvider, configManagerProvider);

    this.watchListFragmentInjector = DFTWatchListFragment_MembersInjector.create(databaseProvider, configManagerProvider, syncManagerProvider);

    this.newsFragmentInjector = DFTNewsFragmentMembersInjector.create(databaseProvider, configManagerProvider);

    this.articleDetailFragmentInjector = ArticleDetailFragment_MembersInjector.create(databaseProvider, configManagerProvider);

    this.settingsProvider = DoubleCheck.provider(SettingsProvider.create(builder.appModule));

    this.videoFragmentInjector = DFTVideoFragment_MembersInjector.create(databaseProvider, settingsProvider, configManagerProvider, syncManagerProvider);

    this.videoDetailFragmentInjector = DFTVideoDetailFragment_MembersInjector.create(databaseProvider, configManagerProvider, syncManagerProvider);

    this.webViewFragmentInjector = DFTWebViewFragmentMembersInjector.create(databaseProvider);

    this.notificationFragmentInjector = DFTNotificationFragmentMembersInjector.create(databaseProvider);

    this.stockDetailFragmentInjector = StockDetailFragmentInjector.create(databaseProvider);

    this.myAccountFragmentInjector = DFTMyAccountFragmentMembersInjector.create(databaseProvider, syncManagerProvider);

    this.newsChildFragmentInjector = DFTNewsChildFragmentMembersInjector.create(databaseProvider, syncManagerProvider);

    this.risersFallersFragmentInjector = DFTRisersFallersFragment_MembersInjector.create(databaseProvider);

    this.authInterceptorProvider = DoubleCheck.provider(AuthInterceptorProvider.create(builder.storageModule));

    this.authOkHttpClientProvider = DoubleCheck.provider(OkHttpClientProvider.create(builder.storageModule, applicationProvider, okHttpClientProvider, authInterceptorProvider));

    this.configProvider = DoubleCheck.provider(nl.lantabex.dft.di2.ConfigProvider.create(builder.networkModule));

    this.clientRetrofitProvider = DoubleCheck.provider(ClientRetrofitProvider.create(builder.storageModule, gsonProvider, authOkHttpClientProvider, configProvider));

    this.sectionApi = ClientServiceProvider.create(builder.storageModule, clientRetrofitProvider);

    this.remoteRepositoryProvider = DoubleCheck.provider(RemoteRepositoryProvider.create(builder.networkModule));

    this.localRepositoryProvider = DoubleCheck.provider(LocalRepositoryProvider.create(builder.networkModule));

    this.edgeRepositoryInjector = EdgeRepositoryInjector.create(sectionApi, configManagerProvider, remoteRepositoryProvider, localRepositoryProvider);

    this.networkGsonProvider = DoubleCheck.provider(NetworkGsonProvider.create(builder.networkModule));

    this.userPreferencesInjector = UserPreferencesMembersInjector.create(sharedPreferencesProvider, networkGsonProvider);

    this.dialogPresenterInjector = DialogPresenterMembersInjector.create(applicationProvider);

    this.gsonProvider2 = DoubleCheck.provider(GsonProvider2.create(builder.dataModule));

    this.interceptorProvider = DoubleCheck.provider(InterceptorProvider.create(builder.dataModule));

    this.networkOkHttpClientProvider = DoubleCheck.provider(OkHttpClientProvider2.create(builder.dataModule, applicationProvider, interceptorProvider));

    this.networkRetrofitProvider = DoubleCheck.provider(RetrofitProvider2.create(builder.dataModule, gsonProvider2, networkOkHttpClientProvider));

    this.feedApi = ApiServiceProvider2.create(builder.dataModule, networkRetrofitProvider);

    this.memoryStoreProvider = DoubleCheck.provider(MemoryStoreProvider.create(builder.dataModule));

    this.diskStoreProvider = DoubleCheck.provider(DiskStoreProvider.create(builder.dataModule));

    this.articleRepositoryInjector = ArticleRepositoryInjector.create(feedApi, memoryStoreProvider, diskStoreProvider);

    this.dataStoreProvider = DoubleCheck.provider(nl.lantabex.dft.di2.DataStoreProvider.create(builder.appModule));

    this.tripleaRetrofitProvider = DoubleCheck.provider(AccountRetrofitProvider.create(builder.presenterModule, networkGsonProvider, retrofitProvider));

    this.sessionApi = AccountServiceProvider.create(builder.presenterModule, tripleaRetrofitProvider);

    this.watchlistInteractorInjector = WatchlistInteractorMembersInjector.create(configManagerProvider, dataStoreProvider, databaseProvider, sessionApi, remoteRepositoryProvider, localRepositoryProvider);

    this.apiRetrofitProvider = DoubleCheck.provider(RetrofitProvider.create(builder.viewModule, networkGsonProvider, retrofitProvider));

    this.marketsTopApi = ApiServiceProvider.create(builder.viewModule, apiRetrofitProvider);

    this.watchlistRepositoryInjector = WatchlistRepositoryMembersInjector.create(configManagerProvider, marketsTopApi, remoteRepositoryProvider, localRepositoryProvider);

    this.mainModelInjector = DFTMainModelImpl_MembersInjector.create(databaseProvider, configManagerProvider, settingsProvider);

    this.videoListModuleInjector = VideoListInteractor_MembersInjector.create(databaseProvider, settingsProvider, dataStoreProvider, configManagerProvider, networkModuleProvider);

    this.quoteStockFetcherInjector = QuoteStockFetcher_MembersInjector.create(databaseProvider, networkModuleProvider, configManagerProvider);

    this.cacheStoreProvider = DoubleCheck.provider(CacheStoreProvider.create(builder.appModule));

    this.horizontalMarketsInjector = HorizontalMarketsModelMembersInjector.create(databaseProvider, dataStoreProvider, cacheStoreProvider, configManagerProvider, networkModuleProvider);

    this.marketReportsModelInjector = MarketReportsModelMembersInjector.create(databaseProvider, settingsProvider, configManagerProvider);

    this.watchlistPresenterInjector = WatchlistRepositoryImpl_MembersInjector.create(databaseProvider, settingsProvider, cacheStoreProvider, configManagerProvider);

    this.articlesPresenterInjector = ArticlePresenterMembersInjector.create(databaseProvider, settingsProvider, dataStoreProvider, configManagerProvider, networkModuleProvider);

    this.preferencesStoreProvider = DoubleCheck.provider(PreferencesStoreProvider.create(builder.appModule));

    this.splashModelInjector = SplashModelImplMembersInjector.create(databaseProvider, cacheStoreProvider, dataStoreProvider, preferencesStoreProvider, configManagerProvider);

    this.onboardingModelInjector = OnboardingModelImplMembersInjector.create(databaseProvider, configManagerProvider);

    this.marketsPresenterInjector = MarketsPresenter_MembersInjector.create(databaseProvider, configManagerProvider, settingsProvider, dataStoreProvider);

    this.notificationModelInjector = NotificationModelMembersInjector.create(databaseProvider, configManagerProvider, cacheStoreProvider);

    this.articleDetailActivityInteractorInjector = ArticleDetailInteractorMembersInjector.create(databaseProvider, settingsProvider);

    this.risersFallersPresenterInjector = RisersFallersModelImpl_MembersInjector.create(databaseProvider, dataStoreProvider, configManagerProvider);

    this.newsChildPresenterInjector = DFTNewsChildPresenterMembersInjector.create(databaseProvider);

    this.stockDetailModelInjector = StockDetailModelImpl_MembersInjector.create(databaseProvider, cacheStoreProvider, dataStoreProvider, configManagerProvider, networkModuleProvider);

    this.articleDetailFragmentInteractorInjector = ArticleDetailModelImpl_MembersInjector.create(databaseProvider, settingsProvider, cacheStoreProvider, dataStoreProvider, configManagerProvider);

    this.videoDetailModelInjector = VideoDetailModelImpl_MembersInjector.create(databaseProvider, configManagerProvider);

    this.myAccountModelInjector = MyAccountModelMembersInjector.create(databaseProvider, configManagerProvider, dataStoreProvider, cacheStoreProvider);

    this.loginInteractorInjector = LoginInteractorInjector.create(databaseProvider, cacheStoreProvider, configManagerProvider, localRepositoryProvider);

    this.googleAnalyticsTrackerInjector = GoogleAnalyticsTracker_MembersInjector.create(configManagerProvider);

    this.horizontalMarketsAdapterPresenterInjector = HorizontalMarketsPresenterMembersInjector.create(syncManagerProvider);

    this.batchPushServiceInjector = BatchPushServiceInjector.create(syncManagerProvider);
  }

  @Override
  public void inject(DFTApplication dftMMonitorApplication) {  
    applicationInjector.injectMembers(dftMMonitorApplication);
  }

  @Override
  public void inject(SharedPrefsCache sharedPrefsCache) {  
    preferencesInjector.injectMembers(sharedPrefsCache);
  }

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
  public void inject(DFTVideoFragment dfTVideoFragment) {  
    videoFragmentInjector.injectMembers(dfTVideoFragment);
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

  @Override
  public void inject(DFTBatchPushService dFTBatchPushService) {  
    batchPushServiceInjector.injectMembers(dFTBatchPushService);
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private AppModule appModule;

    private ClientModule storageModule;

    private NetworkModule2 dataModule;

    private AccountApiModule presenterModule;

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
        this.presenterModule = new AccountApiModule();
      }
      if (viewModule == null) {
        this.viewModule = new ApiModule();
      }
      return new AppComponent2(this);
    }

    public Builder networkModule(NetworkModule networkModule) {  
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {  
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder storageModule(ClientModule storageModule) {  
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder dataModule(NetworkModule2 dataModule) {  
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder presenterModule(AccountApiModule presenterModule) {  
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder viewModule(ApiModule viewModule) {  
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }
  }
}
