/*
 * Polls a video view's playback position twice a second and reports changes as progress events for
 * one ad. A daemon Timer thread only posts a message to a main-thread handler, and the handler
 * reads the position and broadcasts, so the view is touched only on the main thread. start and
 * stop can be repeated; only one timer task runs at a time.
 */
package com.brarevio.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.VideoView;

import com.brarevio.api.Ad;
import com.brarevio.api.AdGroup;

import java.util.Timer;
import java.util.TimerTask;

class PlaybackProgressTracker implements Handler.Callback {
    private static final String TAG = PlaybackProgressTracker.class.getSimpleName();
    private final VideoView videoView;
    private final AdGroup adBreak;
    private final Ad ad;
    private final Handler handler;
    private final Timer timer;
    private double lastPosition;
    private TimerTask task;

    public PlaybackProgressTracker(VideoView videoView, AdGroup adBreak, Ad ad) {
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.videoView = videoView;
        this.adBreak = adBreak;
        this.ad = ad;
        // Starts at -1 so the first reading, even 0, counts as a change and is reported.
        lastPosition = -1;
        timer = new Timer(TAG, true);
        task = null;
    }

    public void start() {
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            };
            //noinspection NumericCastThatLosesPrecision
            timer.scheduleAtFixedRate(task, 0, (long) (0.5 * 1000));
        }
    }

    public void stop() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        final int position = videoView.getCurrentPosition();
        if (position != lastPosition) {
            adBreak.broadcaster.onAdProgress(ad, position);
            lastPosition = position;
        }
        return true;
    }
}
