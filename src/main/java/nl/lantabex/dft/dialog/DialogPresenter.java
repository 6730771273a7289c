/*
 * Shows at most one visible dialog at a time. Each show method builds a DFTDialogFragment, sets
 * its two button listeners and adds it through the given FragmentManager, unless that manager is
 * already destroyed. The dialog field holds the last fragment built, and isDialogShowing reads it
 * so that a request made while that fragment's window is visible is ignored rather than stacked.
 * Resource strings come from the injected app field, so inject must run before the resource-id
 * methods; showLinkDialog uses the caller's Context instead.
 */
package nl.lantabex.dft.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.R;
import nl.lantabex.dft.callbacks.CompletionCallback;
import nl.lantabex.dft.callbacks.RefreshCallback;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.ui.fragments.DFTDialogFragment;

public class DialogPresenter extends BaseRepository {
    private DFTDialogFragment dialog;

    // Set by DialogPresenterMembersInjector.
    DFTApplication app;

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    /**
     * The fragment is added without a container view, so it is shown as a dialog.
     * commitAllowingStateLoss lets the add go through even after the host has saved its state,
     * where commit would throw IllegalStateException; the cost is that the dialog may not come
     * back when state is restored.
     */
    private void showFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        fragmentManager.beginTransaction()
                .add(fragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * Title and button texts are fixed and only the message varies. newInstance takes the positive
     * text third and the negative text fourth, so "ok" is the positive button with no listener and
     * "retry" is the negative button that runs refreshCallback.
     */
    public void showErrorDialog(int messageId, RefreshCallback refreshCallback, FragmentManager fragmentManager) {
        if (!isDialogShowing()) {
            dialog = DFTDialogFragment.newInstance(app.getString(R.string.dialog_error_title_long),
                    app.getString(messageId),
                    app.getString(R.string.dialog_error_button_ok),
                    app.getString(R.string.dialog_error_button_retry));
            dialog.setNegativeListener(refreshCallback);
            dialog.setPositiveListener(null);
            // When the manager is destroyed, the new fragment is still kept in dialog but never
            // gets a window, so isDialogShowing stays false and later requests are not blocked.
            if (!fragmentManager.isDestroyed()) {
                showFragment(fragmentManager, dialog, DFTDialogFragment.class.getSimpleName());
            }
        }
    }

    /**
     * The positive text is null here. The single labelled button is confirmButtonId in the
     * negative slot, and it runs refreshCallback.
     */
    public void showOkCancelDialog(int titleId, int messageId, int confirmButtonId, RefreshCallback refreshCallback, FragmentManager fragmentManager) {
        if (!isDialogShowing()) {
            dialog = DFTDialogFragment.newInstance(app.getString(titleId),
                    app.getString(messageId),
                    null,
                    app.getString(confirmButtonId));
            dialog.setNegativeListener(refreshCallback);
            dialog.setPositiveListener(null);
            if (!fragmentManager.isDestroyed()) {
                showFragment(fragmentManager, dialog, DFTDialogFragment.class.getSimpleName());
            }
        }
    }

    /**
     * Open is the positive button and Cancel the negative one. Both labels come from the passed
     * context, not from app.
     */
    public void showLinkDialog(final Context context, String title, String message, final String url, FragmentManager fragmentManager) {
        if (!isDialogShowing()) {
            dialog = DFTDialogFragment.newInstance(title, message,
                    context.getString(R.string.open), context.getString(R.string.cancel));

            dialog.setNegativeListener(new RefreshCallback() {
                @Override
                public void onRefresh() {
                    dismissDialog();
                }
            });


            // A non-null url is opened with ACTION_VIEW through the caller's context; with a null
            // url, Open only closes the dialog.
            dialog.setPositiveListener(new CompletionCallback() {
                @Override
                public void onComplete() {
                    if (url != null) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else {
                        dismissDialog();
                    }
                }
            });
            if (!fragmentManager.isDestroyed()) {
                showFragment(fragmentManager, dialog, DFTDialogFragment.class.getSimpleName());
            }
        }
    }

    public void showDialogWithButtons(int titleId, int messageId, int negativeButtonId, RefreshCallback negativeListener, int positiveButtonId, CompletionCallback positiveListener, FragmentManager fragmentManager) {
        if (!isDialogShowing()) {
            dialog = DFTDialogFragment.newInstance(app.getString(titleId),
                    app.getString(messageId),
                    app.getString(positiveButtonId),
                    app.getString(negativeButtonId));
            dialog.setNegativeListener(negativeListener);
            dialog.setPositiveListener(positiveListener);
            if (!fragmentManager.isDestroyed()) {
                showFragment(fragmentManager, dialog, DFTDialogFragment.class.getSimpleName());
            }
        }
    }

    /**
     * Dismisses only when the fragment exists, has created its Dialog and that Dialog is visible;
     * otherwise it does nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            if (dialog.getDialog() != null) {
                if (dialog.getDialog().isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * True only when all three hold: a fragment was built, its Dialog exists, and that Dialog is
     * showing. A fragment that has been added but has not yet created its Dialog does not count.
     */
    private boolean isDialogShowing() {
        if (dialog != null) {
            if (dialog.getDialog() != null) {
                if (dialog.getDialog().isShowing()) {
                    return true;
                }
            }
        }
        return false;
    }
}
