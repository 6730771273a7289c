/*
 * Base for MVP activities that, in onCreate, injects dependencies, inflates the subclass's layout
 * and binds views. ButterKnife.bind runs last because it needs the views from the getLayoutId
 * layout to exist.
 */
package nl.lantabex.dft.ui.base;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.di.Injectable;

public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends com.hannesdorfmann.mosby.mvp.MvpActivity<V, P> implements Injectable{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject(DFTApplication.getInstance().getComponent());
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    protected abstract int getLayoutId();
}
