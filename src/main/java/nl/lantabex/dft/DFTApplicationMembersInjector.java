/*
 * Dagger members injector for DFTApplication: it holds two providers and, in injectMembers, fills
 * the application's package-private httpClient and stockQuoteRepository fields from them, which is
 * why those fields cannot be private.
 */
package nl.lantabex.dft;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.stock.StockQuoteRepository;

import okhttp3.OkHttpClient;

public final class DFTApplicationMembersInjector implements MembersInjector<DFTApplication> {
    private final Provider<OkHttpClient> clientProvider;

    private final Provider<StockQuoteRepository> stockQuoteRepositoryProvider;

    public DFTApplicationMembersInjector(Provider<OkHttpClient> clientProvider, Provider<StockQuoteRepository> stockQuoteRepositoryProvider) {
        // These checks run only when assertions are enabled at runtime; otherwise a null provider
        // is stored and fails later, on get().
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert stockQuoteRepositoryProvider != null;
        this.stockQuoteRepositoryProvider = stockQuoteRepositoryProvider;
    }

    public static MembersInjector<DFTApplication> create(
            Provider<OkHttpClient> clientProvider, Provider<StockQuoteRepository> stockQuoteRepositoryProvider) {
        return new DFTApplicationMembersInjector(clientProvider, stockQuoteRepositoryProvider);
    }

    @Override
    public void injectMembers(DFTApplication instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the providers again, so whether one client instance is shared depends on
        // the provider's scope.
        instance.httpClient = clientProvider.get();
        instance.stockQuoteRepository = stockQuoteRepositoryProvider.get();
    }
}
