package nl.lantabex.dft.mvp.horizontalmarkets;

import android.content.Context;
import android.support.v4.f.k;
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
import nl.lantabex.dft.di3.Injectable;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.dialog.EdgeTransformers;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.ui.activity.BaseActivity;
import nl.lantabex.dft.ui.custom.ItemViewHolder;
import nl.lantabex.dft.utils.ColourTextFormatter;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class DFTHorizontalMarketsAdapterPresenter extends RecyclerView.Adapter
    implements Injectable, Observer {

  private HorizontalMarketsView model;
  private NodeIndexCallback listener;

  DialogPresenter dialogManager;

  private Subscription subscription = Subscriptions.a();

  // Lookup of markets by id and of each market's adapter position
  private final k<Market> marketsById = new k<>(16);
  private final SparseIntArray idToPosition = new SparseIntArray(16);

  // Receives stock updates for the listed markets
  private final Observer<StockItem> dataObserver = new Observer<StockItem>() {
    @Override public void b_(StockItem stockItem) {
      applyStockUpdate(stockItem);
    }

    @Override public void f_() {
      DFTHorizontalMarketsAdapterPresenter.this.f_();
    }

    @Override public void a(Throwable throwable) {
      DFTHorizontalMarketsAdapterPresenter.this.a(throwable);
    }

    private void applyStockUpdate(StockItem stockItem) {
      final int id = stockItem.getId();

      Market market = marketsById.a(id);
      if (market != null && market.getId() == id) {
        market.setBadge(stockItem);

        // Update the view
        int position = idToPosition.get(id);
        c(position);
      }
    }
  };

  public DFTHorizontalMarketsAdapterPresenter(NodeIndexCallback listener) {
    this.cacheBootstrap(DFTApplication.getInstance().getComponent());
    this.model = new HorizontalMarketsModel();

    this.listener = listener;
    this.subscribe();
  }

  @Override public void cacheBootstrap(AppComponent component) {
    component.inject(this);
  }

  @Override public void a(RecyclerView.ViewHolder holder, int position) {
    this.bindViewHolder((DFTMarketVH) holder, position);
  }

  @Override public RecyclerView.ViewHolder b(ViewGroup parent, int viewType) {
    return this.createViewHolder(parent, viewType);
  }

  @SuppressWarnings("unchecked")
  @Override public void b_(Object markets) {
    setMarkets((List<Market>) markets);
  }

  public DFTMarketVH createViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_horizontal_market, parent, false);

    return new DFTMarketVH(view);
  }

  public void bindViewHolder(final DFTMarketVH holder, int position) {
    int index = idToPosition.indexOfValue(position);
    int id = idToPosition.keyAt(index);
    final Market market = marketsById.a(id);

    holder.bind(market);

    holder.a.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (model.isValid()) {
          if (listener != null) {
            listener.onNodeIndex(market, holder.e());
          }

        } else if (listener != null) {
          listener.onLockedNodeIndex(holder.e(), market, null);
        }
      }
    });
  }

  public void unsubscribe() {
    if (subscription != null && !subscription.b()) {
      subscription.t_();
    }
  }

  public void reset() {
    model.refreshMarkets();

    marketsById.c();
    idToPosition.clear();

    e();
  }

  public void subscribe() {
    unsubscribe();

    Observable<List<Market>> _markets = model.loadMarkets()
        .a(EdgeTransformers.<List<Market>>ioToMainThread())

        /**
         * Shared by both chains below, the one that creates
         * the list and the one that fetches stock items.
         */
        .i();

    /**
     * Apply the market list to the view
     */
    Subscription showLocalMarketsOneShot = _markets
        .a(EdgeTransformers.<List<Market>>ioToMainThread())
        .a(this);

    /**
     * Stream stock items for the markets in the list
     * as they arrive.
     */
    Subscription showMarketBadges = model.transformMarkets(_markets)
        .g()
        .a(EdgeTransformers.<StockItem>ioToMainThread())
        .a(dataObserver);

    subscription = new CompositeSubscription(showLocalMarketsOneShot, showMarketBadges);
  }

  @Override public void f_() {
    d.a.a_2.a("onCompleted()");
  }

  @Override public void a(Throwable throwable) {
    d.a.a_2.a(throwable, throwable.getMessage());
  }

  public void setMarkets(final List<Market> markets) {
    final int oldSize = a();

    final DiffUtil.DiffResult diffResult = DiffUtil.a(
        new DiffUtil.Callback() {
          @Override public int a() {
            return oldSize;
          }

          @Override public int b() {
            return markets.size();
          }

          @Override public boolean a(int oldPos, int newPos) {
            return marketsById.a(idToPosition.keyAt(idToPosition.indexOfValue(oldPos))).getId()
                == markets.get(newPos).getId();
          }

          @Override public boolean b(int oldItemPos, int newItemPos) {
            return a(oldItemPos, newItemPos);
          }
        }, true
    );

    marketsById.c();
    idToPosition.clear();

    final int size = markets.size();
    for (int i = 0; i < size; i++) {
      Market market = markets.get(i);

      marketsById.b(market.getId(), market);
      idToPosition.put(market.getId(), i);
    }

    diffResult.a(this);
  }

  @Override public int a() {
    return marketsById.b();
  }

  class DFTMarketVH extends ItemViewHolder implements View.OnClickListener {

    @BindView TextView mName, mValue, mChange;
    @BindView CheckBox mIsFavourited;

    private Market market;
    private final TextView[] valueViews = {mValue, mChange};

    private double lastValue = Double.NaN;
    private double lastChange = Double.NaN;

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
      }

      marketId = market.getId();
    }

    private void updateValues(StockItem stockItem) {
      boolean refreshed = false;

      final double value = stockItem.getRelativePriceDelta();
      final double change = stockItem.getLastPrice();
      final boolean hasBeenUpdated = stockItem.getId() == marketId;

      if (lastValue != value) {
        lastValue = value;
        refreshed = true;
      }
      if (lastChange != change) {
        lastChange = change;
        refreshed = true;
      }

      // Only animate colours when the values of the same market changed
      updateDisplay(hasBeenUpdated && refreshed);
    }

    private void updateDisplay(boolean refreshColours) {
      int displayIndex;

      if (Double.isNaN(lastValue)) {
        displayIndex = 2;
      } else if (lastValue >= 0) {
        displayIndex = 0;
      } else {
        displayIndex = 1;
      }

      CharSequence[] strings = {
          Double.isNaN(lastChange) ? null
              : String.format(Locale.ENGLISH, "%.2f", lastChange),
          Double.isNaN(lastValue) ? null
              : String.format(Locale.ENGLISH, "%.2f%%", lastValue * 100D)
      };

      if (refreshColours) {
        ColourTextFormatter.applyAnimated(a, displayIndex, valueViews, strings);

      } else {
        ColourTextFormatter.apply(a.getContext(), displayIndex, valueViews, strings);
      }
    }

    @Override public void onClick(View view) {
      if (model.isValid()) {
        model.updateMarket(market, mIsFavourited.isChecked());

      } else {
        mIsFavourited.setChecked(false);

        // Show an error dialog instead
        if (getContext2() != null) {
          Context context = getContext2();
          dialogManager.showOkCancelDialog(R.string.dialog_error_title,
              R.string.dialog_error_body_favourite,
              R.string.dialog_error_button_ok, null,
              ((BaseActivity) context).getSupportFragmentManager());
        }
      }
    }
  }
}
