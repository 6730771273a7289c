package nl.lantabex.dft.adapters.creators;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.paginate.recycler.LoadingListItemCreator;

import nl.lantabex.dft.R;

/**
 * Creates the row shown at the end of a paginated list while the next page loads.
 */
public class DFTLoadingItemCreator implements LoadingListItemCreator {

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading, parent, false);
    return new LoadingViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // the row only shows a progress indicator: nothing to bind
  }

  static class LoadingViewHolder extends RecyclerView.ViewHolder {
    LoadingViewHolder(View itemView) {
      super(itemView);
    }
  }
}
