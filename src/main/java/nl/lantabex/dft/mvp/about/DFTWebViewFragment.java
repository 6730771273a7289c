/*
 * Shows the URL from its arguments in a WebView wrapped in a pull-to-refresh layout. After the
 * view is created, loadData asks the presenter to read the arguments. The presenter calls back
 * either setData with the URL or close, which finishes the host activity. setData stores the URL
 * for the retained view state, records a screen for a few known URLs, then configures and loads
 * the WebView and shows the content. Scrolling toggles pull-to-refresh, and a refresh runs setData
 * again with the stored URL.
 */
package nl.lantabex.dft.mvp.about;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingLceViewState;

import butterknife.BindView;

import nl.lantabex.dft.R;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.ui.base.BaseActivity;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment;

public class DFTWebViewFragment extends InjectedLceFragment<SwipeRefreshLayout, String, DFTWebViewView, DFTAboutPresenter> implements SwipeRefreshLayout.OnRefreshListener, ViewTreeObserver.OnScrollChangedListener, DFTWebViewView
{

    // - (Member) Variables --------------------------------------------------------------------------------------------

    private String url;
    @BindView(R.id.contentView) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.webview) WebView mWebView;


    @Override
    public void inject(AppComponent appComponent) {appComponent.inject(this);}

    @Override
    protected int getLayoutId()
    {
        return R.layout.dft_fragment_webview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, and with it the url field and the
        // presenter.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout.setOnRefreshListener(this);
        // Loads on every view creation; the flag has no effect, since the presenter only reads the
        // arguments.
        loadData(false);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Forwards the fragment lifecycle so the WebView pauses and resumes its own work along
        // with it.
        mWebView.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mWebView.onResume();
    }


    // - Presenter implementation --------------------------------------------------------------------------------------


    @Override
    public void close()
    {
        BaseActivity activity = getBaseActivity();

        // Without a base activity, closing does nothing.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public LceViewState<String, DFTWebViewView> createViewState()
    {
        // A retaining state keeps the loaded data, which getData supplies as the current url.
        return new RetainingLceViewState<>();
    }

    @Override
    public String getData() {
        return url;
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh)
    {
        // The raw exception message is shown, whatever the error or refresh mode.
        return e.getMessage();
    }

    @Override
    public DFTAboutPresenter createPresenter()
    {
        return new DFTAboutPresenterImpl();
    }

    @Override
    public void loadData(boolean pullToRefresh)
    {
        // The presenter reads DATA_TAG from these arguments, which the host activity set to its
        // own intent extras.
        getPresenter().loadFromBundle(getArguments());
    }

    @Override
    public void setData(String url)
    {
        this.url = url;
        updateTitle();
        // JavaScript is turned on for loaded pages; the settings are null-checked first.
        @SuppressLint("SetJavaScriptEnabled") WebSettings settings = mWebView.getSettings();
        if (settings != null)
            settings.setJavaScriptEnabled(true);

        // Links followed inside the page are loaded in this same WebView.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.loadUrl(url);
        // Lets onScrollChanged gate pull-to-refresh by the page's scroll position.
        mWebView.getViewTreeObserver().addOnScrollChangedListener(this);
        showContent();
    }

    private void updateTitle()
    {
        String title = null;
        // Only these four URLs from string resources map to a screen name; any other URL loads
        // without a tracked screen.
        if (url.equals(getString(R.string.url_privacy))) {
            title = "Privacy";
        } else if (url.equals(getString(R.string.url_cookies))) {
            title = "Cookie verklaring";
        } else if (url.equals(getString(R.string.url_terms))) {
            title = "Gebruikersvoorwaarden";
        } else if (url.equals(getString(R.string.url_dft_twitter))) {
            title = "Volg Koersbericht op Twitter";
        }

        if (!TextUtils.isEmpty(title)) {
            trackScreen(title);
        }
    }

    @Override
    public void onScrollChanged()
    {
        if (mWebView != null) {
            // Refresh is allowed only at scrollY 0. At 120, for example, the swipe layout is
            // disabled, so a downward drag scrolls the page up instead of refreshing.
            mRefreshLayout.setEnabled((mWebView.getScrollY() == 0));
        }
    }

    @Override
    public void onRefresh()
    {
        // The spinner stops at once rather than after the page loads; the same url is then loaded
        // again through setData.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        setData(url);
    }
}
