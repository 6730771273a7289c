/*
 * Holds SDK flags from two sources. The remote-location flag is a boolean kept in private
 * SharedPreferences. The live-test and debug flags are read on each call from files in a flags
 * directory on external storage.
 */
package com.garvevo.mobilesdk.publisher.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.garvevo.mobilesdk.publisher.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FlagStore {

    private final static Logger log = Logger.create(FlagStore.class);

    private final String flagDirectory;
    private final String liveTestFlagName = "live_test_flag.txt";
    private final String debugFlagName = "debug_mode_flag.txt";
    private final SharedPreferences preferences;

    public FlagStore(Context context) {
        preferences = context.getSharedPreferences("com.garvevo.mobilesdk.publisher.persistence", Context.MODE_PRIVATE);
        flagDirectory = Environment.getExternalStorageDirectory() + "/flags";
    }

    public void setRemoteLocationEnabled(boolean useRemote) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("REMOTE_LOCATION_FLAG", useRemote);
        // commit writes synchronously before it returns.
        editor.commit();
    }

    public boolean isRemoteLocation() {
        return preferences.getBoolean("REMOTE_LOCATION_FLAG", false);
    }

    public boolean isLiveTest() {
        return readFlag(liveTestFlagName, false);
    }

    public boolean isDebugMode() {
        return readFlag(debugFlagName, false);
    }

    private boolean readFlag(String flagname, boolean defaultState) {
        boolean flagSet = true;
        try {
            File flag = new File(new File(flagDirectory), flagname);
            InputStream is = new FileInputStream(flag);
            int flagState = is.read();
            is.close();
            // Only a first byte equal to the value 1 sets the flag. A text file holding the
            // character 1 reads 49 and an empty file reads -1, so both give false. A missing or
            // unreadable file falls back to defaultState.
            if (flagState != 1) {
                flagSet = false;
            }
        } catch (Exception e) {
            flagSet = defaultState;
        }
        return flagSet;
    }

}
