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

  EdgeRepository repository3;
  UserPreferences networkStatus;

  @Override public void cacheBootstrap(AppComponent graph) {
    graph.inject(this);
  }

  @Override public boolean isValid() {
    return networkStatus.isUserLocked();
  }

  @Override public Observable<List<DFTEdge>> loadReports(String queryId) {
    return repository3.getAllEdges(queryId);
  }

  @Override public String getTag() {
    return TAG;
  }

  @Override public void refresh() {
    repository3.clearAllEdges();
  }
}
