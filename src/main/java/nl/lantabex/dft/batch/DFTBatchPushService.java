/*
 * Runs on an IntentService worker thread for each push intent it is handed, after injecting
 * pushHelper from the application's component in onCreate. If Batch says the push should be shown,
 * it opens a link dialog on the current activity when the application has one, and otherwise posts
 * a tray notification. Either way the finally block releases the wake lock taken when the intent
 * was started.
 */
package nl.lantabex.dft.batch;

import android.app.IntentService;
import android.content.Intent;

import com.batch.android.Batch;
import com.batch.android.BatchPushData;

import nl.lantabex.dft.DFTApplication;
import nl.lantabex.dft.di.Injectable;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.dialog.DialogPresenter;
import nl.lantabex.dft.ui.base.BaseActivity;

/**
 * Handles incoming Batch push notifications.
 */
public class DFTBatchPushService extends IntentService implements Injectable {

    /**
     * Filled during onCreate, which runs before any onHandleIntent call, so handling code uses it
     * directly.
     */
    DialogPresenter pushHelper;

    public DFTBatchPushService() {
        // The name labels the IntentService worker thread.
        super("DFTBatchPushService");
    }

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        inject(DFTApplication.getInstance().getComponent());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            if (Batch.Push.shouldDisplayPush(this, intent)) {

                DFTApplication dftApplication = DFTApplication.getInstance();

                // check if the activity is running
                if (dftApplication.hasActivity()) {

                    BatchPushData data = new BatchPushData(this, intent);
                    String msg = intent.getStringExtra("msg");
                    String title = intent.getStringExtra("title");
                    String deeplink = data.hasDeeplink() ? data.getDeeplink() : null;
                    String largeIcon = data.hasCustomLargeIcon() ? data.getCustomLargeIconURL() : null;
                    String bigPicture = data.hasBigPicture() ? data.getBigPictureURL() : null;

                    // Show the dialog message
                    BaseActivity activity = dftApplication.getActivity();
                    // The activity can be gone or closing by the time this background thread runs
                    // even though hasActivity was true, and then neither a dialog nor a tray
                    // notification is shown.
                    if (activity != null && !activity.isFinishing()) {
                        pushHelper.showLinkDialog(activity, title, msg, deeplink,
                            activity.getSupportFragmentManager());
                    }

                } else {
                    // display a notification in the tray
                    Batch.Push.displayNotification(this, intent);
                }
            }
        } finally {
            // Release the wake lock provided by the WakefulBroadcastReceiver.
            DFTBatchPushReceiver.completeWakefulIntent(intent);
        }
    }
}
