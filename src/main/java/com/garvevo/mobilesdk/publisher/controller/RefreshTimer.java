/*
 * One-shot countdown that can be paused and resumed. state tracks the lifecycle and remainingDelay
 * tracks how much of the timeout is left. A cancelled java.util.Timer or TimerTask cannot be
 * scheduled again, so resuming after a pause builds fresh ones through reset. pause subtracts the
 * elapsed time from remainingDelay. The listener runs on the Timer's background thread, not on the
 * thread that called start.
 */
package com.garvevo.mobilesdk.publisher.controller;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Schedules specified task after given time delay and also allows for halting and resuming execution.
 * <p/>
 * Starting the timer puts it in RUNNING state. If timer is paused by calling pause(), the state becomes PAUSED. If later
 * start() is called again, it starts from the remaining time delay and returns to RUNNING state. If start() is not called,
 * call to cancel() will set the state to CANCELED and permanently deschedule the task. If timer expires after a call to
 * start(), timer moves to CONSUMED state and notifies the expiry listener.
 */
public class RefreshTimer {

    public interface ExpiryListener {
        void onExpired();
    }

    private enum TimerState {INITIALIZED, RUNNING, PAUSED, CONSUMED, CANCELED}

    /**
     * Replaced by reset on every resume after a pause.
     */
    private Timer timer;

    private TimerTask task;

    private TimerState state = TimerState.INITIALIZED;

    /**
     * Milliseconds still to wait; never negative.
     */
    private long remainingDelay;

    /**
     * Wall-clock time of the latest start, used by pause to measure the elapsed time.
     */
    private long startTime;

    private ExpiryListener listener;

    /**
     * Initializes the RefreshTimer to notify the given listener after specified timeout in milliseconds.
     *
     * @param timeout  time delay in milliseconds after which the listener should be notified
     * @param listener listener to listen for expiry of timer
     */
    public RefreshTimer(long timeout, ExpiryListener listener) {
        // A zero or negative timeout is clamped to 0, so the listener fires as soon as start
        // schedules the task.
        this.remainingDelay = timeout <= 0 ? 0 : timeout;
        this.listener = listener;
        // Initialize timer and task
        reset();
    }

    /**
     * Creates a new instance of the timer and it's expiry listener in order to allow later use.
     */
    private void reset() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // A task that fires after pause or cancel has already changed the state does
                // nothing, and CONSUMED keeps the listener from being notified twice.
                if (state == TimerState.RUNNING) {
                    // If timer was not paused or canceled before timing out, notify the listener
                    state = TimerState.CONSUMED;
                    listener.onExpired();
                }
            }
        };
    }

    /**
     * If timer is running, this will cancel the current timer, but keep a record of how much time is left till the delay
     * of the task after which task is supposed to be executed.
     */
    public void pause() {
        if (state == TimerState.RUNNING) {
            state = TimerState.PAUSED;
            cancelTimer();
            // Example: a timeout of 30000 ms paused 12000 ms after start leaves 18000, and the
            // next start schedules the task 18000 ms ahead.
            remainingDelay -= System.currentTimeMillis() - startTime;
            // Clamps the delay when the elapsed time exceeded what was left.
            if (remainingDelay < 0) {
                remainingDelay = 0;
            }
        }
    }

    private void cancelTimer() {
        task.cancel();
        timer.cancel();
    }

    /**
     * Starts the counting down of the timer. If task is paused or just created, will count down the time left before task
     * is supposed to be executed. If the task is paused, it will use the remaining delay to complete the task.
     */
    public void start() {
        // start is ignored while RUNNING and after CONSUMED or CANCELED, which are terminal.
        if (state == TimerState.INITIALIZED || state == TimerState.PAUSED) {
            if (state == TimerState.PAUSED) {
                // The pause cancelled the old Timer and task, so new ones are needed. From
                // INITIALIZED the ones built by the constructor are used.
                reset();
            }
            startTime = System.currentTimeMillis();
            timer.schedule(task, remainingDelay);
            state = TimerState.RUNNING;
        }
    }

    /**
     * Cancels task completely. No further count down will be possible even if start() is later called.
     */
    public void cancel() {
        // Ignored once CONSUMED or CANCELED. From INITIALIZED it still cancels the unscheduled
        // Timer, ending its thread.
        if (state != TimerState.CONSUMED && state != TimerState.CANCELED) {
            state = TimerState.CANCELED;
            cancelTimer();
        }
    }

}
