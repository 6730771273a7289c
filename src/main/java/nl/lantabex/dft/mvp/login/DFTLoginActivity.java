/*
 * Runs a login flow inside a WebView and returns the outcome to the calling screen as an activity
 * result. setupWebView clears cookies and loads the login page. LoginWebViewClient checks each
 * navigation on the login host and hands a t3sid session cookie or a ticket query parameter to the
 * LoginPresenter, which answers through onLoginSuccess or onLoginError. Pop-up windows opened by
 * the page are stacked as extra WebViews in the same container, and every close goes through
 * finish for the exit animation.
 */
package nl.lantabex.dft.mvp.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import nl.lantabex.dft.R;
import nl.lantabex.dft.callbacks.RefreshCallback;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.models.enums.ApiUrl;
import nl.lantabex.dft.models.enums.TransitionType;
import nl.lantabex.dft.ui.base.BaseActivity;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment;

public class DFTLoginActivity extends BaseActivity implements LoginView {

    /**
     * Folds the class hash into 0..32767: the cast keeps the low 16 bits, Math.abs works on the
     * promoted int, and the mask clears bit 15. For low bits 0x8001 the short is -32767, abs gives
     * 32767 and the mask keeps it; for 0x8000 abs gives 32768 and the mask yields 0. The value
     * fits the 16-bit request-code limit of support-library fragments.
     */
    public static final short LOGIN_REQUEST_CODE = (short) (Math.abs((short)DFTLoginActivity.class.hashCode()) & 0x7FFF);

    /**
     * Captures the shortest run after "t3sid=" up to the next ';' or the end of the string; for
     * "a=1; t3sid=abc; b=2" group 1 is "abc".
     */
    private static final Pattern SESSION_ID_PATTERN = Pattern.compile(
        Pattern.quote("t3sid=") + "(.*?)" + "(?:;|$)");

    /**
     * isLoginHost compares each navigation's scheme and host against this URL, and setupWebView
     * loads it through ApiUrl.local.
     */
    private static final String LOGIN_URL =
        "https://accounts.login.example/tl/inloggen/?redirect_url=https://accounts.login.example/tl/inloggen";

    @BindView(R.id.login_webView)
    WebView mWebView;

    @BindView(R.id.dft_toolbar)
    Toolbar mToolbar;
    /**
     * Parent of mWebView, captured in setupWebView; LoginChromeClient adds pop-up WebViews to it.
     */
    private FrameLayout webContainer;
    @Inject
    DialogPresenter dialogHelper;

    /**
     * Opens the login screen sliding up from the bottom; the result comes back under
     * LOGIN_REQUEST_CODE.
     */
    public static void start(BaseActivity activity) {
        startActivityForResultWithTransition(activity, new Intent(activity, DFTLoginActivity.class),
            LOGIN_REQUEST_CODE, TransitionType.PRESENT_FROM_BOTTOM);
    }

