package nl.lantabex.dft.mvp.watchlist;

import android.content.Context;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import nl.lantabex.dft.models.Market;

interface WatchlistPresenter extends MvpPresenter<WatchlistView>{
    void load(Context context);
    void loadItem(Market item, boolean toAdd);
    void toggleFilter(boolean showAll);
    void unsubscribe();
    void refreshState();
}
