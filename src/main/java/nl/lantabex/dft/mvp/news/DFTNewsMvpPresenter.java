/*
 * Presenter type for the news host, with no methods beyond MvpPresenter's.
 */
package nl.lantabex.dft.mvp.news;

interface DFTNewsMvpPresenter // skipcq: JAVA-S1007
        extends com.hannesdorfmann.mosby.mvp.MvpPresenter<com.hannesdorfmann.mosby.mvp.lce.MvpLceView<Void>> {
// PASS
}
