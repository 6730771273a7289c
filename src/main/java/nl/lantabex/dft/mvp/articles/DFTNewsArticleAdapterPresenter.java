/*
 * Feeds a RecyclerView of news teasers, ad slots and sponsored articles, and drives their paged
 * loading. An endless loader calls onLoadMore, which builds a query from the cursor source or the
 * multi-section feed source and hands it to ArticlesPresenter. Pages arrive through updateEdges,
 * which diffs them into the edge list and keeps the last edge's cursor for the next request. The
 * presenter also decides item types and which article a clicked row stands for. News rows whose
 * section name is a valid ISIN subscribe to live stock quotes, and recycling a row cancels that
 * subscription or pauses its ad.
 */
package nl.lantabex.dft.mvp.articles;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.garvevo.mobilesdk.publisher.view.GarvevoBannerView;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.paginate.Paginate;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nl.lantabex.dft.R;
import nl.lantabex.dft.adapters.HeaderFooterRecyclerAdapter;
import nl.lantabex.dft.adapters.creators.DFTLoadingItemCreator;
import nl.lantabex.dft.callbacks.NodeCallback;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTMainSection;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.DFTTeaser;
import nl.lantabex.dft.models.DFTVideo;
import nl.lantabex.dft.models.DFTVideoEdge;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.models.enums.AdSlot;
import nl.lantabex.dft.models.enums.ContentType;
import nl.lantabex.dft.models.enums.ItemType;
import nl.lantabex.dft.models.enums.TitleMode;
import nl.lantabex.dft.models.graphql.ArticleQueries.DefaultSectionTeaserQuery;
import nl.lantabex.dft.models.graphql.ArticleQueries.MultipleSectionsQuery;
import nl.lantabex.dft.ui.custom.DFTAspectRatioImageView;
import nl.lantabex.dft.ui.custom.DFTTextView;
import nl.lantabex.dft.ui.custom.ItemViewHolder;
import nl.lantabex.dft.utils.ColourTextFormatter;
import nl.lantabex.dft.utils.DFTGarveVoUtil;
import nl.lantabex.dft.utils.DateFormatter;
import nl.lantabex.dft.utils.DeviceUtils;
import nl.lantabex.dft.utils.IsinValidator;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import timber.log.Timber;

/**
 * ArticlesPresenter gets this object at construction through the ArticleAdapterPresenter interface
 * so it can report back; attachView and detachView do nothing.
 */
