/*
 * Hosts the main screen: a toolbar, a navigation drawer and a bottom tab bar whose four tabs each
 * swap a fragment into the main frame layout. User actions are forwarded to a DFTMainPresenter,
 * which either opens a screen directly or, for an account feature while the user is not logged in,
 * calls back into onData. onData records the requested feature in pendingMenuAction and starts the
 * login screen, and onActivityResult replays that feature once login reports success. onResume
 * asks the presenter to reload the user, so the drawer header switches between the profile and a
 * login prompt.
 */
package nl.lantabex.dft.mvp.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import nl.lantabex.dft.R;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.UserProfile;
import nl.lantabex.dft.models.enums.AccountLink;
import nl.lantabex.dft.models.enums.FontStyle;
import nl.lantabex.dft.models.enums.TransitionType;
import nl.lantabex.dft.mvp.about.DFTAboutActivity;
import nl.lantabex.dft.mvp.login.DFTLoginActivity;
import nl.lantabex.dft.mvp.markets.DFTMarketsFragment;
import nl.lantabex.dft.mvp.news.DFTNewsFragment;
import nl.lantabex.dft.mvp.video.DFTVideoFragment;
import nl.lantabex.dft.mvp.watchlist.DFTWatchListFragment;
import nl.lantabex.dft.ui.base.BaseActivity;
import nl.lantabex.dft.ui.custom.DFTBottomNavigation;
import nl.lantabex.dft.ui.custom.DFTTypefaceSpan;
import nl.lantabex.dft.ui.custom.FontUtils;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment;

