package nl.lantabex.dft.mvp.news.tabs;

import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.tracking.ga.GoogleAnalyticsTracker;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment_MembersInjector;

public final class DFTNewsChildFragmentMembersInjector implements a.a_2<DFTNewsChildFragment> {
  private final b.a.a_2<GoogleAnalyticsTracker> componentProvider;

  private final b.a.a_2<DialogPresenter> errorDialogsProvider;

  public DFTNewsChildFragmentMembersInjector(
      b.a.a_2<GoogleAnalyticsTracker> componentProvider,
      b.a.a_2<DialogPresenter> errorDialogsProvider) {

    assert componentProvider != null;
    this.componentProvider = componentProvider;
    assert errorDialogsProvider != null;
    this.errorDialogsProvider = errorDialogsProvider;
  }

  public static a.a_2<DFTNewsChildFragment> create(
      b.a.a_2<GoogleAnalyticsTracker> componentProvider,
      b.a.a_2<DialogPresenter> errorDialogsProvider) {

    return new DFTNewsChildFragmentMembersInjector(
                componentProvider, errorDialogsProvider);
  }

  @Override
  public void a(DFTNewsChildFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    InjectedLceFragment_MembersInjector.injectPresenter(instance, componentProvider);
    instance.errorDialogs = errorDialogsProvider.a();
  }
}
