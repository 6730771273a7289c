/*
 * Declares what the watchlist view can ask of its presenter: loading, adding or removing markets,
 * toggling the alert, resyncing its state and releasing subscriptions.
 */
package nl.lantabex.dft.mvp.watchlist;

import android.content.Context;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import nl.lantabex.dft.models.Market;

interface WatchlistPresenter extends MvpPresenter<WatchlistView>{
    void load(Context context);
    void updateItem(Market item, boolean toAdd);
    void toggleAlert(boolean enabled);
    void unsubscribe();
    void refreshState();
}
