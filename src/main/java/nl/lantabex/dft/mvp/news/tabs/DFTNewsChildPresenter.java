package nl.lantabex.dft.mvp.news.tabs;

import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.mvp.base.BasePresenter;

/**
 * Presenter to pass on injection for genericly used core.
 */
public class DFTNewsChildPresenter extends BasePresenter implements DFTNewsChildPresenterContract {

    @Override
    public void inject(AppComponent component) { component.inject(this); }

}
