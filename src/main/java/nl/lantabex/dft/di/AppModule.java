/*
 * Holds the DFTApplication passed to its constructor and hands out app-wide objects: the
 * application itself, its default SharedPreferences, several repositories, a presenter, an
 * interactor and an analytics tracker. Most are built with no arguments. The stock quote
 * repository and the tracker receive the application through Dagger's DFTApplication binding,
 * which getApplication serves from the same field.
 */
package nl.lantabex.dft.di;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.Module;
import dagger.Provides;
import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.dialog.ArticleRepository;
import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.WatchlistInteractor;
import nl.lantabex.dft.dialog.WatchlistRepository;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

@Module
public class AppModule {

    /**
     * Must be set before any provider method runs. providePreferences reads it directly rather
     * than through the injected binding.
     */
    private final DFTApplication application;

    public AppModule(DFTApplication application) {
        this.application = application;
    }

    @Provides
    DFTApplication getApplication() {
        return application;
    }

    @Provides
    SharedPreferences providePreferences() {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    /**
     * None of these methods carries a scope annotation, so Dagger calls them again for each
     * injection and each consumer gets its own instance.
     */
    @Provides
    UserPreferences createUserPreferences() {
        return new UserPreferences();
    }

    @Provides
    ArticleRepository createArticleRepository() {
        return new ArticleRepository();
    }

    @Provides
    WatchlistInteractor createWatchlistInteractor() {
        return new WatchlistInteractor();
    }

    @Provides
    WatchlistRepository createWatchlistRepository() {
        return new WatchlistRepository();
    }

    @Provides
    EdgeRepository createEdgeRepository() {
        return new EdgeRepository();
    }

    @Provides
    DialogPresenter createDialogPresenter() {
        return new DialogPresenter();
    }

    @Provides
    StockQuoteRepository createStockQuoteRepository(DFTApplication application) {
        return new StockQuoteRepository(application);
    }

    @Provides
    GoogleAnalyticsTracker createGoogleAnalyticsTracker(DFTApplication application) {
        return new GoogleAnalyticsTracker(application);
    }

}
