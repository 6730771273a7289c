/*
 * Shows the signed-in user's name and email on an account screen and turns its buttons into
 * presenter calls or browser launches. Each onResume asks MyAccountPresenter to load the account,
 * and the presenter answers through showUser. The logout button opens a confirm dialog whose
 * completion clears the session and closes the activity. The change-account row asks the presenter
 * for a ticketed address, which comes back through openUrl.
 */
package nl.lantabex.dft.mvp.about.myaccount;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingLceViewState;

import nl.lantabex.dft.R;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.callbacks.CompletionCallback;
import nl.lantabex.dft.models.UserProfile;
import nl.lantabex.dft.ui.custom.DFTTextView;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment;

public class DFTMyAccountFragment extends InjectedLceFragment<View, Void, MyAccountView, MyAccountPresenterContract> implements CompletionCallback, MyAccountView {

    @BindView(R.id.user_name)
    DFTTextView mUserNameTextView;
    @BindView(R.id.user_email)
    DFTTextView mUserEmailTextView;

    /**
     * Set by the members injector, not by ButterKnife; logOut relies on it being set before the
     * button is tapped.
     */
    DialogPresenter dialogHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.dft_fragment_my_account;
    }

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public LceViewState<Void, MyAccountView> createViewState() {
        return new RetainingLceViewState<>();
    }

    @Override
    public Void getData() {
        return null;
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // No text is supplied for any error, whatever the Throwable.
        return null;
    }

    @Override
    public MyAccountPresenterContract createPresenter() {
        return new MyAccountPresenter();
    }

    /**
     * Empty body: account data comes from loadAccount in onResume, so the call in onViewCreated
     * has no effect.
     */
    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void setData(Void data) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance through configuration changes instead of recreating it.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackScreen("My Account");
        loadData(false);
        // The logo links are wired by hand on the given view, so this has to run once the view
        // exists.
        setupLogoLinks(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from a browser opened by openUrl refreshes name
        // and email.
        getPresenter().loadAccount();
    }

    @Override
    public void showUser(UserProfile user) {
        // Each field is shown only when present; a null value hides its view with GONE so it takes
        // no layout space.
        if (user.getDisplayName() != null) {
            mUserNameTextView.setText(String.valueOf(user.getDisplayName()));
        } else {
            mUserNameTextView.setVisibility(View.GONE);
        }

        if (user.getEmail() != null) {
            mUserEmailTextView.setText(String.valueOf(user.getEmail()));
        } else {
            mUserEmailTextView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.button_logout)
    public void logOut() {
        // This fragment goes in as the CompletionCallback, so dialog completion lands in
        // onComplete.
        dialogHelper.showDialogWithButtons(R.string.logout_dialog_title,
                R.string.logout_dialog_message,
                R.string.logout_dialog_no,
                null,
                R.string.logout_dialog_yes,
                this,
                getFragmentManager());
    }


    @OnClick(R.id.change_account_wrapper)
    public void changeAccountClicked() {
        // The presenter answers asynchronously by calling openUrl with the transfer address.
        getPresenter().changeAccount();
    }

    @OnClick(R.id.logo_mijn_media)
    public void visitMijnMedia() {
        openUrl("https://www.accountportal.example/");
    }

    @Override
    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }


    /**
     * Attaches plain click listeners to the two logo views, each opening its own fixed address.
     */
    private void setupLogoLinks(View view) {
        view.findViewById(R.id.logo_pinch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl("http://www.studio.example/");
            }
        });
        view.findViewById(R.id.logo_telegraaf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl("http://www.newspaper.example/");
            }
        });

    }

    // called when the logout dialog is confirmed
    @Override
    public void onComplete() {
        // Clears the stored user, watchlist flag and watchlist through the presenter and model,
        // then closes the host activity.
        getPresenter().logOut();
        getActivity().finish();
    }
}
