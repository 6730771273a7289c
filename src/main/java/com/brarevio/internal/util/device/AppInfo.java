package com.brarevio.internal.util.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brarevio.internal.request.RequestContext;

/**
 * Details of the app the SDK runs in, for the ad request.
 */
public class AppInfo {
    private final Context context;

    public AppInfo(RequestContext provider) {
        this.context = provider.getContext();
    }

    public String getAppName() {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * @return the app's version name, or "" if it cannot be read
     */
    public String getVersionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * @return the Linux user id the app runs under
     */
    public int getUid() {
        return context.getApplicationInfo().uid;
    }
}
