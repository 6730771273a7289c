/*
 * Streams stock quotes for market ids and reports whether it is valid.
 */
package nl.lantabex.dft.mvp.verticalstock;

import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.mvp.base.Validatable;

import rx.Observable;

interface StockFetcher extends Validatable {
	Observable<StockItem> fetchQuotes(int[] ids);
}
