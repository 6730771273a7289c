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
import nl.lantabex.dft.ui.activity.BaseActivity;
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
  private MarketReportsContract model;

  private Subscription subscription = Subscriptions.a();
  private List<DFTEdge> edges = new ArrayList<>();

  public DFTHorizontalMarketReportsAdapterPresenter(Context context, EdgeCallback view) {
    model = new MarketReportsModel();

    this.view = view;
    subscribe(context);
  }

  @Override public void a(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((DFTMarketReportVH) holder, position);
  }

  @Override public RecyclerView.ViewHolder b(ViewGroup parent, int viewType) {
    return createViewHolder(parent, viewType);
  }

  public DFTMarketReportVH createViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_horizontal_market_report, parent, false);
    return new DFTMarketReportVH(view);
  }

  public void bindViewHolder(final DFTMarketReportVH holder, int position) {
    final DFTEdge edge = edges.get(position);
    DFTNode node = edge.getNode();

    holder.setTitle(node.getTeaser().getTitle());
    holder.setSummary(node.getSummary());
    holder.setDate(node.getPublishDate());

    holder.mButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (DFTHorizontalMarketReportsAdapterPresenter.this.view != null) {
          if (model == null || !model.isValid()) {
            DFTHorizontalMarketReportsAdapterPresenter.this.view.onLockedEdgeData(holder.e(), edge,
                model.getTag());

          } else {
            DFTHorizontalMarketReportsAdapterPresenter.this.view.onEdgeData(edge,
                holder.e(), model
                .getTag());
          }
        }
      }
    });
  }

  public void unsubscribe() {
    if (subscription != null && !subscription.b()) {
      subscription.t_();
    }
  }

  public void subscribe(Context context) {
    unsubscribe();

    String queryId = ArticleQueryFactory.getQueryId((BaseActivity) context);
    subscription = model.loadReports(queryId).a(this);
  }

  public void reset() {
    model.refresh();
    edges.clear();
    e();
  }

  @Override public void f_() {
    d.a.a_2.a("onCompleted()");
  }

  @Override public void a(Throwable throwable) {
    d.a.a_2.a(throwable, throwable.getMessage());
  }

  @SuppressWarnings("unchecked")
  @Override public void b_(Object edges) {
    setEdges((List<DFTEdge>) edges);
  }

  public void setEdges(List<DFTEdge> edges) {
    this.edges = edges;
    e();
  }

  @Override public int a() {
    return edges != null ? edges.size() : 0;
  }

  static class DFTMarketReportVH extends ItemViewHolder {

    @BindView DFTTextView mTitle;
    @BindView DFTTextView mText;
    @BindView DFTTextView mDate;
    @BindView AppCompatButton mButton;

    DFTMarketReportVH(View itemView) {
      super(itemView);
    }

    void setTitle(String title) {
      mTitle.setText(title);
      mTitle.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.INVISIBLE);
    }

    void setSummary(String summary) {
      boolean isEmpty = TextUtils.isEmpty(summary);
      mText.setText(!isEmpty ? DeviceUtils.fromHtml(summary) : null);
      mText.setVisibility(!isEmpty ? View.VISIBLE : View.INVISIBLE);
    }

    void setDate(Date date) {
      boolean isDateValid = date != null;
      mDate.setText(isDateValid ? DateFormatter.formatDate(getItemView().getContext(), date) : null);
      mDate.setVisibility(isDateValid ? View.VISIBLE : View.INVISIBLE);
    }
  }
}
