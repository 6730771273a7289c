/*
 * Shows a DFTNode through loading, content and error states, plus a stock pushed by the presenter.
 */
package nl.lantabex.dft.mvp.detail.fragment;

import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.Market;

interface ArticleDetailView extends com.hannesdorfmann.mosby.mvp.lce.MvpLceView<DFTNode> {

    void showStock(Market stock);
}
