/*
 * refresh starts a load, its flag marking a pull-to-refresh; reset clears everything.
 */
package nl.lantabex.dft.mvp.verticalstock.risersfallers;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

interface RisersFallersPresenter extends MvpPresenter<RisersFallersView> {
    void refresh(final boolean forceRefresh);

    void reset();
}
