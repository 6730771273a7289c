/*
 * Supplies quotes by wrapping the id array in a one-item stream and flat-mapping it to the
 * repository's quote stream, so the repository is called only on subscription. Both fields are
 * filled through inject, which must run before either method.
 */
package nl.lantabex.dft.mvp.verticalstock;

import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.dialog.stock.StockQuoteRepository;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.mvp.base.BasePresenter;

import rx.Observable;
import rx.functions.Func1;

public class QuoteStockFetcher extends BasePresenter implements StockFetcher {

	private static final String LOG_TAG = QuoteStockFetcher.class.getSimpleName();

	StockQuoteRepository quoteRepository;

	UserPreferences preferences;

	@Override
	public void inject(AppComponent component) {
		component.inject(this);
	}

	@Override
	public Observable<StockItem> fetchQuotes(int[] ids) {
		return Observable.just(ids)
				.flatMap(new Func1<int[], Observable<StockItem>>() {
					@Override
					public Observable<StockItem> call(int[] ids) {
						return quoteRepository.getStocksByIds(1000L, ids);
					}
				});
	}

	@Override
	public boolean isValid() {
		// Validity is the user-locked preference; the adapter uses it to pick between its two
		// click callbacks.
		return preferences.isUserLocked();
	}
}
