/*
 * Shows a section's videos as list rows and drives their loading. VideoListInteractor loads edges and
 * hands them back through updateEdges, which merges them with the current rows and stores the last
 * edge's cursor for the next page. start and refresh reset state and then call onLoadMore(), which builds a
 * query from itemConfig. When pagination is on, onLoadMore() asks the interactor to load with the stored
 * cursor; otherwise it loads without one. Pagination is on only after attachRecyclerView has built
 * a paginator for a view that already has an adapter. Each row holder binds a video's title,
 * poster, date and length, and vertical rows also get a stock block fed by two subscriptions.
 */
package nl.lantabex.dft.mvp.video.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.lantabex.dft.R;
import nl.lantabex.dft.adapters.creators.DFTLoadingItemCreator;
import nl.lantabex.dft.callbacks.VideoCallback;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTImage;
import nl.lantabex.dft.models.DFTMainSection;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.DFTVideo;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.models.enums.Orientation;
import nl.lantabex.dft.models.graphql.ArticleQueries.DefaultSectionQuery;
import nl.lantabex.dft.ui.custom.DFTAspectRatioImageView;
import nl.lantabex.dft.ui.custom.DFTTextView;
import nl.lantabex.dft.ui.custom.ItemViewHolder;
import nl.lantabex.dft.utils.ColourTextFormatter;
import nl.lantabex.dft.utils.DateFormatter;
import nl.lantabex.dft.utils.DeviceUtils;
import nl.lantabex.dft.utils.IsinValidator;

import rx.Observable;
import rx.Observer;

/**
 * RecyclerView adapter that also acts as the presenter of its video list.
 *
 * Binds and inflates views for each {@link DFTEdge} defined by the current adapter's state.
 *
 * Once attached to a {@link RecyclerView}, further pages are loaded on demand and shown with
 * the {@link DFTLoadingItemCreator}.
 */
