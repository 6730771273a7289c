/*
 * Presenter for the news host; it holds an empty model and adds no behaviour.
 */
package nl.lantabex.dft.mvp.news;

class DFTNewsMvpPresenterImpl extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<com.hannesdorfmann.mosby.mvp.lce.MvpLceView<Void>> implements DFTNewsMvpPresenter {

    private final DFTNewsModel model = new DFTNewsModel();

}
