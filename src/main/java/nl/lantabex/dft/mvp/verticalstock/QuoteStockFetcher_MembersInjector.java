/*
 * Fills a QuoteStockFetcher's tracker, quoteRepository and preferences from three providers. The
 * constructor and create only store them. Each injectMembers call injects the tracker through
 * PresenterMembersInjector, then sets the two package-level fields from a get on each provider.
 */
package nl.lantabex.dft.mvp.verticalstock;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;

public final class QuoteStockFetcher_MembersInjector implements MembersInjector<QuoteStockFetcher> {

	private final Provider<GoogleAnalyticsTracker> trackerProvider;
	private final Provider<StockQuoteRepository> quoteRepositoryProvider;
	private final Provider<UserPreferences> preferencesProvider;

	public QuoteStockFetcher_MembersInjector(Provider<GoogleAnalyticsTracker> trackerProvider, Provider<StockQuoteRepository> quoteRepositoryProvider, Provider<UserPreferences> preferencesProvider) {
		// Checked only when assertions are on; otherwise a null provider surfaces on the first
		// injection.
		assert trackerProvider != null;
		this.trackerProvider = trackerProvider;
		assert quoteRepositoryProvider != null;
		this.quoteRepositoryProvider = quoteRepositoryProvider;
		assert preferencesProvider != null;
		this.preferencesProvider = preferencesProvider;
	}

	public static MembersInjector<QuoteStockFetcher> create(Provider<GoogleAnalyticsTracker> trackerProvider, Provider<StockQuoteRepository> quoteRepositoryProvider, Provider<UserPreferences> preferencesProvider) {
		return new QuoteStockFetcher_MembersInjector(trackerProvider, quoteRepositoryProvider, preferencesProvider);
	}

	@Override
	public void injectMembers(QuoteStockFetcher instance) {
		// A null fetcher is rejected before any provider is called.
		if(instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}

		// The base presenter's tracker is injected before the fetcher's own fields.
		PresenterMembersInjector.injectAnalytics(instance, trackerProvider);
		instance.quoteRepository = quoteRepositoryProvider.get();
		instance.preferences = preferencesProvider.get();
	}
}
