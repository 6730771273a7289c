package nl.lantabex.dft.mvp.verticalstock.risersfallers;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

interface RisersFallersPresenterContract extends MvpPresenter<RisersFallersView> {
    void refresh(final boolean forceRefresh);

    void reset();
}
