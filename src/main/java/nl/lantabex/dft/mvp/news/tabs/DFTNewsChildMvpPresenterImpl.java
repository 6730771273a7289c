/*
 * Presenter for a news tab; it holds a DFTNewsChildPresenter and adds no behaviour.
 */
package nl.lantabex.dft.mvp.news.tabs;

class DFTNewsChildMvpPresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<DFTNewsChildView>
        implements DFTNewsChildMvpPresenter {

    private final DFTNewsChildPresenterContract innerPresenter = new DFTNewsChildPresenter();

}