    /**
     * Same as start, but the result goes to the given fragment instead of the activity.
     */
    public static void startFromFragment(BaseActivity activity, InjectedLceFragment fragment) {
        startFragmentForResultWithTransition(activity, fragment,
            new Intent(activity, DFTLoginActivity.class),
            LOGIN_REQUEST_CODE, TransitionType.PRESENT_FROM_BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackScreen("Login/Register page");
        ((LoginPresenter) getPresenter()).onStart();
        ((LoginPresenter) getPresenter()).onDestroy();
        setupToolbar();
        setupWebView();
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The close icon stands in for the up arrow, so onOptionsItemSelected treats a tap on
            // it as a cancelled login.
            ab.setHomeAsUpIndicator(R.drawable.vc_ic_close_24dp);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onLoginCancelled();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void finish() {
        // Every close, whether from success, cancel, the back key or the error dialog, passes
        // through here. overridePendingTransition must follow finish to apply to this exit.
        super.finish();
        overridePendingTransition(R.anim.scale_in, R.anim.exit_out_bottom);
    }

    /**
     * Order matters. The clients and multi-window support are set before the page loads. Cookies
     * are cleared so extractSessionId only sees a t3sid set during this login. webContainer is
     * captured before loadUrl so onCreateWindow can add pop-ups to it.
     */
    public void setupWebView() {
        mWebView.setWebViewClient(new LoginWebViewClient());
        mWebView.setWebChromeClient(new LoginChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Together with setSupportMultipleWindows below, this lets the page's window.open reach
        // LoginChromeClient.onCreateWindow.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.clearCache(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        clearCookies();
        webContainer = (FrameLayout) mWebView.getParent();
        mWebView.loadUrl(ApiUrl.local(LOGIN_URL));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back first walks the WebView's history; only when there is none left does it close the
        // screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            result = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void clearCookies() {
        // From API 22 (LOLLIPOP_MR1) cookies are removed and flushed directly; older versions push
        // the removal to storage through a CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dft_activity_login;
    }

    @Override
    public MvpPresenter createPresenter() {
        // Each getPresenter() call is cast to LoginPresenter, which works because this returns a
        // LoginPresenterImpl.
        return newPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LoginPresenter) getPresenter()).unsubscribe();
    }

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    public LoginPresenterImpl newPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    public void onLoginSuccess() {
        // Returns RESULT_OK with "userlogged" true; the presenter calls this after it has saved
        // the user.
        Intent result = new Intent();
        result.putExtra("userlogged", true);
        setResult(RESULT_OK, result);
        finish();
    }

    public void onLoginCancelled() {
        Intent result = new Intent();
        result.putExtra("userlogged", false);
        setResult(RESULT_CANCELED, result);
        finish();
    }

    /**
     * The screen is not finished here; the dialog's RefreshCallback finishes it, and the cancelled
     * result set below is what the caller then receives.
     */
    @Override
    public void onLoginError() {
        dialogHelper.showOkCancelDialog(R.string.dialog_error_title, R.string.loginerrormessage, R.string.dialog_error_button_ok, new RefreshCallback() {
            @Override
            public void onRefresh() {
                finish();
            }
        }, getSupportFragmentManager());
        Intent result = new Intent();
        result.putExtra("userlogged", false);
        setResult(RESULT_CANCELED, result);
    }

    // Reads the session id from the "t3sid" cookie set for the URL's host.
    static String extractSessionId(Uri uri) {
        String result = null;
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // A URI without a host returns null without querying CookieManager.
        if (!TextUtils.isEmpty(host)) {
            String accountsUrl = (scheme == null ? "" : scheme) + "://" + host;
            String cookies = CookieManager.getInstance().getCookie(accountsUrl);
            if (cookies != null) {
                Matcher matcher = SESSION_ID_PATTERN.matcher(cookies);
                // find takes the first t3sid in the cookie string; no match leaves null.
                result = matcher.find() ? matcher.group(1) : null;
            }
        }
        return result;
    }

    static String extractTicket(Uri uri) {
        // Returns the decoded first "ticket" parameter, or null; "…?ticket=ST-1" gives "ST-1". In
        // shouldOverrideUrlLoading it is reached only for URIs with a host.
        return uri.getQueryParameter("ticket");
    }

    // Whether the URL points to the accounts host that serves the login page.
    private static boolean isLoginHost(Uri uri) {
        Uri loginUri = Uri.parse(LOGIN_URL);
        String host = uri.getHost();
        return host != null
            && host.equalsIgnoreCase(loginUri.getHost())
            && loginUri.getScheme().equalsIgnoreCase(uri.getScheme());
    }

    private class LoginWebViewClient extends WebViewClient {
        // Hands a found session id or ticket to the presenter instead of loading the page.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            boolean result;
            // Any other host loads normally.
            if (!isLoginHost(uri)) {
                return false;
            }
            String sessionId = extractSessionId(uri);
            // A session cookie wins over a ticket. Either one stops the WebView from loading the
            // URL and starts the presenter's network call.
            if (sessionId != null) {
                ((LoginPresenter) getPresenter()).register(sessionId);
                result = true;
            } else {
                String ticket = extractTicket(uri);
                if (ticket != null) {
                    ((LoginPresenter) getPresenter()).login(ticket);
                    result = true;
                } else {
                    result = false;
                }
            }
            return result;
        }
    }

    public class LoginChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView newWebView = new WebView(DFTLoginActivity.this);
            newWebView.setVerticalScrollBarEnabled(false);
            newWebView.setHorizontalScrollBarEnabled(false);
            // Pop-ups get the same LoginWebViewClient, so credentials that appear in them also
            // reach the presenter.
            newWebView.setWebViewClient(new LoginWebViewClient());
            newWebView.getSettings().setJavaScriptEnabled(true);
            newWebView.getSettings().setSavePassword(false);
            newWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            newWebView.setWebViewClient(new LoginWebViewClient());
            newWebView.setWebChromeClient(new LoginChromeClient());
            // Added last in a FrameLayout, so it draws on top of mWebView.
            webContainer.addView(newWebView);
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            ((ViewGroup) window.getParent()).removeView(window);
        }
    }
}
