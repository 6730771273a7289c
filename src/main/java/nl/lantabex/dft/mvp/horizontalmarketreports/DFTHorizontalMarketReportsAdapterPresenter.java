/*
 * RecyclerView adapter that also observes the model's list of report edges. The constructor
 * creates the model and subscribes at once. Each onNext replaces the whole list and redraws every
 * row. Rows show the title, the HTML-stripped summary and the date, and the row button routes the
 * edge to the EdgeCallback. onData is used when the model is not valid, onEdgeData when it is. The
 * Context passed in must be a BaseActivity, because subscribe casts it.
 */
package nl.lantabex.dft.mvp.horizontalmarketreports;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.lantabex.dft.R;
import nl.lantabex.dft.callbacks.EdgeCallback;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.ui.base.BaseActivity;
import nl.lantabex.dft.ui.custom.DFTTextView;
import nl.lantabex.dft.ui.custom.ItemViewHolder;
import nl.lantabex.dft.utils.ArticleQueryFactory;
import nl.lantabex.dft.utils.DateFormatter;
import nl.lantabex.dft.utils.DeviceUtils;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class DFTHorizontalMarketReportsAdapterPresenter extends RecyclerView.Adapter implements Observer {

  private EdgeCallback view;
  /**
   * Always a MarketReportsModel, created in the constructor; it supplies the report stream, the
   * validity check and the tag.
   */
  private MarketReportsContract model;

  private Subscription subscription = Subscriptions.empty();
  /**
   * Replaced wholesale by setEdges; getItemCount reads it, and bindViewHolder indexes it by
   * adapter position.
   */
  private List<DFTEdge> edges = new ArrayList<>();

  public DFTHorizontalMarketReportsAdapterPresenter(Context context, EdgeCallback view) {
    model = new MarketReportsModel();

    this.view = view;
    subscribe(context);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((DFTMarketReportVH) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createReportViewHolder(parent, viewType);
  }

  public DFTMarketReportVH createReportViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_horizontal_market_report, parent, false);
    return new DFTMarketReportVH(view);
  }

  public void bindViewHolder(final DFTMarketReportVH holder, int position) {
    // The edge is captured here, so a click reports the edge bound at this moment, while the
    // position is read fresh at click time.
    final DFTEdge edge = edges.get(position);
    DFTNode node = edge.getNode();

    holder.setTitle(node.getTeaser().getTitle());
    holder.setSummary(node.getSummary());
    holder.setDate(node.getPublishDate());

    holder.mButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (DFTHorizontalMarketReportsAdapterPresenter.this.view != null) {
          // MarketReportsModel.isValid returns the user-locked preference. When that is false,
          // onData gets (position, edge, tag); when it is true, onEdgeData gets (edge, position,
          // tag).
          if (model == null || !model.isValid()) {
            DFTHorizontalMarketReportsAdapterPresenter.this.view.onData(holder.getAdapterPosition(), edge,
                model.getTag());

          } else {
            DFTHorizontalMarketReportsAdapterPresenter.this.view.onEdgeData(edge,
                holder.getAdapterPosition(), model
                .getTag());
          }
        }
      }
    });
  }

  public void unsubscribe() {
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  public void subscribe(Context context) {
    // Drops any earlier load, so an older stream cannot keep replacing the list after a new query
    // starts.
    unsubscribe();

    // Throws ClassCastException if the context is not a BaseActivity.
    String queryId = ArticleQueryFactory.buildMarketReportsQuery((BaseActivity) context);
    subscription = model.loadReports(queryId).subscribe(this);
  }

  /**
   * Clears the repository's edges and the local list, then redraws empty; it does not subscribe
   * again by itself.
   */
  public void reset() {
    model.refresh();
    edges.clear();
    notifyDataSetChanged();
  }

  @Override public void onCompleted() {
    timber.log.Timber.d("onCompleted()");
  }

  @Override public void onError(Throwable throwable) {
    // Errors are only logged; rows already shown stay as they are.
    timber.log.Timber.e(throwable, throwable.getMessage());
  }

  @SuppressWarnings("unchecked")
  @Override public void onNext(Object edges) {
    setEdges((List<DFTEdge>) edges);
  }

  public void setEdges(List<DFTEdge> edges) {
    // Keeps the given list reference, not a copy; a null list gives zero items through
    // getItemCount.
    this.edges = edges;
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    return edges != null ? edges.size() : 0;
  }

  static class DFTMarketReportVH extends ItemViewHolder {

    @BindView(R.id.market_report_title) DFTTextView mTitle;
    @BindView(R.id.market_report_text) DFTTextView mText;
    @BindView(R.id.market_report_date) DFTTextView mDate;
    @BindView(R.id.market_report_btn) AppCompatButton mButton;

    DFTMarketReportVH(View itemView) {
      super(itemView);
    }

    void setTitle(String title) {
      mTitle.setText(title);
      // INVISIBLE rather than GONE, so an empty title still keeps its space in the row layout; the
      // same holds for summary and date.
      mTitle.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.INVISIBLE);
    }

    void setSummary(String summary) {
      boolean isEmpty = TextUtils.isEmpty(summary);
      mText.setText(!isEmpty ? DeviceUtils.stripHtml(summary) : null);
      mText.setVisibility(!isEmpty ? View.VISIBLE : View.INVISIBLE);
    }

    void setDate(Date date) {
      boolean isDateValid = date != null;
      // A null date clears the text and hides the view; otherwise the date is formatted with the
      // row's context.
      mDate.setText(isDateValid ? DateFormatter.formatDetailedDate(getItemView().getContext(), date) : null);
      mDate.setVisibility(isDateValid ? View.VISIBLE : View.INVISIBLE);
    }
  }
}
