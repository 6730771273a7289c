/*
 * LCE view for MarketMovers that can also empty both its lists on request.
 */
package nl.lantabex.dft.mvp.verticalstock.risersfallers;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import nl.lantabex.dft.models.MarketMovers;

interface RisersFallersView extends MvpLceView<MarketMovers> {
    void clearLists();
}
