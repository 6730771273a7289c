package nl.lantabex.dft.mvp.verticalstock.risersfallers;

import rx.f_2;

import nl.lantabex.dft.models.MarketMovers;
import nl.lantabex.dft.mvp.base.Validatable;

interface RisersFallersModel extends Validatable {
    f_2<MarketMovers> getDataObservable();

    void cancelRequest();
}