public class DFTNewsArticleAdapterPresenter
    extends HeaderFooterRecyclerAdapter
    implements Paginate.Callbacks, ArticleAdapterPresenter {

  /**
   * Holds content rows only, without headers; the diff in updateEdges treats adapter position p as
   * index p minus the header count.
   */
  private final List<DFTEdge> edges = new ArrayList<>();
  private final boolean adEnabled;
  private final boolean showSection;
  private final ContentType contentType;
  private final ArticlesPresenter presenter;

  private Paginate endlessLoader;
  /**
   * Cursor of the last edge of the latest page. Null asks for the first page, and null or empty
   * both make hasLoadedAllItems report true.
   */
  private String cursor;
  private boolean loading = false;
  /**
   * True only between a successful attachEndlessLoader and release; while it is false, onLoadMore
   * and setLoaderEnabled do nothing.
   */
  private boolean hasLoader = false;
  private MultipleSectionsQuery feedSource;
  /**
   * When set, this source takes priority in onLoadMore; feedSource is used only otherwise, and
   * only if it has section ids.
   */
  private DefaultSectionTeaserQuery cursorSource;
  private String pageId;
  /**
   * Makes the next updateEdges replace the rows instead of appending to them; that call resets it.
   */
  private boolean clearOnNextUpdate = false;
  private NodeCallback listener;
  private String sponsorLogoUrl;

  /**
   * Multi-section feed: cursorSource stays null, so onLoadMore builds its queries from this
   * source.
   */
  public DFTNewsArticleAdapterPresenter(
      RecyclerView.LayoutManager layoutManager, boolean adEnabled, boolean showSection, String pageId,
      MultipleSectionsQuery source, ContentType contentType) {
    super(layoutManager);
    this.adEnabled = adEnabled;
    this.showSection = showSection;
    this.pageId = pageId;
    this.contentType = contentType;
    this.feedSource = source;
    presenter = new ArticlesPresenter(this.contentType, this);
  }

  /**
   * Single section paged by cursor; this source wins in onLoadMore.
   */
  public DFTNewsArticleAdapterPresenter(
      RecyclerView.LayoutManager layoutManager, boolean adEnabled, boolean showSection, String pageId,
      DefaultSectionTeaserQuery cursorSource, ContentType contentType) {
    super(layoutManager);
    this.adEnabled = adEnabled;
    this.showSection = showSection;
    this.pageId = pageId;
    this.contentType = contentType;
    this.cursorSource = cursorSource;
    presenter = new ArticlesPresenter(this.contentType, this);
  }

  public DFTNewsArticleAdapterPresenter(
      RecyclerView.LayoutManager layoutManager, boolean adEnabled, String pageId,
      ContentType contentType, DefaultSectionTeaserQuery cursorSource) {
    // Same as the cursor constructor, with the section stock line enabled (showSection true).
    this(layoutManager, adEnabled, true, pageId, cursorSource, contentType);
  }

  /**
   * Paginate needs the recycler to have an adapter already. Without one nothing is attached,
   * hasLoader stays false and onLoadMore ignores calls. Any earlier loader is unbound first, so
   * two paginators never watch the same list.
   */
  public void attachEndlessLoader(RecyclerView recycler) {
    if (hasAdapter(recycler)) {
      if (endlessLoader != null) {
        endlessLoader.unbind();
      }
      // Calls onLoadMore once scrolling comes within two items of the end, and shows a loading row
      // made by DFTLoadingItemCreator.
      endlessLoader = Paginate.with(recycler, this)
          .setLoadingTriggerThreshold(2)
          .addLoadingListItem(true)
          .setLoadingListItemCreator(new DFTLoadingItemCreator())
          .build();
      // Starts with no more data, so scrolling alone requests nothing until a page arrives or
      // reload calls onLoadMore directly.
      endlessLoader.setHasMoreDataToLoad(false);
      hasLoader = true;
    }
  }

  private boolean hasAdapter(RecyclerView recycler) {
    return recycler != null && recycler.getAdapter() != null;
  }

  public void setListener(NodeCallback listener) {
    this.listener = listener;
  }

  /**
   * Acts only when the presenter holds no articles for this page. Paging is switched off, the rows
   * and the cached category are cleared, and a first-page load starts.
   */
  public void refresh() {
    if (presenter.hasNoArticles(pageId)) {
      setLoaderEnabled(false);
      resetEdges();
      reload(true);
    }
  }

  /**
   * With clear set, the cursor is dropped, so the first page is requested and the next update
   * replaces the rows. Without it, the page after the current cursor is appended. Pending
   * presenter requests are cancelled before the new load starts.
   */
  public void reload(boolean clear) {
    clearOnNextUpdate = clear;
    if (clear) {
      cursor = null;
    }
    cancelRequests();
    onLoadMore();
  }

  public void setEdges(List<DFTEdge> edges) {
    clearOnNextUpdate = true;
    updateEdges(edges);
  }

  /**
   * Builds the new list (current rows plus the incoming page, or only the page after a clear),
   * diffs it against the shown rows and dispatches the changes, then sets paging from the page.
   * Example: header count 1, rows [A, B], incoming [C] with cursor "c3". The new list is [A, B,
   * C], one insertion is dispatched, the loader is told more may follow, and the cursor becomes
   * "c3". A null or empty page adds nothing, turns paging off and sets the cursor to "".
   */
  public void updateEdges(List<DFTEdge> edges) {
    final int oldCount = getItemCount();
    final int headerCount = getHeaderCount();
    // Copied before this.edges is cleared, because the diff callback still reads the old rows
    // afterwards.
    final List<DFTEdge> oldEdges = new ArrayList<>(this.edges);
    final List<DFTEdge> newEdges = new ArrayList<>();
    if (clearOnNextUpdate) {
      clearOnNextUpdate = false;
      this.edges.clear();
    } else {
      newEdges.addAll(this.edges);
    }
    if (edges != null) {
      newEdges.addAll(edges);
    }

    // Positions below the header count are headers and match by position. Two ads with the same
    // non-null ad type also match by position, so ad rows are kept. Other rows match by node id.
    // Contents count as equal whenever items match, so matched rows get no change events. Move
    // detection is on.
    android.support.v7.util.DiffUtil.DiffResult diffResult = android.support.v7.util.DiffUtil.calculateDiff(new android.support.v7.util.DiffUtil.Callback() {
      @Override public int getOldListSize() {
        return oldCount;
      }

      @Override public int getNewListSize() {
        return headerCount + newEdges.size();
      }

      @Override public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        boolean result = oldItemPosition == newItemPosition;
        if (oldItemPosition >= headerCount && newItemPosition >= headerCount) {
          DFTEdge oldEdge = oldEdges.get(oldItemPosition - headerCount);
          DFTEdge newEdge = newEdges.get(newItemPosition - headerCount);
          if (oldEdge.getAdType() != null && oldEdge.getAdType() == newEdge.getAdType()) {
            return result;
          }
          DFTNode oldNode = oldEdge.getNode();
          DFTNode newNode = newEdge.getNode();
          result = oldNode != null && newNode != null &&
              TextUtils.equals(oldNode.getId(), newNode.getId());
        }
        return result;
      }

      @Override public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldItemPosition, newItemPosition);
      }
    }, true);
    // The list must hold the new rows before dispatching, because the notified RecyclerView reads
    // counts and binds from it.
    this.edges.clear();
    this.edges.addAll(newEdges);
    diffResult.dispatchUpdatesTo(this);

    if (hasLoader && endlessLoader != null) {
      // More data is assumed whenever the incoming page was non-empty, whatever its cursor.
      endlessLoader.setHasMoreDataToLoad(edges != null && !edges.isEmpty());
    }
    cursor = lastCursor(edges);
  }

  public void setSponsorLogoUrl(String sponsorLogoUrl) {
    this.sponsorLogoUrl = sponsorLogoUrl;
  }

  /**
   * The presenter maps a content position to the article's index, counting only non-ad rows.
   */
  private int toArticlePosition(int position) {
    return presenter.mapPositionWithoutAds(contentType, position);
  }

  /**
   * The row type depends on the position and on whether ads are enabled; ArticlesPresenter decides
   * it.
   */
  @Override protected int getItemType(int position) {
    return presenter.resolveItemType(contentType, position, adEnabled);
  }

  protected ItemViewHolder createHolderForType(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // Any view type other than default, ad or sponsored becomes an emphasized row.
    return (viewType == ItemType.DEFAULT.getType())
        ? new DFTDefaultNewsVH(inflater.inflate(R.layout.row_vertical_news, parent, false))
        : (viewType == ItemType.AD.getType())
        ? new DFTAdVH(inflater.inflate(R.layout.dft_ad, parent, false))
        : (viewType == ItemType.SPONSORED.getType())
        ? new DFTSponsoredArticleViewHolder(
        inflater.inflate(R.layout.row_vertical_news_sponsored, parent, false))
        : new DFTEmphasizedNewsVH(inflater.inflate(R.layout.row_emph_vertical_news, parent, false));
  }

  protected void bindHolder(ItemViewHolder viewHolder, int position) {
    DFTEdge edge = edges.get(position);
    if (viewHolder instanceof DFTAdVH) {
      ((DFTAdVH) viewHolder).bindAd(edge.getViewMode(), edge.getAdType());
    } else {
      // Non-ad rows expect the edge to carry a node with a teaser; the title and relative
      // timestamp come from them.
      final DFTNode node = edge.getNode();
      DFTTeaser content = node.getTeaser();
      String time = DateFormatter.formatRelativeTimestamp(viewHolder.getContext(), node.getPublishDate());
      if (viewHolder instanceof DFTSponsoredArticleViewHolder) {
        DFTSponsoredArticleViewHolder sponsoredHolder = ((DFTSponsoredArticleViewHolder) viewHolder);
        sponsoredHolder.setTitle(content.getTitle());
        sponsoredHolder.setTimestamp(time);
        if (sponsorLogoUrl != null) {
          sponsoredHolder.loadSponsorLogo(sponsorLogoUrl);
        }
      } else {
        DFTNewsViewHolder newsHolder = ((DFTNewsViewHolder) viewHolder);
        newsHolder.setTimestamp(time);
        newsHolder.setTitle(content.getTitle());
        // The stock line shows only when sections are enabled and the main section's name is a
        // valid ISIN. Otherwise, when sections are enabled, any stock subscription left from the
        // holder's previous row is cancelled.
        if (showSection) {
          DFTMainSection section = node.getMainSection();
          String symbol = (section == null) ? null : section.getName();
          if (IsinValidator.isValid(symbol)) {
            newsHolder.setStockVisible(true);
            newsHolder.bindStock(symbol);
          } else {
            newsHolder.setStockVisible(false);
            newsHolder.unbindStock();
          }
        } else {
          newsHolder.setStockVisible(false);
        }
        boolean isEmph = viewHolder instanceof DFTEmphasizedNewsVH;
        if (isEmph) {
          ((DFTEmphasizedNewsVH) viewHolder).setSummary(node.getSummary());
        }
        DFTVideoEdge videos = node.getVideoEdge();
        int videosCount = (videos == null) ? 0 : videos.getTotalCount();
        // Without videos, only emphasized rows get the teaser thumbnail; default rows get null,
        // which hides the image. With videos, the first usable poster thumbnail is shown, with the
        // play icon only if one was found.
        if (videosCount == 0) {
          String image = (isEmph && content.getImage() != null)
              ? content.getImage().getThumbnail() : null;
          newsHolder.setImageUrl(image);
          newsHolder.setPlayVideoVisible(false);
        } else {
          String thumbnail = getVideoThumbnail(videos);
          newsHolder.setImageUrl(thumbnail);
          if (TextUtils.isEmpty(thumbnail)) {
            newsHolder.setPlayVideoVisible(false);
          } else {
            newsHolder.setPlayVideoVisible(true);
          }
        }
      }
      viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The position is read at click time, not at bind time, since rows can move after
          // binding.
          int adapterPosition = viewHolder.getAdapterPosition();
          // Removes the headers: whenever the header count is non-negative, Math.min yields the
          // position minus that count.
          adapterPosition = Math.min(adapterPosition, adapterPosition - getHeaderCount());
          int articlePosition = toArticlePosition(adapterPosition);
          // The presenter's validity picks which listener callback gets the node; without a
          // listener the click does nothing.
          if (presenter.isValid()) {
            if (listener != null) {
              listener.onNodeData(articlePosition, node, pageId);
            }
          } else if (listener != null) {
            listener.onData(articlePosition, node, pageId);
          }
        }
      });
    }
  }

  @Override public int getContentItemCount() {
    return edges.size();
  }

  /**
   * Returns the thumbnail of the first video whose poster has a non-empty one, skipping null
   * videos and posters; returns null if there is none.
   */
  private String getVideoThumbnail(DFTVideoEdge videos) {
    String image = null;
    if (videos != null && videos.getVideos() != null && videos.getVideos().size() > 0) {
      for (final DFTVideo video : videos.getVideos()) {
        if (video == null || video.getPoster() == null) {
          continue;
        }
        if (video.getPoster() != null && !TextUtils.isEmpty(video.getPoster().getThumbnail())) {
          image = video.getPoster().getThumbnail();
          break;
        }
      }
    }
    return image;
  }

  public void setPageId(final String pageId) {
    this.pageId = pageId;
  }

  public void setFeedSource(MultipleSectionsQuery feedSource) {
    this.feedSource = feedSource;
  }

  /**
   * Paginate reads this flag through isLoading so it does not request another page while one is
   * running; the listener is told of each change.
   */
  public void setLoadingState(boolean loadingState) {
    this.loading = loadingState;
    if (listener != null) {
      if (loadingState) {
        listener.onLoadStarted();
      } else {
        listener.onLoadFinished();
      }
    }
  }

  public void showError(Throwable e) {
    if (listener != null) {
      listener.onError(e);
    }
  }

  @Override public void detachView(boolean retainInstance) {
    // do nothing
  }

  /**
   * Does nothing until a loader is attached.
   */
  public void setLoaderEnabled(boolean enabled) {
    if (hasLoader) {
      endlessLoader.setHasMoreDataToLoad(enabled);
    }
  }

  public void cancelRequests() {
    presenter.unsubscribe();
  }

  /**
   * Drops the listener and unbinds the loader; after this, onLoadMore does nothing until
   * attachEndlessLoader runs again.
   */
  public void release() {
    listener = null;
    if (endlessLoader != null && hasLoader) {
      endlessLoader.unbind();
      endlessLoader = null;
      hasLoader = false;
    }
  }

  /**
   * The list is emptied without a diff, so the adapter is refreshed as a whole.
   */
  public void resetEdges() {
    if (listener != null) {
      listener.onLoadStarted();
    }
    presenter.clearCategory(pageId);
    edges.clear();
    // With the rows gone, so is the cursor after them: the list's paginator asks for no page after it.
    cursor = null;
    notifyDataSetChanged();
  }

  @Override public void attachView(MvpView view) {
    // do nothing
  }

  /**
   * Called by Paginate or by reload. The query carries the current cursor, which is null for the
   * first page.
   */
  @Override public void onLoadMore() {
    if (hasLoader) {
      if (listener != null) {
        listener.onLoadStarted();
      }
      loading = true;
      if (cursorSource != null) {
        String q = cursorSource.setCursor(cursor).build();
        presenter.loadArticles(pageId, q, cursor);
      } else {
        boolean hasFeedSource = feedSource != null;
        boolean validFeedSource = hasFeedSource && feedSource.hasSectionIds();
        if (validFeedSource) {
          String q = feedSource.setCursor(cursor).build();
          presenter.loadMultipleSectionsArticles(pageId, q, cursor);
        } else {
          // Neither source can build a query, so loading ends at once and neither the listener nor
          // Paginate waits for a result.
          if (listener != null) {
            listener.onLoadFinished();
          }
          loading = false;
        }
      }
    }
  }

  @Override public boolean isLoading() {
    return loading;
  }

  /**
   * Example: page cursors "c1", "c2" give "c2"; a null or empty page gives "".
   */
  private static String lastCursor(List<DFTEdge> edges) {
    String cursor = "";
    if (edges != null && !edges.isEmpty()) {
      DFTEdge edge = edges.get(edges.size() - 1);
      cursor = edge.getCursor();
    }
    return cursor;
  }

  /**
   * A null or empty cursor means nothing more to load.
   */
  @Override public boolean hasLoadedAllItems() {
    return TextUtils.isEmpty(cursor);
  }

  /**
   * Recycled news rows stop their stock subscriptions and recycled ad rows pause their banner.
   */
  @Override public void onViewRecycled(RecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);
    if (holder instanceof DFTNewsViewHolder) {
      ((DFTNewsViewHolder) holder).unbindStock();
    } else if (holder instanceof DFTAdVH) {
      ((DFTAdVH) holder).releaseAd();
    }
  }

  @Override protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return createHolderForType(parent, viewType);
  }

  @Override protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    bindHolder((ItemViewHolder) viewHolder, position);
  }

  /**
   * Base for default and emphasized rows: teaser image, title, timestamp, play icon and an
   * optional stock line. The stock fields keep the last shown quote, so updateStock can tell
   * whether a new one changes anything.
   */
  public abstract class DFTNewsViewHolder extends ItemViewHolder {
    @BindView(R.id.teaser_image) DFTAspectRatioImageView mImage;
    @BindView(R.id.teaser_title) DFTTextView mTitle;
    @BindView(R.id.teaser_timestamp) DFTTextView mTimestamp;
    @BindView(R.id.teaser_play_video) View mPlayVideo;

    @BindView(R.id.teaser_stock_wrapper) View mStockWrapper;
    @BindView(R.id.teaser_stock_value) DFTTextView mStockValue;
    @BindView(R.id.teaser_stock_change) DFTTextView mStockChange;
    @BindView(R.id.teaser_stock_title) DFTTextView mStockTitle;

    private long timestamp;
    /**
     * Id of the previous quote; a quote animates only if its id matches this.
     */
    private int lastId;
    /**
     * Price and change stay NaN until a quote arrives, and NaN renders as no text.
     */
    private double changePercent = Double.NaN;
    private double price = Double.NaN;
    private Subscription stockSubscription = rx.subscriptions.Subscriptions.empty();

    /**
     * Shows the market's name as the stock title; errors are only logged.
     */
    private final Observer<Market> stockNameSubscriber = new Observer<Market>() {
      @Override public void onNext(Market market) {
        mStockTitle.setText(market.getName());
      }

      @Override public void onCompleted() {
        Timber.d("onCompleted");
      }

      @Override public void onError(Throwable e) {
        Timber.e(e, e.getMessage());
      }
    };
    private final Observer<StockItem> stockQuoteSubscriber = new Observer<StockItem>() {
      @Override public void onNext(StockItem stockItem) {
        // The quote is rendered before its id is stored, so updateStock compares it against the
        // previous quote's id.
        updateStock(stockItem);
        lastId = stockItem.getId();
      }

      @Override public void onCompleted() {
        Timber.d("onCompleted");
      }

      @Override public void onError(Throwable e) {
        Timber.e(e, e.getMessage());
      }
    };

    /**
     * Value view first, then change, matching the order of the texts built in renderStock.
     */
    private final TextView stockViews[] = { mStockValue, mStockChange };

    public DFTNewsViewHolder(View itemView) {
      super(itemView);
    }

    public void setTitle(String title) {
      mTitle.setText(title);
    }

    /**
     * A null or empty URL clears and hides the image.
     */
    public void setImageUrl(String imageUrl) {
      if (TextUtils.isEmpty(imageUrl)) {
        mImage.setImageDrawable(null);
        mImage.setVisibility(View.GONE);
      } else {
        Picasso.with(itemView.getContext()).load(imageUrl).into(mImage);
        mImage.setVisibility(View.VISIBLE);
      }
    }

    public void setPlayVideoVisible(boolean visible) {
      mPlayVideo.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTimestamp(String text) {
      if (!TextUtils.isEmpty(text)) {
        mTimestamp.setText(text);
        mTimestamp.setVisibility(View.VISIBLE);
      } else {
        mTimestamp.setVisibility(View.GONE);
      }
    }

    public void setStockVisible(boolean visible) {
      mStockWrapper.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Cancels any earlier subscription first. Both the name subscriber and the quote stream use
     * the one shared market lookup. Quotes are buffered up to 11, dropping the oldest on overflow,
     * and arrive on the main thread because they update views. Both subscriptions go into one
     * composite, so unbindStock cancels them together.
     */
    public void bindStock(String symbol) {
      unbindStock();

      Observable<Market> names = presenter.loadMarketBySymbol(symbol).share();
      Subscription nameSubscription = names.subscribe(stockNameSubscriber);

      Subscription quoteSubscription = presenter.loadStockQuotes(names)
          .onBackpressureBuffer(11L, null, rx.BackpressureOverflow.ON_OVERFLOW_DROP_OLDEST)
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(stockQuoteSubscriber);

      stockSubscription = new rx.subscriptions.CompositeSubscription(nameSubscription, quoteSubscription);
    }

    /**
     * Clears the texts so a reused holder does not show the previous row's stock.
     */
    public void unbindStock() {
      if (stockSubscription != null && !stockSubscription.isUnsubscribed()) {
        stockSubscription.unsubscribe();
      }
      mStockTitle.setText(null);
      mStockValue.setText(null);
      mStockChange.setText(null);
    }

    /**
     * Animates only when the quote has the same id as the previous one and its change, price or
     * timestamp differs. Example: lastId 0, quote id 42 at price 10 renders plainly; a next quote
     * id 42 at 10.5 animates; an identical repeat renders plainly.
     */
    private void updateStock(StockItem stockItem) {
      boolean show = true;
      double nChange = stockItem.getRelativePriceDelta();
      double nValue = stockItem.getLastPrice();
      long nTimestamp = stockItem.getLastUpdated();
      if (stockItem.getId() != lastId) {
        show = false;
      }
      boolean hasChange = false;
      if (changePercent != nChange) {
        changePercent = nChange;
        hasChange = true;
      }
      if (price != nValue) {
        price = nValue;
        hasChange = true;
      }
      if (timestamp != nTimestamp) {
        timestamp = nTimestamp;
        hasChange = true;
      }
      renderStock(show && hasChange);
    }

    private void renderStock(boolean animate) {
      // The tendency passed on is 0 for a non-negative change, 1 for a negative one and 2 when no
      // change is known yet.
      int tendency;
      if (Double.isNaN(changePercent)) {
        tendency = 2;
      } else {
        tendency = (changePercent >= 0) ? 0 : 1;
      }

      // Example: price 12.5 gives "12.50"; change 0.0123 gives "1.23%".
      String price = (Double.isNaN(this.price)) ? null : String.format(Locale.ENGLISH, "%.2f", this.price);
      String percent = (Double.isNaN(changePercent)) ? null :
          String.format(Locale.ENGLISH, "%.2f%%", changePercent * 100);

      CharSequence[] texts;
      // Without a value view, only the percentage text is passed.
      if (mStockValue != null) {
        texts = new CharSequence[] { price, percent };
      } else {
        texts = new CharSequence[] { percent };
      }
      if (animate) {
        ColourTextFormatter.animateTextChangeWithFlash(itemView, tendency, stockViews, texts, false);
      } else {
        ColourTextFormatter.setTextWithColor(itemView.getContext(), tendency, stockViews, texts);
      }
    }
  }

  public class DFTDefaultNewsVH extends DFTNewsViewHolder {
    public DFTDefaultNewsVH(View itemView) {
      super(itemView);
    }
  }

  public class DFTEmphasizedNewsVH extends DFTNewsViewHolder {

    @BindView(R.id.teaser_summary) DFTTextView mSummary;

    public DFTEmphasizedNewsVH(View itemView) {
      super(itemView);
    }

    /**
     * HTML is stripped from the summary; empty text clears and hides the view.
     */
    public void setSummary(String text) {
      if (!TextUtils.isEmpty(text)) {
        mSummary.setText(DeviceUtils.stripHtml(text));
        mSummary.setVisibility(View.VISIBLE);
      } else {
        mSummary.setText("");
        mSummary.setVisibility(View.GONE);
      }
    }

    /**
     * Same handling as the base class: load and show the image, or clear and hide it when the URL
     * is empty.
     */
    @Override public void setImageUrl(String imageUrl) {
      if (!TextUtils.isEmpty(imageUrl)) {
        Picasso.with(itemView.getContext()).load(imageUrl).into(mImage);
        mImage.setVisibility(View.VISIBLE);
      } else {
        mImage.setImageDrawable(null);
        mImage.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Sponsored row: title, timestamp and sponsor logo, with no teaser image or stock line.
   */
  public class DFTSponsoredArticleViewHolder extends ItemViewHolder {

    @BindView(R.id.sponsor_logo) ImageView mSponsorLogo;
    @BindView(R.id.teaser_title) TextView mTitle;
    @BindView(R.id.teaser_timestamp) TextView mTimestamp;

    public DFTSponsoredArticleViewHolder(View itemView) {
      super(itemView);
    }

    public void setTitle(String title) {
      mTitle.setText(title);
    }

    public void setTimestamp(String text) {
      if (!TextUtils.isEmpty(text)) {
        mTimestamp.setText(text);
        mTimestamp.setVisibility(View.VISIBLE);
      } else {
        mTimestamp.setVisibility(View.GONE);
      }
    }

    public void loadSponsorLogo(String imageUrl) {
      Picasso.with(getContext())
          .load(imageUrl)
          .into(mSponsorLogo);
    }
  }

  public class DFTAdVH extends ItemViewHolder {

    private com.garvevo.mobilesdk.publisher.config.AdMediationRequest adConfig;
    @BindView(R.id.ad_container) GarvevoBannerView mAd;
    @BindView(R.id.ad_wrapper) LinearLayout mAdWrapper;
    @BindString(R.string.app_name) String mAppName;

    public DFTAdVH(View itemView) {
      super(itemView);
    }

    /**
     * Builds the banner config from the ad slot and sets a new callback on every bind. A
     * successful load makes the wrapper full width with content height; a failure sets its height
     * to 0, so an empty slot takes no space. The banner is resumed only after the config and
     * callback are in place.
     */
    public void bindAd(TitleMode titleMode, final AdSlot adType) {
      adConfig = DeviceUtils.createAdConfig(mAd.getContext(), adType);
      mAd.setAdConfiguration(adConfig);
      mAd.setViewCallback(new DFTGarveVoUtil.FixedGarvevoBannerViewCallback() {
        @Override public void onAdSuccess() {
          super.onAdSuccess();
          Timber.d("onAdSuccess()");
          mAdWrapper.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
          mAdWrapper.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        @Override public void onAdSuccessWithSignal(int... signals) {
          super.onAdSuccessWithSignal(signals);
          Timber.d("onAdSuccessWithSignal()");
          mAdWrapper.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
          mAdWrapper.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        @Override public void onAdFailure(com.garvevo.mobilesdk.publisher.ErrorCode error) {
          super.onAdFailure(error);
          Timber.d("onAdFailure()");
          mAdWrapper.getLayoutParams().height = 0;
        }

        @Override public void onAdFailureWithSignal(com.garvevo.mobilesdk.publisher.ErrorCode errorcode, int... signals) {
          super.onAdFailureWithSignal(errorcode, signals);
          Timber.d("onAdFailureWithSignal()");
          mAdWrapper.getLayoutParams().height = 0;
        }

        // Every resize the ad asks for is answered as inline.
        @Override public com.garvevo.mobilesdk.publisher.view.ExpandResult onAdWillResize(com.garvevo.mobilesdk.publisher.view.ResizeInfo resizeInfo) {
          return new com.garvevo.mobilesdk.publisher.view.ExpandResult(com.garvevo.mobilesdk.publisher.view.ResizeType.INLINE, 0L);
        }
      });
      mAd.onResume();
    }

    /**
     * Pauses the banner and removes its callback, so a late ad result no longer resizes a recycled
     * row's wrapper.
     */
    public void releaseAd() {
      mAd.onPause();
      mAd.setViewCallback(null);
    }
  }
}
