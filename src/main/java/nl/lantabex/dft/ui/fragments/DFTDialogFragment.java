/*
 * Shows a two-button alert dialog whose title, message and button labels come from the arguments
 * bundle built by newInstance. onCreateDialog inflates a custom layout, binds it with ButterKnife
 * and wraps it in an AlertDialog, and onViewCreated writes the same four texts. A click on either
 * button first dismisses the dialog, then calls the positive CompletionCallback or the negative
 * RefreshCallback if one was set.
 */
package nl.lantabex.dft.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.R;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.di.Injectable;
import nl.lantabex.dft.callbacks.RefreshCallback;
import nl.lantabex.dft.callbacks.CompletionCallback;
import nl.lantabex.dft.ui.custom.DFTTextView;

public class DFTDialogFragment extends AppCompatDialogFragment implements Injectable {

    /**
     * Keys under which newInstance stores the four strings and from which both text-setting
     * methods read them.
     */
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    private static final String ARG_POS_BUTTON = "ARG_POS_BUTTON";
    private static final String ARG_NEG_BUTTON = "ARG_NEG_BUTTON";

    @BindView(R.id.dialog_title)
    DFTTextView mTitleView;

    @BindView(R.id.error_dialog_body)
    DFTTextView mTextView;

    @BindView(R.id.positive_button)
    DFTTextView mPosButton;

    @BindView(R.id.negative_button)
    DFTTextView mNegButton;

    /**
     * The listeners are not in the arguments bundle, so a fragment rebuilt from its arguments
     * starts with both set to null.
     */
    private CompletionCallback positiveListener;
    private RefreshCallback negativeListener;

    /**
     * Create through this factory rather than the constructor: the strings travel in the arguments
     * bundle, which the framework keeps when it recreates the fragment.
     */
    public static DFTDialogFragment newInstance(String title, String message, String posButton, String negButton) {
        DFTDialogFragment dialogFragment = new DFTDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POS_BUTTON, posButton);
        args.putString(ARG_NEG_BUTTON, negButton);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog supplies the container through
        // setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dft_fragment_dialog, null);
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        // A fragment built without arguments keeps the texts from the layout.
        if (args != null) {
            mTitleView.setText(args.getString(ARG_TITLE));
            mTextView.setText(args.getString(ARG_MESSAGE));
            mPosButton.setText(args.getString(ARG_POS_BUTTON));
            mNegButton.setText(args.getString(ARG_NEG_BUTTON));
        }
        return new AlertDialog.Builder(getActivity(), R.style.AppTheme_AlertDialog)
                .setView(view)
                .create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject(DFTApplication.getInstance().getComponent());
    }

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // Unlike onCreateDialog, this reads the arguments without a null check, so it depends on
        // newInstance having set them.
        mTitleView.setText(args.getString(ARG_TITLE));
        mTextView.setText(args.getString(ARG_MESSAGE));
        mPosButton.setText(args.getString(ARG_POS_BUTTON));
        mNegButton.setText(args.getString(ARG_NEG_BUTTON));
    }

    /**
     * Sets the listener for positive button click
     *
     * @param listener callback
     */
    public void setPositiveListener(CompletionCallback listener) {
        positiveListener = listener;
    }

    /**
     * Sets the listener for negative button click
     *
     * @param listener callback
     */
    public void setNegativeListener(RefreshCallback listener) {
        negativeListener = listener;
    }

    @OnClick({R.id.positive_button, R.id.negative_button})
    public void onClick(View view) {
        int id = view.getId();
        // Dismissal comes before the callback, and the state-loss variant still closes the dialog
        // if the host has already saved its state.
        dismissAllowingStateLoss();

        switch (id) {

            case R.id.positive_button:
                // Both listeners are optional; with none set, a button only closes the dialog.
                if (positiveListener != null) {
                    positiveListener.onComplete();
                }
                break;

            case R.id.negative_button:
                if (negativeListener != null) {
                    negativeListener.onRefresh();
                }
                break;
        }
    }
}
