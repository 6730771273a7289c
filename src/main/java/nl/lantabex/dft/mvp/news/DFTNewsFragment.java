/*
 * Hosts the news screen as two swipeable tabs, each a DFTNewsChildFragment told its content type
 * through its arguments, and both sharing one RecycledViewPool. The fragment holds no data of its
 * own. setData, getData and loadData pass or return nothing, and the view state carries Void. Once
 * the view is created it records a screen view, builds the pager adapter, links the tab strip to
 * the pager and shows content straight away. Every tab change sends tracking events, reading the
 * injected preferences.
 */
package nl.lantabex.dft.mvp.news;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import nl.lantabex.dft.R;
import nl.lantabex.dft.adapters.TitledFragmentPagerAdapter;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.enums.ContentType;
import nl.lantabex.dft.mvp.news.tabs.DFTNewsChildFragment;
import nl.lantabex.dft.tracking.comscore.ComScoreTracker;
import nl.lantabex.dft.ui.custom.DFTTabLayout;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment;

/**
 * Main Fragment containing the 2 TabPages ("Voorpagina", "Laatste nieuws")
 */
public class DFTNewsFragment extends InjectedLceFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.news_pager)
    ViewPager mViewPager;

    @BindView(R.id.news_tabs)
    DFTTabLayout mTabLayout;

    @BindString(R.string.tab_title_front_page_news)
    String mFrontPageTitle;

    @BindString(R.string.tab_title_latest_news)
    String mLatestTitle;

    /**
     * Set by DFTNewsFragmentMembersInjector, and read in onPageSelected, so injection must happen
     * before any tab change fires.
     */
    UserPreferences preferences;

    // shared RecyclerView pool among child fragments
    private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    @Override
    public void setData(Object o) {
        // Only null gets through the Void cast, and handleData ignores it anyway.
        handleData((Void) o);
    }

    @Override
    public Object getData() {
        return emptyData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dft_fragment_news;
    }

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    /**
     * Nothing to load here; each child tab loads its own list.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        // PASS
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        trackScreen("Nieuws");

        // Reads the pager, tab layout and title strings that DFTNewsFragment_ViewBinding fills in.
        setupViewPager();
    }

    private void setupViewPager() {
        // Uses the child fragment manager so the two pages are nested inside this fragment.
        final TitledFragmentPagerAdapter pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager());

        // Page 1
        final Bundle frontPageBundle = new Bundle();
        // The key must match the one DFTNewsChildFragment.initNewsType reads, or the child throws
        // IllegalArgumentException. The child turns this int back into a type through
        // ContentType.values()[...], so it picks the right type only while getValue() equals the
        // enum's ordinal.
        frontPageBundle.putInt("DFTNewsChildFragment:TYPE", ContentType.FRONT_PAGE.getValue());
        DFTNewsChildFragment frontPageFragment = new DFTNewsChildFragment();
        frontPageFragment.setArguments(frontPageBundle);
        // share RecyclerView pool among fragments
        frontPageFragment.setSharedViewPool(recycledViewPool);
        // Order of adding sets the tab position: the front page is position 0, which
        // onPageSelected reports as "Voorpagina".
        pagerAdapter.addFragment(frontPageFragment, mFrontPageTitle);

        // Page 2
        final Bundle latestBundle = new Bundle();
        latestBundle.putInt("DFTNewsChildFragment:TYPE", ContentType.LATEST.getValue());
        DFTNewsChildFragment latestFragment = new DFTNewsChildFragment();
        latestFragment.setArguments(latestBundle);
        // share RecyclerView pool among fragments
        latestFragment.setSharedViewPool(recycledViewPool);
        // Becomes position 1, which onPageSelected reports as "Laatste nieuws".
        pagerAdapter.addFragment(latestFragment, mLatestTitle);

        // apply the adapter & setup tabs referencing their titles
        mViewPager.setAdapter(pagerAdapter);
        // Registers this fragment so that onPageSelected sends the tracking events.
        mViewPager.addOnPageChangeListener(this);
        // Runs after setAdapter so the tabs can take their titles from the adapter.
        mTabLayout.setupWithViewPager(mViewPager);

        // Switches to content at once, since there is no loading step.
        showContent();
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState<Void, MvpLceView<Void>> createViewState() {
        return new DFTNewsVoidViewState();
    }

    public Void emptyData() {
        return null;
    }

    public void handleData(Void data) {
        // PASS
    }

    public DFTNewsMvpPresenter createPresenter() {
        return new DFTNewsMvpPresenterImpl();
    }

    /**
     * ViewPager callbacks
     **/
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // PASS
    }

    /**
     * Position 0 maps to page "Voorpagina" with slide "rechts". Any other position, only 1 with
     * these two tabs, maps to "Laatste nieuws" with slide "links".
     */
    @Override
    public void onPageSelected(int position) {
        String page;
        String slide;
        if (position == 0) {
            page = "Voorpagina";
            slide = "rechts";
        } else {
            page = "Laatste nieuws";
            slide = "links";
        }

        // set analytics chapters
        ComScoreTracker.trackIndexView(preferences.isUserLocked());
        // Each selection sends one index view plus two events, one under "Menu"/"Boven" with the
        // page name and one under "Content"/"Slide" with the slide direction.
        trackEvent("Menu", "Boven", page);
        trackEvent("Content", "Slide", slide);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // PASS
    }
}
