/*
 * Presenter type for a news tab, with no methods beyond MvpPresenter's.
 */
package nl.lantabex.dft.mvp.news.tabs;

interface DFTNewsChildMvpPresenter // skipcq: JAVA-S1007
        extends com.hannesdorfmann.mosby.mvp.MvpPresenter<DFTNewsChildView> {

    // PASS
}