public class DFTVideoAdapterPresenter extends RecyclerView.Adapter
    implements com.paginate.Paginate.Callbacks, VideoListPresenter {

  /**
   * Rows in display order. getItemCount() reports the size of this list and bindVideo reads from it by
   * position, so its contents are replaced only inside updateEdges, right before diff.dispatchUpdatesTo(this).
   */
  private final List<DFTEdge> edges = new ArrayList<>();

  /**
   * Built with this instance so its callbacks can reach setLoading and updateEdges. Its repository
   * fields stay null until injection fills them.
   */
  private final VideoListInteractor interactor = new VideoListInteractor(this);

  private final String sectionId;
  private final VideoCallback listener;
  /**
   * Fixed for the adapter's life. getItemViewType(int) maps it to a row type, and bindVideo fills the summary
   * and stock block only for VERTICAL.
   */
  private final Orientation viewType;
  /**
   * onLoadMore() calls build on this on every load, after setCursor when pagination is on.
   */
  private final DefaultSectionQuery itemConfig;

  /**
   * Set true in attachRecyclerView and never set back to false here. It decides whether onLoadMore() loads
   * by cursor.
   */
  private boolean paginationEnabled = false;
  /**
   * Reported by isLoading(). onLoadMore() and setLoading(true) set it; it is cleared only through
   * setLoading(false), which the interactor's onCompleted calls.
   */
  private boolean loading = false;
  /**
   * Makes the next updateEdges replace the rows instead of appending to them. That call resets the
   * flag.
   */
  private boolean clearOnNextLoad = false;

  private com.paginate.Paginate paginator;
  /**
   * Cursor of the last edge in the latest page. It is null after a clearing refresh and an empty
   * string after a null or empty page; both make hasLoadedAllItems() true.
   */
  private String cursor;

  public DFTVideoAdapterPresenter(VideoCallback listener, Orientation viewType, String section,
      DefaultSectionQuery query) {
    // The same callback also receives load errors from the interactor through onVideoError.
    interactor.setErrorHandler(listener);
    this.viewType = viewType;
    this.listener = listener;
    this.itemConfig = query;
    this.sectionId = section;
  }

  /**
   * Every holder comes from inflateViewHolder, so this cast holds.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindVideo((DFTVideoVH) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  /**
   * Loads the section from scratch when nothing is cached for it yet.
   */
  public void start() {
    // A load happens here only when the cache is empty; with cached edges nothing is requested.
    // clearContent runs before refresh, so rows and cache are emptied and loading is shown before
    // the request goes out.
    if (interactor.isCacheEmpty(sectionId)) {
      setRefreshing(false);
      clearContent();
      refresh(true);
    }
  }

  /**
   * Merges the loaded edges into the adapter, replacing the current ones after a clearing refresh.
   *
   * @param edges The list of {@link DFTEdge} that will be used to update the adapter.
   */
  void updateEdges(List<DFTEdge> edges) {
    // The old row count is read before any list changes, and the callback below reports it as the
    // old size. Example: 20 rows plus a page of 10 gives old size 20 and new size 30. Positions
    // 0–19 match by id, so only the last 10 are new. With clearOnNextLoad set, the new size is
    // just 10.
    final int offset = getItemCount();
    final List<DFTEdge> cached = new ArrayList<>(this.edges);
    final List<DFTEdge> next = new ArrayList<>();

    if (clearOnNextLoad) {
      clearOnNextLoad = false;
      // cached already holds a copy of the old rows, so the callback still compares against them.
      this.edges.clear();
    } else {
      next.addAll(this.edges);
    }

    if (edges != null) {
      next.addAll(edges);
    }

    android.support.v7.util.DiffUtil.DiffResult diff =
        android.support.v7.util.DiffUtil.calculateDiff(new android.support.v7.util.DiffUtil.Callback() {
          @Override public int getOldListSize() {
            return offset;
          }

          @Override public int getNewListSize() {
            return next.size();
          }

          // Two edges match when both carry the same non-null ad type. Otherwise they match when
          // both have nodes with equal ids, so an edge with no ad type and no node never matches.
          @Override public boolean areItemsTheSame(int i, int j) {
            boolean same;
            DFTEdge oldEdge = cached.get(i);
            DFTEdge newEdge = next.get(j);

            if (oldEdge.getAdType() != null && oldEdge.getAdType() == newEdge.getAdType()) {
              same = true;
            } else {
              DFTNode oldNode = oldEdge.getNode();
              DFTNode newNode = newEdge.getNode();
              same = oldNode != null && newNode != null && TextUtils.equals(oldNode.getId(), newNode.getId());
            }
            return same;
          }

          // Content equality reuses the identity test, so matched rows get no separate content
          // comparison.
          @Override public boolean areContentsTheSame(int i, int j) {
            return areItemsTheSame(i, j);
          }
        }, true);

    // The new rows are in place before diff.dispatchUpdatesTo(this) runs with this adapter, so anything it calls
    // back into, such as getItemCount() or bindVideo, sees the new list.
    this.edges.clear();
    this.edges.addAll(next);

    diff.dispatchUpdatesTo(this);

    // paginator.setHasMoreDataToLoad receives whether this page held any edges; a null or empty page passes false.
    if (paginationEnabled && paginator != null) {
      boolean hasItem = edges != null && !edges.isEmpty();
      paginator.setHasMoreDataToLoad(hasItem);
    }

    // The cursor comes from the page just loaded, not from the merged list. An empty page stores
    // "", which makes hasLoadedAllItems() true.
    this.cursor = lastCursor(edges);
  }

  /**
   * When defined a {@link RecyclerView} connects with the pagination helper to allow the adapter
   * to move forward on each pagination request ({@link #onLoadMore()}.
   *
   * @param view RecyclerView to add the pagination to.
   */
  public void attachRecyclerView(RecyclerView view) {
    // Only a view that already has an adapter gets a paginator; otherwise nothing changes. Any
    // earlier paginator is released first, so attaching again leaves a single one.
    if (hasAdapter(view)) {
      releasePaginator();

      // Passes this instance, which implements com.paginate.Paginate.Callbacks, along with a DFTLoadingItemCreator.
      paginator = com.paginate.Paginate.with(view, this)
          .setLoadingTriggerThreshold(2)
          .addLoadingListItem(true)
          .setLoadingListItemCreator(new DFTLoadingItemCreator())
          .build();
      // The paginator's adapter passes no recycling on, so a recycled row ends its stock requests here.
      view.setRecyclerListener(new RecyclerView.RecyclerListener() {
        @Override public void onViewRecycled(RecyclerView.ViewHolder holder) {
          if (holder instanceof DFTVideoVH) {
            ((DFTVideoVH) holder).clearStock();
          }
        }
      });

      // Set only after the paginator exists, so onLoadMore() never takes the cursor path before pagination
      // is attached.
      paginationEnabled = true;
    }
  }

  /**
   * Cancels any running load and requests items again.
   *
   * When @param clear is true the cursor is reset to null and the current items are replaced
   * by the next loaded ones.
   *
   * @param clear if true the current items are replaced on the next load.
   */
  public void refresh(boolean clear) {
    // The flag is set before onLoadMore() runs, so it applies to whichever page arrives next. With clear
    // false, the stored cursor is kept and the new edges are appended after the current rows.
    this.clearOnNextLoad = clear;
    if (clear) {
      this.cursor = null;
    }

    // Ends the interactor's current subscription before the next request replaces it.
    cancelLoad();
    onLoadMore();
  }

  private boolean hasAdapter(RecyclerView view) {
    return view != null && view.getAdapter() != null;
  }

  /**
   * A null poster gives null, which setImage treats as no image.
   */
  private String thumbnailOf(DFTImage thumbnail) {
    return thumbnail != null ? thumbnail.getThumbnail() : null;
  }

  @Override public int getItemCount() {
    return edges.size();
  }

  /**
   * The type depends only on viewType, never on position. Any value other than HORIZONTAL or
   * VERTICAL throws here, when the first row is asked for.
   */
  @Override public int getItemViewType(int position) {
    switch (viewType) {
      case HORIZONTAL:
        return Orientation.HORIZONTAL.getType();
      case VERTICAL:
        return Orientation.VERTICAL.getType();
      default:
        throw new IllegalStateException("Video view-type is not set or is incorrectly defined @ "
            + Orientation.class.getSimpleName());
    }
  }

  public DFTVideoVH inflateViewHolder(ViewGroup parent, int viewType) {
    // Any type other than the horizontal one gets the vertical layout.
    int layout = viewType == Orientation.HORIZONTAL.getType()
        ? R.layout.row_horizontal_video
        : R.layout.row_vertical_video;

    View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

    return new DFTVideoVH(view);
  }

  public void bindVideo(final DFTVideoVH viewHolder, int position) {
    // Expects every edge to carry a node whose video edge has at least one video. Only the first
    // video is shown.
    DFTNode node = edges.get(position).getNode();
    final DFTVideo video = node.getVideoEdge().getVideos().get(0);
    if (this.viewType == Orientation.VERTICAL) {
      viewHolder.setSummary(video.getDescription());

      DFTMainSection mainSection = node.getMainSection();
      String stockName = mainSection != null ? mainSection.getName() : null;
      // The stock block appears only when the main section's name passes IsinValidator. A missing
      // section passes null to it.
      boolean isValid = IsinValidator.isValid(stockName);

      if (isValid) {
        viewHolder.setStockVisible(true);
        viewHolder.loadStock(stockName);
      } else {
        // Hiding is not enough on its own: a reused holder may still hold another row's requests
        // and texts, and clearStock ends and blanks them.
        viewHolder.setStockVisible(false);
        viewHolder.clearStock();
      }
    }

    viewHolder.setTitle(video.getTitle());
    viewHolder.setImage(thumbnailOf(video.getPoster()));
    viewHolder.setPublishDate(video.getTimestamp());
    viewHolder.setLength(video.getDuration());

    // A new listener is set on every bind so the click uses this row's video, and viewHolder.getAdapterPosition()
    // is read at click time. When isUserLocked is true the click goes to onVideo; otherwise
    // it goes to onData with a null third argument.
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (interactor.isValid()) {
          if (listener != null) {
            listener.onVideo(viewHolder.getAdapterPosition(), video);
          }
        } else {
          listener.onData(viewHolder.getAdapterPosition(), video, null);
        }
      }
    });
  }

  /**
   * Stores the flag that isLoading() reports and mirrors it on the listener's loading indicator.
   */
  public void setLoading(boolean loading) {
    this.loading = loading;

    if (listener != null) {
      if (loading) {
        listener.onVideoStarted();
      } else {
        listener.onVideoFinished();
      }
    }
  }

  public void setRefreshing(boolean refreshing){}

  public void cancelLoad() {
    interactor.unsubscribe();
  }

  /**
   * Unbinds and drops the current {@link #paginator}, if any.
   */
  public void releasePaginator() {
    if (paginator != null) {
      paginator.unbind();
      paginator = null;
    }
  }

  /**
   * Shows loading, empties the interactor's cache and the rows, and then calls notifyDataSetChanged() on this adapter
   * once the list is empty.
   */
  public void clearContent() {
    setLoading(true);
    interactor.clearCache(sectionId);

    edges.clear();
    notifyDataSetChanged();
  }

  @Override public void attachView(MvpView view) {
  }

  @Override public void detachView(boolean pullToRefresh) {
  }

  /**
   * With pagination on, this method shows loading and sets the flag itself, then queries with the
   * current cursor, which is null on the first or a cleared load. Without pagination, it builds
   * the query without a cursor, and the interactor's loadVideos turns loading on.
   */
  @Override public void onLoadMore() {
    if (this.paginationEnabled) {
      if (listener != null) {
        listener.onVideoStarted();
      }
      loading = true;
      String query = itemConfig.setCursor(cursor).build();
      interactor.loadVideosWithCursor(sectionId, query, cursor);
    } else {
      String query = itemConfig.build();
      interactor.loadVideos(sectionId, query);
    }
  }

  @Override public boolean isLoading() {
    return loading;
  }

  /**
   * True while the cursor is null or empty, that is before the first page, after a clearing
   * refresh, or after an empty page.
   */
  @Override public boolean hasLoadedAllItems() {
    return TextUtils.isEmpty(cursor);
  }

  /**
   * Returns the last edge's cursor, or "" for a null or empty list. A last edge with a null cursor
   * gives null.
   */
  private static String lastCursor(List<DFTEdge> edges) {
    return edges != null && !edges.isEmpty() ? edges.get(edges.size() - 1).getCursor(): "";
  }

  /**
   * Row holder whose views are set by DFTVideoAdapterPresenter$DFTVideoVH_ViewBinding. The summary
   * and stock views are null-checked before every use.
   */
  class DFTVideoVH extends ItemViewHolder {

    @BindView(R.id.row_video_image) DFTAspectRatioImageView mImage;
    @BindView(R.id.row_video_length) DFTTextView mLength;
    @BindView(R.id.row_video_title) DFTTextView mTitle;

    @BindView(R.id.row_video_summary) DFTTextView mSummary;
    @BindView(R.id.row_video_timestamp) DFTTextView mPublishDate;

    @BindView(R.id.teaser_stock_wrapper) View mStockWrapper;

    @BindView(R.id.teaser_stock_title) DFTTextView mStockTitle;
    @BindView(R.id.teaser_stock_value) DFTTextView mStockValue;
    @BindView(R.id.teaser_stock_change) DFTTextView mStockChange;

    /**
     * Last quote time seen, compared with each new quote in updateQuote.
     */
    private long timestamp;
    /**
     * Id of the stock whose quote was last shown; it is 0 until the first quote arrives.
     */
    private int lastId;

    /**
     * NaN means no value yet. updateStockViews then shows no text and uses colour index 2.
     */
    private double changePercent = Double.NaN;
    private double stockPrice = Double.NaN;

    /**
     * Holds both requests from loadStock so clearStock can end them together.
     */
    private rx.Subscription subscriptions = rx.subscriptions.Subscriptions.empty();

    /**
     * Shared by every loadStock call on this holder. It writes the market name to the title view,
     * if that view exists, and hands completion and errors to Timber.
     */
    private final Observer<Market> stockSubscriber = new Observer() {
      @Override public void onNext(Object o) {
        showMarket((Market) o);
      }

      @Override public void onCompleted() {
        timber.log.Timber.d("onCompleted");
      }

      @Override public void onError(Throwable error) {
        timber.log.Timber.e(error, error.getMessage());
      }

      public void showMarket(Market market) {
        if (mStockTitle != null) {
          mStockTitle.setText(market.getName());
        }
      }
    };

    /**
     * Shows each quote and then stores its id, so a later quote with the same id can animate.
     */
    private final Observer<StockItem> quoteSubscriber = new Observer() {
      @Override public void onNext(Object o) {
        showQuote((StockItem) o);
      }

      @Override public void onCompleted() {
        timber.log.Timber.d("onCompleted");
      }

      @Override public void onError(Throwable error) {
        timber.log.Timber.e(error, error.getMessage());
      }

      public void showQuote(StockItem stockItem) {
        updateQuote(stockItem);
        lastId = stockItem.getId();
      }
    };

    private final TextView[] stockViews = new TextView[] {
        mStockValue, mStockChange
    };

    DFTVideoVH(View itemView) {
      super(itemView);
    }

    public void setTitle(String title) {
      mTitle.setText(title);
      // Empty text hides the view with INVISIBLE, so the row keeps its space.
      mTitle.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);
    }

     void setSummary(String summary) {
      if (mSummary != null) {
        // The text shown is stripped of HTML, but visibility is judged from the raw description.
        mSummary.setText(DeviceUtils.stripHtml(summary));
        mSummary.setVisibility(TextUtils.isEmpty(summary) ? View.INVISIBLE : View.VISIBLE);
      }
    }

     void setLength(String length) {
      mLength.setText(length);
      mLength.setVisibility(TextUtils.isEmpty(length) ? View.INVISIBLE : View.VISIBLE);
    }

     void setImage(String imageUrl) {
      if (!TextUtils.isEmpty(imageUrl)) {
        Picasso.with(getItemView().getContext())
            .load(imageUrl)
            .into(mImage);

        mImage.setVisibility(View.VISIBLE);
      } else {
        // With no URL the old drawable is removed, so a reused row does not keep another video's
        // poster.
        mImage.setImageDrawable(null);
        mImage.setVisibility(View.INVISIBLE);
      }
    }

     void setPublishDate(Date date) {
      Context context = getItemView().getContext();
      String timestamp = DateFormatter.formatRelativeTimestamp(context, date);
      mPublishDate.setText(timestamp);
      // Visibility follows the formatted text, so a date that formats to empty hides the view.
      mPublishDate.setVisibility(TextUtils.isEmpty(timestamp) ? View.INVISIBLE : View.VISIBLE);
    }

     void setStockVisible(boolean isVisible) {
      if (mStockWrapper != null) {
        mStockWrapper.setVisibility(isVisible ? View.VISIBLE : View.GONE);
      }
    }

    /** Loads the stock's market name and keeps its quote updated. */
     void loadStock(String stockName) {
      // Ends the previous row's requests and blanks its texts first, because holders are reused.
      clearStock();
      // marketAsync is subscribed twice: once for the name, and once through fetchQuotes as the
      // source of the quote requests.
      Observable<Market> marketAsync = interactor.getStock(stockName).share();

      rx.Subscription marketRequest =
          marketAsync.subscribe(stockSubscriber);

      rx.Subscription quotesRequest =
          interactor.fetchQuotes(marketAsync)
              .onBackpressureBuffer(11L, null, rx.BackpressureOverflow.ON_OVERFLOW_DROP_OLDEST)
              .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(quoteSubscriber);

      // Replaces the field so clearStock can end both requests; the previous value was already
      // ended above.
      subscriptions = new rx.subscriptions.CompositeSubscription(marketRequest, quotesRequest);
    }

     void clearStock() {
      if (subscriptions != null && !subscriptions.isUnsubscribed()) {
        subscriptions.unsubscribe();
      }

      // Texts are blanked even when no request ran, so a row without stock data shows nothing.
      if (mStockTitle != null) {
        mStockTitle.setText(null);
      }
      if (mStockValue != null) {
        mStockValue.setText(null);
      }
      if (mStockChange != null) {
        mStockChange.setText(null);
      }
    }

    /** Animates only when the quote is for the same stock and one of its values changed. */
    private void updateQuote(StockItem stockItem) {
      // Change, price and time are each compared with the stored value and stored when different.
      // Animation needs a change and an id equal to the last shown one. Example: the first quote,
      // id 7, arrives while lastId is 0, so byId is false and the values are set without
      // animation; lastId then becomes 7. A NaN delta always counts as changed, because NaN never
      // equals itself.
      double change = stockItem.getRelativePriceDelta();
      double price = stockItem.getLastPrice();
      long timestamp = stockItem.getLastUpdated();
      boolean byId = stockItem.getId() == lastId;

      boolean updated = false;
      if (changePercent != change) {
        updated = true;
        changePercent = change;
      }

      if (stockPrice != price) {
        updated = true;
        stockPrice = price;
      }

      if (this.timestamp != timestamp) {
        updated = true;
        this.timestamp = timestamp;
      }

      updateStockViews(byId && updated);
    }

    private void updateStockViews(boolean animate) {
      int colorIndex;
      // Colour index 2 means no change value, 0 means zero or positive, and 1 means negative.
      // Example: a change of 0.0153 gives index 0 and "1.53%", and a price of 12.5 gives "12.50".
      if (Double.isNaN(changePercent)) {
        colorIndex = 2;
      } else if (changePercent >= 0) {
        colorIndex = 0;
      } else {
        colorIndex = 1;
      }

      String price = Double.isNaN(stockPrice) ? null : String.format(Locale.ENGLISH, "%.2f", stockPrice);
      String percent = Double.isNaN(changePercent) ? null : String.format(Locale.ENGLISH, "%.2f%%", changePercent * 100);
      // Without a value view, only the percent text is passed.
      CharSequence[] parts = mStockValue != null
          ? new CharSequence[] { price, percent }
          : new CharSequence[] { percent };

      // Both paths get the same colour index, views and parts; they differ only in the flash
      // animation.
      if (animate) {
        ColourTextFormatter.animateTextChangeWithFlash(itemView, colorIndex, stockViews, parts, false);
      } else {
        ColourTextFormatter.setTextWithColor(itemView.getContext(), colorIndex, stockViews, parts);
      }
    }
  }
}
