/*
 * Shows one stock's detail: title, last price, change, a favourite checkbox, and a pager of charts
 * with tabs. It reads the market id from its arguments. It asks StockDetailPresenter for the
 * header when the view is created and for a quote when LCE loading runs. The presenter answers
 * through showHeader, setData, showStockItem, setFavouriteState or showEmpty. The fragment is
 * retained and its view state holds the last quote pair, and ticking the favourite box reaches the
 * presenter only once a quote has arrived.
 */
package nl.lantabex.dft.mvp.detail.stock;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingLceViewState;

import java.util.Locale;

import nl.lantabex.dft.R;
import nl.lantabex.dft.adapters.GraphPagerAdapter;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.badge.StockItem;
import nl.lantabex.dft.models.enums.ChartRange;
import nl.lantabex.dft.ui.custom.DFTAspectRatioViewPager;
import nl.lantabex.dft.ui.custom.DFTTabLayout;
import nl.lantabex.dft.ui.custom.DFTTextView;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment;
import nl.lantabex.dft.utils.ColourTextFormatter;

public class DFTStockDetailFragment
    extends InjectedLceFragment<View, Pair<Market, Market>, StockDetailView, StockDetailPresenter>
    implements StockDetailView, CompoundButton.OnCheckedChangeListener {

  @BindView(R.id.stock_detail_title)
  DFTTextView mTitle;
  @BindView(R.id.stock_detail_value)
  DFTTextView mValue;
  @BindView(R.id.stock_detail_change)
  DFTTextView mChange;
  @BindView(R.id.stock_detail_favourite)
  CheckBox mFavourite;
  @BindView(R.id.stock_detail_tabs)
  DFTTabLayout mTabs;
  @BindView(R.id.stock_detail_graph_pager)
  DFTAspectRatioViewPager mGraphPager;

  private int marketId;
  /**
   * Last pair delivered by setData. The second market supplies the title and is the one a
   * favourite toggle refers to. Null until the first load completes.
   */
  private Pair<Market, Market> quote;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retaining the instance keeps the presenter and the quote across configuration changes.
    setRetainInstance(true);
    // Reads the id stored by DFTStockDetailActivity.start; a missing key gives 0.
    marketId = getArguments().getInt(DFTStockDetailActivity.BUNDLE_ID);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The listener is attached once the views are bound. The header request is separate from the
    // quote load and fills the graph pager.
    mFavourite.setOnCheckedChangeListener(this);
    getPresenter().loadHeader();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dft_fragment_stock_detail;
  }

  @Override
  public void inject(AppComponent appComponent) {
    appComponent.inject(this);
  }

  @Override
  public StockDetailPresenter createPresenter() {
    return new StockDetailPresenter();
  }

  @Override
  public LceViewState<Pair<Market, Market>, StockDetailView> createViewState() {
    return new RetainingLceViewState<>();
  }

  @Override
  public Pair<Market, Market> getData() {
    return quote;
  }

  @Override
  protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
    // The throwable's own message is shown unchanged, and it may be null.
    return e.getMessage();
  }

  @Override
  public void loadData(boolean pullToRefresh) {
    getPresenter().loadQuote(marketId, pullToRefresh);
  }

  @Override
  public void setData(Pair<Market, Market> data) {
    // The quote is stored before the views update, so getData and the checkbox listener see it.
    quote = data;
    mTitle.setText(data.second.getName());
    showContent();
  }

  @Override
  public void showHeader(String baseUrl, ChartRange[] timeRanges) {
    // The adapter gets the market id, the pager's aspect ratio, the base URL and the time ranges;
    // the tabs then mirror the pager's pages.
    mGraphPager.setAdapter(new GraphPagerAdapter(getActivity(), marketId, mGraphPager.getAspectRatio(), baseUrl, timeRanges));
    mTabs.setupWithViewPager(mGraphPager);
  }

  @Override
  public void showStockItem(StockItem stockItem) {
    double price = stockItem.getLastPrice();
    double change = stockItem.getRelativePriceDelta();
    // Colour code for ColourTextFormatter: 2 when the change is NaN, 0 when it is zero or
    // positive, 1 when negative. For a change of 0.0123 the code is 0 and the change text reads
    // 1.23%.
    int color = Double.isNaN(change) ? 2 : (change >= 0) ? 0 : 1;
    // Locale.ENGLISH fixes the decimal point whatever the device locale. A NaN price or change
    // becomes null text.
    CharSequence[] texts = {
        Double.isNaN(price) ? null : String.format(Locale.ENGLISH, "%.2f", price),
        Double.isNaN(change) ? null : String.format(Locale.ENGLISH, "%.2f%%", change * 100)
    };
    ColourTextFormatter.setTextWithColor(getActivity(), color, new TextView[] { mValue, mChange }, texts);
  }

  @Override
  public void setFavouriteState(boolean isFavourite) {
    // The listener is detached while the state is set from data, so the change is not sent back to
    // the presenter as a user toggle.
    mFavourite.setOnCheckedChangeListener(null);
    mFavourite.setChecked(isFavourite);
    mFavourite.setOnCheckedChangeListener(this);
    mFavourite.setVisibility(View.VISIBLE);
  }

  @Override
  public void showEmpty() {
    // Only the favourite box is hidden here; setFavouriteState makes it visible again.
    mFavourite.setVisibility(View.GONE);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Toggles made before any quote has arrived are ignored.
    if (quote != null) {
      getPresenter().setFavourite(quote.second, isChecked);
    }
  }
}
