/*
 * Checks where a Batch push ends up under Robolectric. push() broadcasts a GCM receive intent,
 * checks that the receiver asked to start DFTBatchPushService, and then builds and runs that
 * service by hand, because Robolectric only records started services. With a main activity
 * resumed, the push must become a DFTDialogFragment whose open button fires a view intent for the
 * deeplink, and no notification is posted. With no activity built, it must reach the notification
 * manager and start no activity. Each test is followed by stopServer.
 */
package nl.lantabex.dft.batch;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.Callable;

import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.mvp.main.DFTMainActivity;
import nl.lantabex.dft.ui.fragments.DFTDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A Batch push sent to the app: a link dialog over the running app, else a notification. */
public class PushTest extends AppTest {

    @After
    public void stopServer() {
        // Runs after every test, so the next test begins with no server running whether or not
        // this one started it.
        StandIn.stop();
    }

    /** Sends the push as GCM does; the receiver starts the service, which Android then runs. */
    private static void push(String title, String msg, String deeplink) {
        Context app = RuntimeEnvironment.getApplication();
        // The GCM receive action plus the app's package as category is what the app's receiver is
        // matched on; the extras carry the push fields title, msg and deeplink.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("title", title).putExtra("msg", msg).putExtra("deeplink", deeplink);
        app.sendBroadcast(push);
        // Broadcasts are delivered on the main looper, so it must be idled before the receiver's
        // startService call is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // This pops the first recorded start request, and the assertion below fails if the
        // receiver started anything other than the push service.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DFTBatchPushService.class.getName(), service.getComponent().getClassName());
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with the recorded
        // intent, using flags 0 and start id 1.
        Robolectric.buildService(DFTBatchPushService.class, service).create().startCommand(0, 1);
    }

    @Test
    public void pushInTheForegroundShowsTheLinkDialogWhoseOpenButtonOpensTheDeeplink() throws Exception {
        StandIn.start();
        // setup() takes the main activity through create, start and resume, so it is in the
        // foreground when the push arrives.
        final DFTMainActivity main = Robolectric.buildActivity(DFTMainActivity.class).setup().get();
        push("Koersalarm", "ASML stijgt 5%", "https://dailypaper.example/artikel/42");
        // The dialog can appear after asynchronous work, so this polls until the fragment, found
        // by its class-name tag, has a showing dialog.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager()
                        .findFragmentByTag(DFTDialogFragment.class.getSimpleName());
                return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
            }
        });
        android.app.Dialog dialog = ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(DFTDialogFragment.class.getSimpleName())).getDialog();
        assertEquals("Koersalarm", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("ASML stijgt 5%", ((TextView) dialog.findViewById(R.id.error_dialog_body)).getText().toString());
        TextView open = (TextView) dialog.findViewById(R.id.positive_button);
        assertEquals(main.getString(R.string.open), open.getText().toString());
        open.performClick();
        // Idling lets the work posted by the click run, both the dismiss and the view intent,
        // before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://dailypaper.example/artikel/42", view.getDataString());
        assertFalse(dialog.isShowing());
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Zero notifications shows the foreground path produced only the dialog.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void pushInTheBackgroundGoesToTheNotificationTray() throws Exception {
        // No activity is built here, so the push takes the background path; the null deeplink
        // checks that a push without a link is accepted.
        push("Nieuws", "Beurs sluit hoger", null);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        final ShadowNotificationManager notifications = shadowOf(manager);
        // Polls until exactly one notification is posted, because the service may post it
        // asynchronously.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return notifications.size() == 1;
            }
        });
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Nieuws", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Beurs sluit hoger", notification.extras.getString(Notification.EXTRA_TEXT));
        // A null result means the background push opened nothing by itself.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
