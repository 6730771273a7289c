package nl.lantabex.dft;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.lantabex.dft.dialog.stock.StockQuoteRepository;

import okhttp3.OkHttpClient;

public final class DFTApplicationMembersInjector implements MembersInjector<DFTApplication> {
    private final Provider<OkHttpClient> clientProvider;

    private final Provider<StockQuoteRepository> settingsProvider;

    public DFTApplicationMembersInjector(Provider<OkHttpClient> clientProvider, Provider<StockQuoteRepository> settingsProvider) {
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<DFTApplication> create(
            Provider<OkHttpClient> clientProvider, Provider<StockQuoteRepository> settingsProvider) {
        return new DFTApplicationMembersInjector(clientProvider, settingsProvider);
    }

    @Override
    public void injectMembers(DFTApplication instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.httpClient = clientProvider.get();
        instance.appSettings = settingsProvider.get();
    }
}
