/*
 * Moves ad break callbacks onto a looper thread, the main thread by default, before fanning them
 * out to listeners. Each overridden callback packs its arguments into a Message with a fixed code
 * and returns at once; handleMessage later maps the code back to the matching AdEventBroadcaster
 * method, which calls the listeners. Events therefore reach listeners on the looper thread in the
 * order they were sent, whatever thread raised them.
 */
package com.brarevio.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import java.util.List;

class MainThreadAdEventBroadcaster extends AdEventBroadcaster implements Handler.Callback {
    private static final String TAG = MainThreadAdEventBroadcaster.class.getSimpleName();
    private final Handler handler;

    MainThreadAdEventBroadcaster(List<AdGroup.AdBreakListener> listeners) {
        this(listeners, Looper.getMainLooper());
    }

    MainThreadAdEventBroadcaster(List<AdGroup.AdBreakListener> listeners, Looper looper) {
        super(listeners);
        this.handler = new Handler(looper, this);
    }

    @Override // AdEventBroadcaster
    public void onBreakStarted() {
        handler.sendEmptyMessage(0);
    }

    @Override // AdEventBroadcaster
    public void onBreakCompleted() {
        handler.sendEmptyMessage(1);
    }

    @Override // AdEventBroadcaster
    public void onAdStarted(Ad ad) {
        handler.sendMessage(handler.obtainMessage(2, ad));
    }

    @Override // AdEventBroadcaster
    public void onAdCompleted(Ad ad) {
        handler.sendMessage(handler.obtainMessage(3, ad));
    }

    @Override // AdEventBroadcaster
    public void onAdStopped(Ad ad) {
        handler.sendMessage(handler.obtainMessage(4, ad));
    }

    @Override // AdEventBroadcaster
    public void onAdClicked(Ad ad) {
        handler.sendMessage(handler.obtainMessage(6, ad));
    }

    @Override // AdEventBroadcaster
    public void onAdError(Ad ad, Error e) {
        // A message carries one object, so the ad and error travel together as a Pair.
        handler.sendMessage(handler.obtainMessage(5, new Pair<Ad, Error>(ad, e)));
    }

    @Override // AdEventBroadcaster
    public void onAdProgress(Ad ad, int position) {
        // The position rides in arg1 and is read back from there in case 7.
        handler.sendMessage(handler.obtainMessage(7, position, 0, ad));
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 0: super.onBreakStarted(); break;
                case 1: super.onBreakCompleted(); break;
                case 2: super.onAdStarted((Ad) msg.obj); break;
                case 3: super.onAdCompleted((Ad) msg.obj); break;
                case 4: super.onAdStopped((Ad) msg.obj); break;
                case 5:
                    {
                        //noinspection unchecked
                        final Pair<Ad, Error> p = (Pair<Ad, Error>) msg.obj;
                        super.onAdError(p.first, p.second);
                    }
                    break;
                case 6: super.onAdClicked((Ad)msg.obj); break;
                case 7: super.onAdProgress((Ad)msg.obj, msg.arg1); break;
            }
        } catch (Throwable t) {
            // If there are bugs in listener code, let's not crash the SDK.
            Log.e(TAG, "Uncaught exception during ad group notification", t);
        } finally {
            // Drops the reference to the ad or pair once the message has been handled, including
            // when a listener threw.
            msg.obj = null;
        }
        // Returning true marks every message as handled, unknown codes included, so the handler
        // does no further processing.
        return true;
    }

}
