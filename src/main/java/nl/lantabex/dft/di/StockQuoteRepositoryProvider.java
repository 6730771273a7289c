/*
 * Dagger factory for StockQuoteRepository that hands the current DFTApplication from its provider
 * to AppModule.createStockQuoteRepository.
 */
package nl.lantabex.dft.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;

public final class StockQuoteRepositoryProvider implements Factory<StockQuoteRepository> {
  private final AppModule module;

  private final Provider<DFTApplication> applicationProvider;

  public StockQuoteRepositoryProvider(AppModule module, Provider<DFTApplication> applicationProvider) {  
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The application is looked up from applicationProvider at call time rather than stored, and
   * each call asks the module for a new repository. A null repository throws a
   * NullPointerException with the message below.
   */
  @Override
  public StockQuoteRepository get() {  
    return Preconditions.checkNotNull(
        module.createStockQuoteRepository(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StockQuoteRepository> create(
      AppModule module, Provider<DFTApplication> applicationProvider) {  
    return new StockQuoteRepositoryProvider(module, applicationProvider);
  }
}