public class DFTMainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
		AHBottomNavigation.OnTabSelectedListener, DFTMainView {

	@BindView(R.id.home_bottom_navigation)
	DFTBottomNavigation mBtmNav;
	@BindView(R.id.dft_toolbar)
	Toolbar mToolbar;
	@BindView(R.id.drawer_layout)
	DrawerLayout mDrawerLayout;
	@BindView(R.id.nav_view)
	NavigationView mNavigationView;

	/**
	 * First header view of the navigation drawer, cached in setupDrawer; showUser and
	 * showLoggedOutHeader read from it, so they depend on setupDrawer having run in onCreate.
	 */
	private View navigationHeader;
	// Feature that sent the user to the login screen; resumed after a successful login.
	private String pendingMenuAction = null;

	@Override
	protected int getLayoutId() {
		return R.layout.dft_activity_main;
	}

	@Override
	public void inject(AppComponent component) {
		component.inject(this);
	}

	/**
	 * Builds an explicit intent for this activity and starts it through BaseActivity with a
	 * scale-out, fade-out transition.
	 */
	public static void start(BaseActivity source) {
		Intent intent = new Intent(source, DFTMainActivity.class);
		BaseActivity.startActivityWithTransition(source, intent, TransitionType.SCALE_OUT_FADE_OUT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The toolbar is made the support action bar before setupDrawer attaches the drawer toggle
		// to it.
		setupToolbar();
		setupDrawer();
		setupTabs(savedInstanceState);
	}

	/**
	 * Runs each time the activity returns to the foreground, including after the login screen
	 * closes, so the drawer header always reflects the current login state.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		((DFTMainPresenter) presenter).loadUser();
	}

	/**
	 * Picks the starting tab only on a fresh start; on recreation the fragment manager restores
	 * the fragment that was showing, and adding one here would replace it. Tab 1 (watchlist) is
	 * chosen when the presenter reports watchlist access; otherwise tab 0 is loaded by calling
	 * onTabSelected directly with wasSelected false.
	 */
	private void setupTabs(Bundle savedInstanceState) {
		mBtmNav.setOnTabSelectedListener(this);
		if (savedInstanceState == null) {
			if (((DFTMainPresenter) getPresenter()).shouldShowWatchlist()) {
				mBtmNav.setCurrentItem(1);
			} else {
				onTabSelected(0, false);
			}
		}
	}

	/**
	 * syncState makes the hamburger icon match the drawer's current open or closed state. The
	 * drawer menu then gets the custom font, and its first header view is cached for later header
	 * updates.
	 */
	private void setupDrawer() {
		ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		mDrawerLayout.addDrawerListener(drawerToggle);
		drawerToggle.syncState();
		mNavigationView.setNavigationItemSelectedListener(this);
		applyMenuFonts(mNavigationView.getMenu());
		navigationHeader = mNavigationView.getHeaderView(0);
	}

	/**
	 * A null display name is shown as empty text, and the header's click listener is removed so
	 * that tapping the header no longer opens login.
	 */
	@Override
	public void showUser(UserProfile profileResult) {
		TextView username = (TextView) navigationHeader.findViewById(R.id.drawer_name);
		TextView email = (TextView) navigationHeader.findViewById(R.id.drawer_email);
		username.setText(profileResult.getDisplayName() == null ? ""
				: profileResult.getDisplayName());
		email.setText(profileResult.getEmail());
		navigationHeader.setOnClickListener(null);
	}

	/**
	 * Clears the name, puts the login prompt in the email slot and makes the whole header open the
	 * login screen through the presenter.
	 */
	@Override
	public void showLoggedOutHeader() {
		TextView username = (TextView) navigationHeader.findViewById(R.id.drawer_name);
		TextView email = (TextView) navigationHeader.findViewById(R.id.drawer_email);
		username.setText("");
		email.setText(getString(R.string.drawer_header_login));
		navigationHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((DFTMainPresenter) getPresenter()).openLogin(DFTMainActivity.this);
			}
		});
	}

	/**
	 * Only top-level items are visited, so items inside submenus keep their default font. A null
	 * or empty menu is left unchanged.
	 */
	private void applyMenuFonts(Menu menu) {
		if (menu == null || menu.size() == 0) {
			return;
		}
		int size = menu.size();
		for (int i = 0; i < size; i++) {
			applyFontToItem(menu.getItem(i));
		}
	}

	/**
	 * Rebuilds the title as a SpannableString with one typeface span covering the whole text, so
	 * the drawer draws the item in the regular tablet font.
	 */
	private void applyFontToItem(MenuItem menuItem) {
		if (menuItem != null) {
			Typeface typeface = FontUtils.getTypeface(this, FontStyle.TABLET_REGULAR.getFontPath());
			SpannableString title = new SpannableString(menuItem.getTitle());
			title.setSpan(new DFTTypefaceSpan("", typeface), 0, title.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			menuItem.setTitle(title);
		}
	}

	/**
	 * Back closes an open drawer first; only when the drawer is already closed does it fall
	 * through to the normal activity behaviour.
	 */
	@Override
	public void onBackPressed() {
		if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
			mDrawerLayout.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The toolbar serves as the action bar, but its title text is hidden.
	 */
	private void setupToolbar() {
		setSupportActionBar(mToolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);
		}
	}

	/**
	 * The fragment is created by reflection, so the class needs a public no-argument constructor
	 * and must be an InjectedLceFragment; otherwise the exception is logged and false is returned.
	 * Each call replaces whatever sits in the main frame layout, always under the same fixed tag.
	 */
	private boolean showFragment(Class fragmentClass) {
		boolean isSuccess = true;
		try {
			InjectedLceFragment fragment = (InjectedLceFragment) fragmentClass.newInstance();
			getSupportFragmentManager().beginTransaction().replace(R.id.main_framelayout, fragment,
					"DFTMainActivity:FRAGMENT_TAG")
					.commit();
		} catch (Exception ex) {
			isSuccess = false;
			timber.log.Timber.e(ex, ex.getMessage());
		}
		return isSuccess;
	}

	/**
	 * Reselecting the current tab (wasSelected true) or an index outside 0 to 3 does nothing and
	 * returns false. Any other tap logs a tracking event, stores the analytics section and swaps
	 * in that tab's fragment. For example, position 2 records the news event and section, replaces
	 * the frame with DFTNewsFragment and returns true if that succeeded.
	 */
	@Override
	public boolean onTabSelected(int position, boolean wasSelected) {
		if (!wasSelected) {
			switch (position) {
				case 0:
					trackEvent("Menu", "Onder", "Markten");
					((DFTMainPresenter) getPresenter()).setAnalyticsSection("Homepage");
					return showFragment(DFTMarketsFragment.class);
				case 1:
					trackEvent("Menu", "Onder", "Watchlist");
					((DFTMainPresenter) getPresenter()).setAnalyticsSection("Watchlist");
					return showFragment(DFTWatchListFragment.class);
				case 2:
					trackEvent("Menu", "Onder", "Nieuws");
					((DFTMainPresenter) getPresenter()).setAnalyticsSection("Nieuws");
					return showFragment(DFTNewsFragment.class);
				case 3:
					trackEvent("Menu", "Onder", "Videos");
					((DFTMainPresenter) getPresenter()).setAnalyticsSection("Videos");
					return showFragment(DFTVideoFragment.class);
				default:
					break;
			}
		}
		return false;
	}

	@Override
	public MvpPresenter createPresenter() {
		return providePresenter();
	}

	/**
	 * Builds a new DFTMainPresenterImpl on every call; createPresenter returns this result.
	 */
	public DFTMainPresenter providePresenter() {
		return new DFTMainPresenterImpl();
	}

	private void clearPendingMenuAction() {
		pendingMenuAction = null;
	}

	/**
	 * Replays the feature that triggered login. Only a RESULT_OK for the login request code with a
	 * pending action is handled here. For example, a pending "My Account" calls onMyAccountClicked
	 * again, which now passes the login check and opens the account screen. The pending action is
	 * then cleared so it runs only once, and any other result goes to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == DFTLoginActivity.LOGIN_REQUEST_CODE && resultCode
				== Activity.RESULT_OK && pendingMenuAction != null) {
			switch (pendingMenuAction) {
				case "My Account":
					((DFTMainPresenter) getPresenter()).onMyAccountClicked();
					break;
				case "Notification":
					((DFTMainPresenter) getPresenter()).onNotificationsClicked();
					break;
			}

			clearPendingMenuAction();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Called by the presenter when an account feature is requested without a login. The tag must
	 * be one of the two strings matched in onActivityResult; any other tag leaves the previous
	 * pending action in place, but the login screen is still started.
	 */
	@Override
	public void onData(int requestCode, Object data, String callingData) {
		switch (callingData) {
			case "My Account":
				pendingMenuAction = "My Account";
				break;
			case "Notification":
				pendingMenuAction = "Notification";
				break;
		}
		DFTLoginActivity.start(this);
	}

	/**
	 * Both account screens open DFTAboutActivity with their own AccountLink; the presenter calls
	 * these only after its login check passes.
	 */
	@Override
	public void openNotifications() {
		DFTAboutActivity.start(this, AccountLink.NOTIFICATIONS);
	}

	@Override
	public void openMyAccount() {
		DFTAboutActivity.start(this, AccountLink.MY_ACCOUNT);
	}

	/**
	 * Each drawer item first records a tracking event. Account items then go through the
	 * presenter's login check, link items open DFTAboutActivity with a URL from the presenter, and
	 * mail items go to the presenter's email helper. The method returns true for every item,
	 * unknown ids included.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.nav_my_account:
				trackEvent("Menu", "About", "My Account");
				((DFTMainPresenter) getPresenter()).onMyAccountClicked();
				break;
			case R.id.nav_notifications:
				trackEvent("Menu", "About", "Notification");
				((DFTMainPresenter) getPresenter()).onNotificationsClicked();
				break;
			case R.id.nav_follow_twitter:
				trackEvent("Menu", "About", "Volg DFT op Twitter");
				DFTAboutActivity.startWithTag(this, AccountLink.FOLLOW_ON_TWITTER, ((DFTMainPresenter) getPresenter()).getUrl(this, AccountLink.FOLLOW_ON_TWITTER));
				break;
			case R.id.nav_mail_editorial:
				trackEvent("Menu", "About", "Mail de redactie");
				((DFTMainPresenter) getPresenter()).sendEmail(this, AccountLink.EDITORIAL);
				break;
			case R.id.nav_feedback:
				trackEvent("Menu", "About", "Feedback");
				((DFTMainPresenter) getPresenter()).sendEmail(this, AccountLink.FEEDBACK);
				break;
			case R.id.nav_terms:
				trackEvent("Menu", "About", "Gebruikersvoorwaarden");
				DFTAboutActivity.startWithTag(this, AccountLink.TERMS, ((DFTMainPresenter) getPresenter()).getUrl(this, AccountLink.TERMS));
				break;
			case R.id.nav_cookie:
				trackEvent("Menu", "About", "Cookie verklaring");
				DFTAboutActivity.startWithTag(this, AccountLink.COOKIES, ((DFTMainPresenter) getPresenter()).getUrl(this, AccountLink.COOKIES));
				break;
			case R.id.nav_privacy:
				trackEvent("Menu", "About", "Privacy");
				DFTAboutActivity.startWithTag(this, AccountLink.PRIVACY, ((DFTMainPresenter) getPresenter()).getUrl(this, AccountLink.PRIVACY));
				break;
		}
		return true;
	}
}
