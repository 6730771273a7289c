/*
 * Thin model over the edge repository and user preferences. Its two fields are filled by
 * MarketReportsModelMembersInjector. Validity is the user-locked preference, loading and refresh
 * delegate to the repository, and the tag is the simple class name "MarketReportsModel".
 */
package nl.lantabex.dft.mvp.horizontalmarketreports;

import java.util.List;

import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.dialog.EdgeRepository;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.mvp.base.BasePresenter;

import rx.Observable;

public class MarketReportsModel extends BasePresenter implements MarketReportsContract {

  private static final String TAG = MarketReportsModel.class.getSimpleName();

  /**
   * Package-private so the injector in this package can assign it; null until injection has run.
   */
  EdgeRepository edgeRepository;
  UserPreferences preferences;

  @Override public void inject(AppComponent graph) {
    graph.inject(this);
  }

  @Override public boolean isValid() {
    return preferences.isUserLocked();
  }

  @Override public Observable<List<DFTEdge>> loadReports(String queryId) {
    return edgeRepository.getAllEdges(queryId);
  }

  @Override public String getTag() {
    return TAG;
  }

  @Override public void refresh() {
    edgeRepository.clearAllEdges();
  }
}
