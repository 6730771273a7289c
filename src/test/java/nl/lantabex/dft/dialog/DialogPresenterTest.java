/*
 * Builds a new main activity and DialogPresenter for each test, shows one kind of dialog and finds
 * it in the fragment manager by DFTDialogFragment's simple class name. It then checks the title,
 * body and button labels and which callback each button runs. Both callbacks append to calls, so
 * the list's string form shows which buttons ran and in what order, and "[]" shows that none did.
 * The StandIn server is started once for the whole class.
 */
package nl.lantabex.dft.dialog;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.callbacks.CompletionCallback;
import nl.lantabex.dft.callbacks.RefreshCallback;
import nl.lantabex.dft.mvp.main.DFTMainActivity;
import nl.lantabex.dft.ui.fragments.DFTDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The app's dialogs, shown by DialogPresenter over the main screen. */
public class DialogPresenterTest extends AppTest {

    private DFTMainActivity main;
    private DialogPresenter dialogs;
    /**
     * JUnit 4 makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * The retry and cancel style buttons take a RefreshCallback, the confirming one a
     * CompletionCallback, matching the presenter's parameter types.
     */
    private final RefreshCallback negative = new RefreshCallback() {
        @Override public void onRefresh() {
            calls.add("negative");
        }
    };
    private final CompletionCallback positive = new CompletionCallback() {
        @Override public void onComplete() {
            calls.add("positive");
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Before
    public void openMain() {
        // A fresh activity per test means no dialog fragment is left over from an earlier test.
        main = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        dialogs = new DialogPresenter();
    }

    private Dialog shown() {
        // Fragment transactions are committed through the main looper, so without idling
        // findFragmentByTag would not yet see the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(DFTDialogFragment.class.getSimpleName())).getDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Presses a button; the dialog closes and the button's callback runs. */
    private static void press(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every press is expected to close the dialog as well as run the button's callback.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void errorDialogRetries() {
        dialogs.showErrorDialog(R.string.dialog_error_body_market, negative, main.getSupportFragmentManager());
        Dialog dialog = shown();
        assertEquals(main.getString(R.string.dialog_error_title_long), text(dialog, R.id.dialog_title));
        assertEquals(main.getString(R.string.dialog_error_body_market), text(dialog, R.id.error_dialog_body));
        assertEquals(main.getString(R.string.dialog_error_button_ok), text(dialog, R.id.positive_button));
        // In the error dialog the retry label sits on the negative button, which is why negative
        // is the callback passed in.
        assertEquals(main.getString(R.string.dialog_error_button_retry), text(dialog, R.id.negative_button));
        press(dialog, R.id.negative_button);
        assertEquals("[negative]", calls.toString());
    }

    @Test
    public void errorDialogOkOnlyCloses() {
        dialogs.showErrorDialog(R.string.dialog_error_body_market, negative, main.getSupportFragmentManager());
        press(shown(), R.id.positive_button);
        // The OK button only closes, so no callback was recorded.
        assertEquals("[]", calls.toString());
    }

    @Test
    public void aDialogIsNotShownTwice() {
        dialogs.showErrorDialog(R.string.dialog_error_body_market, negative, main.getSupportFragmentManager());
        shown();
        dialogs.showOkCancelDialog(R.string.dialog_error_title, R.string.loginerrormessage,
                R.string.dialog_error_button_ok, negative, main.getSupportFragmentManager());
        // The error body is still the one shown after the second request, so a dialog requested
        // while another is up does not replace it.
        assertEquals(main.getString(R.string.dialog_error_body_market), text(shown(), R.id.error_dialog_body));
    }

    @Test
    public void okCancelDialogConfirms() {
        dialogs.showOkCancelDialog(R.string.dialog_error_title, R.string.loginerrormessage,
                R.string.dialog_error_button_ok, negative, main.getSupportFragmentManager());
        Dialog dialog = shown();
        assertEquals(main.getString(R.string.dialog_error_title), text(dialog, R.id.dialog_title));
        assertEquals(main.getString(R.string.loginerrormessage), text(dialog, R.id.error_dialog_body));
        // The ok-cancel dialog puts the given label on the negative button, and pressing it runs
        // the negative callback.
        assertEquals(main.getString(R.string.dialog_error_button_ok), text(dialog, R.id.negative_button));
        press(dialog, R.id.negative_button);
        assertEquals("[negative]", calls.toString());
    }

    @Test
    public void linkDialogCancelOpensNothing() {
        dialogs.showLinkDialog(main, "Koersalarm", "ASML stijgt", "https://dailypaper.example/a/1",
                main.getSupportFragmentManager());
        Dialog dialog = shown();
        assertEquals(main.getString(R.string.cancel), text(dialog, R.id.negative_button));
        press(dialog, R.id.negative_button);
        // Cancel on a link dialog starts no activity, so no view intent for the link is sent.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void dialogWithButtonsRunsEachButtonsCallback() {
        dialogs.showDialogWithButtons(R.string.logout_dialog_title, R.string.logout_dialog_message,
                R.string.logout_dialog_no, negative, R.string.logout_dialog_yes, positive, main.getSupportFragmentManager());
        Dialog dialog = shown();
        assertEquals(main.getString(R.string.logout_dialog_title), text(dialog, R.id.dialog_title));
        assertEquals(main.getString(R.string.logout_dialog_yes), text(dialog, R.id.positive_button));
        assertEquals(main.getString(R.string.logout_dialog_no), text(dialog, R.id.negative_button));
        press(dialog, R.id.positive_button);
        dialogs.showDialogWithButtons(R.string.logout_dialog_title, R.string.logout_dialog_message,
                R.string.logout_dialog_no, negative, R.string.logout_dialog_yes, positive, main.getSupportFragmentManager());
        // The same dialog is shown a second time so that both buttons can be pressed; the list
        // below proves the order was positive then negative.
        press(shown(), R.id.negative_button);
        assertEquals("[positive, negative]", calls.toString());
    }
}
