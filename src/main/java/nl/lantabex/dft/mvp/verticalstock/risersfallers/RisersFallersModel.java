/*
 * Source of MarketMovers as an Observable, with a cache that clearCache empties.
 */
package nl.lantabex.dft.mvp.verticalstock.risersfallers;

import rx.Observable;

import nl.lantabex.dft.models.MarketMovers;
import nl.lantabex.dft.mvp.base.Validatable;

interface RisersFallersModel extends Validatable {
    Observable<MarketMovers> getDataObservable();

    void clearCache();
}
