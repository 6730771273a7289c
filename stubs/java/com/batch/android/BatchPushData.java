// Stand-in for the Batch push SDK (com.batch.android), which is not available here:
// only the members the app calls, answered plainly.
package com.batch.android;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * The extra data of a push: read from the intent extras "deeplink", "customLargeIcon" and "bigPicture".
 */
public class BatchPushData {

    private final String deeplink;
    private final String customLargeIconURL;
    private final String bigPictureURL;

    public BatchPushData(Context context, Intent intent) {
        deeplink = intent.getStringExtra("deeplink");
        customLargeIconURL = intent.getStringExtra("customLargeIcon");
        bigPictureURL = intent.getStringExtra("bigPicture");
    }

    public boolean hasDeeplink() {
        return !TextUtils.isEmpty(deeplink);
    }

    public String getDeeplink() {
        return deeplink;
    }

    public boolean hasCustomLargeIcon() {
        return !TextUtils.isEmpty(customLargeIconURL);
    }

    public String getCustomLargeIconURL() {
        return customLargeIconURL;
    }

    public boolean hasBigPicture() {
        return !TextUtils.isEmpty(bigPictureURL);
    }

    public String getBigPictureURL() {
        return bigPictureURL;
    }
}
