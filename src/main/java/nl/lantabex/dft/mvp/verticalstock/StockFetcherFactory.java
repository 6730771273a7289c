package nl.lantabex.dft.mvp.verticalstock;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.mvp.base.PresenterMembersInjector;

public final class StockFetcherFactory implements MembersInjector<QuoteStockFetcher> {

	private final Provider<GoogleAnalyticsTracker> parentProvider;
	private final Provider<StockQuoteRepository> quoteApiProvider;
	private final Provider<UserPreferences> connectivityProvider;

	public StockFetcherFactory(Provider<GoogleAnalyticsTracker> parentProvider, Provider<StockQuoteRepository> quoteApiProvider, Provider<UserPreferences> connectivityProvider) {
		assert parentProvider != null;
		this.parentProvider = parentProvider;
		assert quoteApiProvider != null;
		this.quoteApiProvider = quoteApiProvider;
		assert connectivityProvider != null;
		this.connectivityProvider = connectivityProvider;
	}

	public static MembersInjector<QuoteStockFetcher> create(Provider<GoogleAnalyticsTracker> parentProvider, Provider<StockQuoteRepository> quoteApiProvider, Provider<UserPreferences> connectivityProvider) {
		return new StockFetcherFactory(parentProvider, quoteApiProvider, connectivityProvider);
	}

	@Override
	public void injectMembers(QuoteStockFetcher instance) {
		if(instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}

		PresenterMembersInjector.injectAnalytics(instance, parentProvider);
		instance.quoteApi = quoteApiProvider.get();
		instance.connectivity = connectivityProvider.get();
	}
}
