package nl.lantabex.dft.ui.fragments;

import android.view.View;

import com.hannesdorfmann.mosby.mvp.d_2;

import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;

public final class InjectedLceFragment_MembersInjector<CV extends View, M, V extends com.hannesdorfmann.mosby.mvp.b.c_2<M>, P extends d_2<V>>
    implements a.a_2<InjectedLceFragment<CV, M, V, P>> {
  private b.a.a_2<GoogleAnalyticsTracker> presenterProvider;

  @Override
  public void a(InjectedLceFragment<CV, M, V, P> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dialogPresenter = presenterProvider.a();

  }

  public static <CV extends View, M, V extends com.hannesdorfmann.mosby.mvp.b.c_2<M>, P extends d_2<V>> void injectPresenter(
      InjectedLceFragment<CV, M, V, P> instance,
      b.a.a_2<GoogleAnalyticsTracker> presenterProvider) {
    instance.dialogPresenter = presenterProvider.a();
  }
}
