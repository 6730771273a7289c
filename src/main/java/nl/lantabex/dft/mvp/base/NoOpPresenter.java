/*
 * Presenter for screens with no presentation logic: attaching or detaching a BaseView does
 * nothing, and nothing is held between the two calls.
 */
package nl.lantabex.dft.mvp.base;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public final class NoOpPresenter implements MvpPresenter<BaseView> {
    @Override
    public void attachView(BaseView baseView) {}

    @Override
    public void detachView(boolean retainInstance) {}
}
