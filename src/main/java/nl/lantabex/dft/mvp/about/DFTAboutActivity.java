/*
 * Hosts one content fragment, chosen from two intent extras: a string tag and the ordinal of an
 * AccountLink. The static start methods fill these extras and launch the activity with an
 * enter-right transition. onCreate sets up a back-arrow toolbar and then picks the fragment. A tag
 * that is a valid URL gets the web view; otherwise the link type picks the notifications or
 * my-account screen. With no tag the activity closes itself, and every close, including the up
 * arrow, goes through the transition-aware finish.
 */
package nl.lantabex.dft.mvp.about;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.URLUtil;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

import butterknife.BindView;

import nl.lantabex.dft.R;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.enums.AccountLink;
import nl.lantabex.dft.models.enums.TransitionType;
import nl.lantabex.dft.mvp.about.myaccount.DFTMyAccountFragment;
import nl.lantabex.dft.mvp.about.notification.DFTNotificationFragment;
import nl.lantabex.dft.ui.base.BaseActivity;

public class DFTAboutActivity extends BaseActivity
{

    // - (Member) Variables --------------------------------------------------------------------------------------------

    private static final String TAG = DFTAboutActivity.class.getSimpleName();

    /**
     * Filled by the generated view binding; setupToolbar uses it without a null check.
     */
    @BindView(R.id.dft_toolbar) Toolbar mToolbar;

    // - Activity management -------------------------------------------------------------------------------------------

    @Override
    protected int getLayoutId() { return R.layout.dft_activity_about; }

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    /**
     * Starts the {@link DFTAboutActivity} with the given data_tag
     *
     * @param context The activity that requests the start
     * @param tag The fragment tag, url or myaccount / notifications to show
     */
    public static void startWithTag(BaseActivity context, AccountLink type, String tag)
    {
        // The tag may be a URL, which selects the web view, or any other text, in which case the
        // type ordinal decides the screen. The web view also receives these same extras as its
        // arguments.
        Intent intent = new Intent(context, DFTAboutActivity.class);
        intent.putExtra("DFTAboutActivity:DATA_TAG", tag);
        intent.putExtra("DFTAboutActivity:DATA_TYPE", type.ordinal());
        BaseActivity.startActivityWithTransition(context, intent, TransitionType.ENTER_RIGHT);
    }

    public static void start(BaseActivity context, AccountLink type)
    {
        // Uses the constant's name as the tag, e.g. "MY_ACCOUNT", which is not a valid URL, so
        // showFragment chooses by type alone. A link type other than NOTIFICATIONS or MY_ACCOUNT
        // ends in the IllegalArgumentException there.
        Intent intent = new Intent(context, DFTAboutActivity.class);
        intent.putExtra("DFTAboutActivity:DATA_TAG", type.name());
        intent.putExtra("DFTAboutActivity:DATA_TYPE", type.ordinal());
        BaseActivity.startActivityWithTransition(context, intent, TransitionType.ENTER_RIGHT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both run on every creation, including recreation after a configuration change, so the
        // fragment is replaced again each time.
        setupToolbar();
        showFragment();
    }

    private void setupToolbar()
    {
        setSupportActionBar(mToolbar);

        // Read back right after setSupportActionBar, so it refers to mToolbar; only the back arrow
        // is shown and the title is hidden.
        ActionBar actionbar = getSupportActionBar();

        actionbar.setHomeAsUpIndicator(R.drawable.vc_ic_back_24dp);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
    }

    private void showFragment()
    {
        Bundle extras = getIntent().getExtras();

        String data_tag = getDataTag(extras);

        // If DataTag is found create a fragment with the data_tag
        if (!TextUtils.isEmpty(data_tag)) {
            // Reached only with non-null extras, since a non-empty tag can only come from them.
            // The ordinal is mapped back through AccountLink.values(), so it relies on the same
            // enum order the start methods used.
            int dataType = extras.getInt("DFTAboutActivity:DATA_TYPE");
            AccountLink accountLink = AccountLink.values()[dataType];

            Fragment fragment;
            // The URL check comes first, so a URL tag wins whatever the type. Only the web view
            // gets the extras, from which its presenter reads the tag.
            if (URLUtil.isValidUrl(data_tag)) {
                fragment = new DFTWebViewFragment();
                fragment.setArguments(extras);
            } else if (accountLink == AccountLink.NOTIFICATIONS) {
                fragment = new DFTNotificationFragment();
            } else if (accountLink == AccountLink.MY_ACCOUNT) {
                fragment = new DFTMyAccountFragment();
            } else {
                throw new IllegalArgumentException("Unknown view type requested @ " + TAG);
            }

            // replace rather than add, so a recreated activity does not stack a second fragment in
            // about_framelayout.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.about_framelayout, fragment)
                    .commit();
        }
        // else close, reason cannot be determined
        else {
            // A missing or empty tag leaves nothing to show, so the screen closes at once.
            finish();
        }
    }

    private String getDataTag(Bundle extras)
    {
        // If bundle exists and contains the given data_tag
        if (extras != null && extras.containsKey("DFTAboutActivity:DATA_TAG")) {
            return extras.getString("DFTAboutActivity:DATA_TAG");
        }

        // Otherwise return null
        return null;
    }

    // - Navigation management -----------------------------------------------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow closes the screen, and the event still passes on to the base handler
        // afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish()
    {
        // All finish calls, from the up arrow, the missing-tag case or a fragment, go through the
        // base activity's transition variant.
        super.finishWithTransition(TransitionType.ENTER_RIGHT);
    }

    @Override
    public MvpPresenter createPresenter()
    {
        // A presenter that does nothing; this activity keeps no MVP state and only satisfies the
        // base class contract.
        return new MvpPresenter()
        {
            @Override
            public void detachView(boolean retainInstance)
            {
            }
            @Override
            public void attachView(MvpView view) {
            }
        };
    }
}
