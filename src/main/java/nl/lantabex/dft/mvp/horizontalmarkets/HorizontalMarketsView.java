package nl.lantabex.dft.mvp.horizontalmarkets;

import java.util.List;

import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.mvp.base.Validatable;

import rx.f_2;

interface HorizontalMarketsView extends Validatable {

    f_2<List<Market>> loadMarkets();

    f_2<StockItem> transformMarkets(f_2<List<Market>> listObservable);
    void updateMarket(Market market, boolean isSelected);
    void refreshMarkets();

}
