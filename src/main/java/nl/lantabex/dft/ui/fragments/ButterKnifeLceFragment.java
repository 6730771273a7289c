/*
 * Base for Mosby LCE view-state fragments: it injects itself from the application component in
 * onCreate, inflates the subclass layout and binds its views with ButterKnife in onCreateView, and
 * releases those bindings in onDestroyView.
 */
package nl.lantabex.dft.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.di.Injectable;

/**
 * LCE fragment that binds its views with ButterKnife and injects itself on creation.
 */
public abstract class ButterKnifeLceFragment<CV extends View, M, V extends com.hannesdorfmann.mosby.mvp.lce.MvpLceView<M>, P extends MvpPresenter<V>>
        extends com.hannesdorfmann.mosby.mvp.viewstate.lce.MvpLceViewStateFragment<CV, M, V, P> implements Injectable {

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and before any view is created, so injected fields
        // are set by the time onCreateView runs; the component comes from the application
        // singleton.
        inject(DFTApplication.getInstance().getComponent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder stays null if onCreateView never bound views, so this check avoids a null
        // dereference.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
