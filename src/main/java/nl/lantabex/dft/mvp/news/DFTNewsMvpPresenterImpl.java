package nl.lantabex.dft.mvp.news;

class DFTNewsMvpPresenterImpl extends com.hannesdorfmann.mosby.mvp.b_2<Object> implements DFTNewsMvpPresenter {

    private final DFTNewsModel model = new DFTNewsModel();

}
