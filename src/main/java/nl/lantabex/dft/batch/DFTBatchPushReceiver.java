package nl.lantabex.dft.batch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives Batch push notification message
 */
public class DFTBatchPushReceiver extends WakefulBroadcastReceiver {
    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.content.WakefulBroadcastReceiver#onReceive(android.
     * content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(),
                DFTBatchPushService.class.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
        setResultCode(Activity.RESULT_OK);
    }
}
