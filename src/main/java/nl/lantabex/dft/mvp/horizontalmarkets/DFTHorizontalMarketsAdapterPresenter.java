/*
 * RecyclerView adapter that lists markets with live price badges. The constructor injects the
 * dialog presenter, creates the model and subscribes. subscribe shares one market load between two
 * chains. The first delivers the list to onNext, and then to setMarkets, which diffs old against
 * new and rebuilds two lookups: id to market, and id to position. The second turns the list into
 * ids and streams StockItems to dataObserver, which sets the badge on the matching market and
 * redraws its row. Rows are bound by finding the id whose stored position equals the adapter
 * position. The favourite checkbox updates the model only when it is valid.
 */
package nl.lantabex.dft.mvp.horizontalmarkets;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;
import java.util.Locale;

import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.R;
import nl.lantabex.dft.callbacks.NodeIndexCallback;
import nl.lantabex.dft.di.Injectable;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.dialog.EdgeTransformers;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.ui.base.BaseActivity;
import nl.lantabex.dft.ui.custom.ItemViewHolder;
import nl.lantabex.dft.utils.ColourTextFormatter;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class DFTHorizontalMarketsAdapterPresenter extends RecyclerView.Adapter
    implements Injectable, Observer {

  private HorizontalMarketsContract model;
  private NodeIndexCallback listener;

  /**
   * Package-private so HorizontalMarketsPresenterMembersInjector can set it; it is filled by the
   * inject call at the top of the constructor, before any row can be clicked.
   */
  DialogPresenter dialogManager;

  private Subscription subscription = Subscriptions.empty();

  // Lookup of markets by id and of each market's adapter position
  private final SparseArrayCompat<Market> marketsById = new SparseArrayCompat<>(16);
  /**
   * Both lookups are keyed by market id. For example, the list [id 7, id 3] gives marketsById
   * {3→m3, 7→m7} and idToPosition {3→1, 7→0}. They are always cleared and refilled together.
   */
  private final SparseIntArray idToPosition = new SparseIntArray(16);

  // Receives stock updates for the listed markets
  private final Observer<StockItem> dataObserver = new Observer<StockItem>() {
    @Override public void onNext(StockItem stockItem) {
      applyStockUpdate(stockItem);
    }

    @Override public void onCompleted() {
      DFTHorizontalMarketsAdapterPresenter.this.onCompleted();
    }

    @Override public void onError(Throwable throwable) {
      DFTHorizontalMarketsAdapterPresenter.this.onError(throwable);
    }

    private void applyStockUpdate(StockItem stockItem) {
      final int id = stockItem.getId();

      Market market = marketsById.get(id);
      // Updates for ids not in the current list are ignored; the matching market keeps the badge,
      // so later rebinds show it too.
      if (market != null && market.getId() == id) {
        market.setBadge(stockItem);

        // Update the view
        int position = idToPosition.get(id);
        // Both lookups are rebuilt together, so a market found above always has a stored position
        // here.
        notifyItemChanged(position);
      }
    }
  };

  public DFTHorizontalMarketsAdapterPresenter(NodeIndexCallback listener) {
    // Injection must come first, because row clicks use dialogManager and subscribe may deliver
    // data at any time afterwards.
    this.inject(DFTApplication.getInstance().getComponent());
    this.model = new HorizontalMarketsModel();

    this.listener = listener;
    this.subscribe();
  }

  @Override public void inject(AppComponent component) {
    component.inject(this);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    this.bindViewHolder((DFTMarketVH) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return this.createMarketViewHolder(parent, viewType);
  }

  @SuppressWarnings("unchecked")
  @Override public void onNext(Object markets) {
    setMarkets((List<Market>) markets);
  }

  public DFTMarketVH createMarketViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_horizontal_market, parent, false);

    return new DFTMarketVH(view);
  }

  public void bindViewHolder(final DFTMarketVH holder, int position) {
    // SparseIntArray keeps keys sorted by id, so the position is found by a linear search on
    // values. With {3→1, 7→0}, position 0 is at index 1, which gives key 7 and then m7.
    int index = idToPosition.indexOfValue(position);
    int id = idToPosition.keyAt(index);
    final Market market = marketsById.get(id);

    holder.bind(market);

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Valid means the user-locked preference is set: the listener gets onNodeIndex(market,
        // position). Otherwise it gets onData(position, market, null).
        if (model.isValid()) {
          if (listener != null) {
            listener.onNodeIndex(market, holder.getAdapterPosition());
          }

        } else if (listener != null) {
          listener.onData(holder.getAdapterPosition(), market, null);
        }
      }
    });
  }

  /**
   * subscription is the composite of both chains, so this stops the list and the badge stream
   * together.
   */
  public void unsubscribe() {
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  /**
   * Clears the repository's markets and both lookups, then redraws empty; it does not subscribe
   * again by itself.
   */
  public void reset() {
    model.refreshMarkets();

    marketsById.clear();
    idToPosition.clear();

    notifyDataSetChanged();
  }

  public void subscribe() {
    // Stops the previous pair of chains before new ones replace them.
    unsubscribe();

    Observable<List<Market>> markets = model.loadMarkets()
        .compose(EdgeTransformers.<List<Market>>ioToMainThread())

        /**
         * Shared by both chains below, the one that creates
         * the list and the one that fetches stock items.
         */
        .share();

    /**
     * Apply the market list to the view
     */
    Subscription showLocalMarketsOneShot = markets
        .compose(EdgeTransformers.<List<Market>>ioToMainThread())
        .subscribe(this);

    /**
     * Stream stock items for the markets in the list
     * as they arrive.
     */
    Subscription showMarketBadges = model.transformMarkets(markets)
        .onBackpressureBuffer()
        .compose(EdgeTransformers.<StockItem>ioToMainThread())
        .subscribe(dataObserver);

    // Combining both chains lets a single unsubscribe end them.
    subscription = new CompositeSubscription(showLocalMarketsOneShot, showMarketBadges);
  }

  /**
   * dataObserver forwards here too, so completion or an error of the badge stream is only logged.
   */
  @Override public void onCompleted() {
    timber.log.Timber.d("onCompleted()");
  }

  @Override public void onError(Throwable throwable) {
    timber.log.Timber.e(throwable, throwable.getMessage());
  }

  public void setMarkets(final List<Market> markets) {
    // The old size is read before the lookups are rebuilt. It then stays equal to the item count
    // the RecyclerView last saw.
    final int oldSize = getItemCount();

    // The callback reads old items from the lookups, so calculateDiff must run before they are
    // cleared below. The true argument enables move detection.
    final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
        new DiffUtil.Callback() {
          @Override public int getOldListSize() {
            return oldSize;
          }

          @Override public int getNewListSize() {
            return markets.size();
          }

          @Override public boolean areItemsTheSame(int oldPos, int newPos) {
            // Finds the old market at oldPos through the same reverse position lookup used for
            // binding, then compares it with the new market by id.
            return marketsById.get(idToPosition.keyAt(idToPosition.indexOfValue(oldPos))).getId()
                == markets.get(newPos).getId();
          }

          @Override public boolean areContentsTheSame(int oldItemPos, int newItemPos) {
            // Contents count as equal whenever ids match, so the diff emits no change events for
            // kept markets. Badge changes reach rows through notifyItemChanged in dataObserver
            // instead.
            return areItemsTheSame(oldItemPos, newItemPos);
          }
        }, true
    );

    marketsById.clear();
    idToPosition.clear();

    final int size = markets.size();
    for (int i = 0; i < size; i++) {
      Market market = markets.get(i);

      // A repeated id overwrites the earlier entry in both lookups, so getItemCount counts
      // distinct ids.
      marketsById.put(market.getId(), market);
      idToPosition.put(market.getId(), i);
    }

    // Dispatched after the lookups are refilled, so any binds triggered here read the new list.
    diffResult.dispatchUpdatesTo(this);
  }

  @Override public int getItemCount() {
    return marketsById.size();
  }

  /**
   * Inner rather than static so clicks can reach the model and dialogManager.
   */
  class DFTMarketVH extends ItemViewHolder implements View.OnClickListener {

    @BindView(R.id.market_name) TextView mName;
    @BindView(R.id.market_value) TextView mValue;
    @BindView(R.id.market_change) TextView mChange;
    @BindView(R.id.market_favourited) CheckBox mIsFavourited;

    private Market market;
    /**
     * Element 0 is the price view and element 1 the change view, matching the order of the strings
     * built in updateDisplay. The array holds whatever mValue and mChange are when field
     * initialisers run, right after the superclass constructor.
     */
    private final TextView[] valueViews = {mValue, mChange};

    private double lastChange = Double.NaN;
    /**
     * NaN marks "no value yet". NaN != NaN is always true, so updateValues treats a NaN value as
     * changed every time.
     */
    private double lastPrice = Double.NaN;

    /**
     * Holds the id of the market bound before this bind: bind sets it only after updateValues has
     * run.
     */
    private int marketId;

    DFTMarketVH(View itemView) {
      super(itemView);
    }

    public void bind(Market market) {
      this.market = market;

      String title = market.getName();
      mName.setText(title);
      mName.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.INVISIBLE);
      mIsFavourited.setChecked(market.isSelected());
      mIsFavourited.setOnClickListener(this);

      final StockItem badge = market.getBadge();
      if (badge != null) {
        updateValues(badge);
      } else {
        lastChange = Double.NaN;
        lastPrice = Double.NaN;
        updateDisplay(false);
      }

      marketId = market.getId();
    }

    private void updateValues(StockItem stockItem) {
      boolean refreshed = false;

      final double change = stockItem.getRelativePriceDelta();
      final double price = stockItem.getLastPrice();
      // True only when the holder is rebound to the same market it showed before, as when
      // notifyItemChanged follows a stock update. For example, a holder last showing id 7 and
      // rebound to 7 animates; a holder reused for id 3 does not.
      final boolean hasBeenUpdated = stockItem.getId() == marketId;

      if (lastChange != change) {
        lastChange = change;
        refreshed = true;
      }
      if (lastPrice != price) {
        lastPrice = price;
        refreshed = true;
      }

      // Only animate colours when the values of the same market changed
      updateDisplay(hasBeenUpdated && refreshed);
    }

    /**
     * displayIndex is 0 for a change of zero or more, 1 for a negative change and 2 when there is
     * no change value; ColourTextFormatter receives it with the views and strings.
     */
    private void updateDisplay(boolean refreshColours) {
      int displayIndex;

      if (Double.isNaN(lastChange)) {
        displayIndex = 2;
      } else if (lastChange >= 0) {
        displayIndex = 0;
      } else {
        displayIndex = 1;
      }

      // Locale.ENGLISH fixes the decimal point. For example, price 1234.5 gives "1234.50", and
      // change -0.0123 becomes -1.23 after the multiply by 100, giving "-1.23%". A NaN value gives
      // null text.
      CharSequence[] strings = {
          Double.isNaN(lastPrice) ? null
              : String.format(Locale.ENGLISH, "%.2f", lastPrice),
          Double.isNaN(lastChange) ? null
              : String.format(Locale.ENGLISH, "%.2f%%", lastChange * 100D)
      };

      if (refreshColours) {
        ColourTextFormatter.animateTextChange(itemView, displayIndex, valueViews, strings);

      } else {
        ColourTextFormatter.setTextWithColor(itemView.getContext(), displayIndex, valueViews, strings);
      }
    }

    /**
     * The checkbox has already toggled when this runs, so isChecked is the state the user asked
     * for.
     */
    @Override public void onClick(View view) {
      if (model.isValid()) {
        model.updateMarket(market, mIsFavourited.isChecked());

      } else {
        // Reverts the toggle so the box never stays checked when the model is not valid.
        mIsFavourited.setChecked(false);

        // Show an error dialog instead
        if (getContext() != null) {
          Context context = getContext();
          // The context is cast to BaseActivity for its fragment manager, so the row must sit in a
          // BaseActivity.
          dialogManager.showOkCancelDialog(R.string.dialog_error_title,
              R.string.dialog_error_body_favourite,
              R.string.dialog_error_button_ok, null,
              ((BaseActivity) context).getSupportFragmentManager());
        }
      }
    }
  }
}
