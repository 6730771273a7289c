/*
 * Displays two stock lists, one filled from MarketMovers.getTop5() and one from getBottom5(), each
 * backed by its own DFTStockAdapterPresenter. On every resume the fragment asks its
 * RisersFallersPresenter to refresh. The presenter subscribes to the model and pushes results back
 * through setData, which fills both adapters and hides the whole view unless both lists have rows.
 * Selecting a stock opens its detail screen. When onData is called instead, the stock is parked in
 * pendingStock and reopened once the login activity returns RESULT_OK.
 */
package nl.lantabex.dft.mvp.verticalstock.risersfallers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState;

import butterknife.BindView;

import nl.lantabex.dft.R;
import nl.lantabex.dft.callbacks.NodeSelectCallback;
import nl.lantabex.dft.callbacks.NodeToggleCallback;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.MarketMovers;
import nl.lantabex.dft.mvp.detail.stock.DFTStockDetailActivity;
import nl.lantabex.dft.mvp.login.DFTLoginActivity;
import nl.lantabex.dft.mvp.verticalstock.DFTStockAdapterPresenter;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment;
import nl.lantabex.dft.utils.RecyclerUtils;

/**
 * Shows the risers and the fallers of the stock market in two lists.
 */

public class DFTRisersFallersFragment extends InjectedLceFragment<View, MarketMovers, RisersFallersView, RisersFallersPresenter> implements NodeSelectCallback, NodeToggleCallback, RisersFallersView {
    public static final String TAG = DFTRisersFallersFragment.class.getSimpleName();
    /**
     * Last MarketMovers passed to setData, returned by getData for the retaining view state.
     */
    private MarketMovers data;
    //Presenters
    private DFTStockAdapterPresenter risersPresenter;
    private DFTStockAdapterPresenter fallersPresenter;
    /**
     * Stock waiting for a login result. onActivityResult replays it after a successful login and
     * then clears it; null means nothing is waiting.
     */
    private Market pendingStock;
    @BindView(R.id.fallers_list)
    RecyclerView mFallersRecyclerView;
    @BindView(R.id.risers_list)
    RecyclerView mRisersRecyclerView;
    /**
     * Row layout shared by both adapters, set once in the constructor.
     */
    int rowLayout;

    public DFTRisersFallersFragment() {
        this.rowLayout = R.layout.row_rising_falling_stock;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dft_fragment_risers_fallers;
    }

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across activity recreation, so data and pendingStock survive
        // it.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayoutManager risersLayoutManager = new LinearLayoutManager(getActivity());
        final LinearLayoutManager fallersLayoutManager = new LinearLayoutManager(getActivity());
        mRisersRecyclerView.setLayoutManager(risersLayoutManager);
        mFallersRecyclerView.setLayoutManager(fallersLayoutManager);
        // Each list gets its own adapter presenter and layout manager, and this fragment is passed
        // as both the select and the toggle callback.
        risersPresenter = new DFTStockAdapterPresenter(risersLayoutManager, rowLayout, this, this);
        fallersPresenter = new DFTStockAdapterPresenter(fallersLayoutManager, rowLayout, this, this);
        mRisersRecyclerView.setAdapter(risersPresenter);
        mFallersRecyclerView.setAdapter(fallersPresenter);
        // With nested scrolling off, neither list takes part in nested scrolling with a parent
        // view.
        mRisersRecyclerView.setNestedScrollingEnabled(false);
        mFallersRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume without the pull-to-refresh indicator, since refresh passes
        // false on to showLoading.
        loadData(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribes both adapter presenters; loading starts again through loadData in onResume.
        risersPresenter.unsubscribe();
        fallersPresenter.unsubscribe();
    }

    @Override
    public void clearLists() {
        risersPresenter.clear();
        fallersPresenter.clear();
    }

    private void clearPendingStock() {
        pendingStock = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three conditions must hold. A cancelled login leaves pendingStock set.
        if ((requestCode == DFTLoginActivity.LOGIN_REQUEST_CODE) && resultCode == Activity.RESULT_OK && (pendingStock != null)) {
            onNodeSelected(pendingStock);
            clearPendingStock();
        }
    }

    public void resetData() {
        // The presenter clears the model cache and both lists, but only while the view is
        // attached.
        getPresenter().reset();
    }

    @Override
    public LceViewState<MarketMovers, RisersFallersView> createViewState() {
        return new com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingLceViewState<>();
    }

    @Override
    protected String getErrorMessage(Throwable throwable, boolean pullToRefresh) {
        return null;
    }

    @Override
    public RisersFallersPresenterImpl createPresenter() {
        return new RisersFallersPresenterImpl();
    }

    @Override
    public MarketMovers getData() {
        return data;
    }

    @Override
    public void setData(MarketMovers data) {
        this.data = data;
        // Risers come from getTop5 and fallers from getBottom5, so data must be non-null here.
        risersPresenter.setStocks(data.getTop5());
        fallersPresenter.setStocks(data.getBottom5());
        int visibilityState;
        showContent();
        // Example: 5 risers and 0 fallers give display false, so the root view becomes GONE; only
        // two non-empty lists leave it VISIBLE.
        boolean display = (risersPresenter.getItemCount() > 0 && fallersPresenter.getItemCount() > 0);
        visibilityState = (!display) ? View.GONE : View.VISIBLE;
        // getView() returns null once the view is destroyed, so visibility is set only while a
        // view exists.
        if (null != getView()) {
            getView().setVisibility(visibilityState);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().refresh(pullToRefresh);
    }

    @Override
    public void onNodeSelected(Market stock) {
        DFTStockDetailActivity.start(getActivity(), stock);
    }

    @Override
    public void onData(int position, Object item, String section) {
        // The item is cast to Market and kept until the login activity returns.
        pendingStock = (Market) item;
        DFTLoginActivity.startFromFragment(getBaseActivity(), this);
    }

    @Override
    public void onNodeToggled(Market stock, boolean added) {
        Toast.makeText(getActivity(), "onStockFavourited", Toast.LENGTH_SHORT).show();
    }
}
