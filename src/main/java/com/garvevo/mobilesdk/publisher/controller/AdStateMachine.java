/*
 * Maps each pair of current state and event to an action and runs it. fireEvent looks up the
 * action registered for the current state; that action moves the state to the transition's target
 * and then runs its optional callback. Transitions must be registered with addTransition before
 * events arrive. A pair with no action is logged and ignored, and after clear every event is
 * ignored. The current state is a plain field shared by the actions and setState, with no locking.
 */
package com.garvevo.mobilesdk.publisher.controller;

import com.garvevo.mobilesdk.publisher.async.SafeRunnable;
import com.garvevo.mobilesdk.publisher.log.Logger;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Simple finite state machine implementation that uses a Map as action containers.
 */
public class AdStateMachine {

    private static Logger log = Logger.create(AdStateMachine.class);

    public enum State {
        INIT, LOADING, NORMAL, EXPANDED, EXPANDED_TIMED_OUT, EXPANDED_VIDEO, EXPANDED_VIDEO_TIMED_OUT, ERROR, DOWNLOADED, LOADED, NOT_VIEWABLE, NOT_VIEWABLE_DOWNLOADED
    }

    public enum Event {
        LOAD,
        NEW_AD_DOWNLOAD_OK,
        NEW_AD_DOWNLOAD_ERROR,
        NEW_AD_LOADED_OK,
        NEW_AD_LOADED_ERROR,
        NEW_AD_DISPLAY_OK,
        NEW_AD_DISPLAY_NEEDS_TO_WAIT,
        NEW_AD_DISPLAY_ERROR,
        NEW_AD_TYPE_ERROR,
        EXPAND,
        CLOSE,
        VIDEO_START,
        VIDEO_END,
        SCREEN_ON,
        SCREEN_OFF,
        HIDE,
        SHOW,
        KEEP,
        NETWORK_CONNECTED,
        VIEWABLE_ON,
        VIEWABLE_OFF,
        AUTO_HIDE,
        CUSTOM_EVENT
    }

    /**
     * Starts in INIT; only setState and the registered actions change it.
     */
    private State state = State.INIT;

    /**
     * Outer key is the source state and inner key is the event, so each (state, event) pair holds
     * at most one action.
     */
    private Map<State, Map<Event, Runnable>> transitions = new HashMap<State, Map<Event, Runnable>>();

    /**
     * Cleared by clear and never set back to true, so destruction is permanent.
     */
    private boolean enabled = true;

    /**
     * Changes the state directly, without running any transition action or callback.
     */
    public void setState(State state) {
        this.state = state;
    }

    /**
     * Registering the same from/event pair again replaces the earlier action; the inner map for a
     * source state is created on first use.
     */
    public void addTransition(final State from, final Event event, final State to, final Runnable callback) {
        Map<Event, Runnable> actionsMap = transitions.get(from);
        if (actionsMap == null) {
            actionsMap = new HashMap<Event, Runnable>();
            transitions.put(from, actionsMap);
        }
        // The state is set before the callback runs, so the callback sees the target state through
        // getState and any event it fires is matched against that state.
        actionsMap.put(event, new SafeRunnable() {
            @Override
            public void runTask() {
                log.debug(MessageFormat.format("FSM-Event: {0}. Going from state {1} to {2}", event, from, to));
                setState(to);
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    /**
     * Handles a given event in the current State by calling the corresponding Runnable.
     *
     * @param event event to be handled
     */
    public void fireEvent(Event event) {
        // Events are matched against the state at the moment of the call only; nothing is queued
        // for later.
        if (enabled) {
            Map<Event, Runnable> actionsMap = transitions.get(state);
            if (actionsMap != null) {
                Runnable runnable = actionsMap.get(event);
                if (runnable != null) {
                    runnable.run();
                    return;
                }
            }
            // Reached both when the current state has no transitions at all and when it has none
            // for this event.
            log.warn(MessageFormat.format("No action defined for event {0} in state {1}. Ignoring event.", event, state));
        } else {
            log.warn("Ads FSM was destroyed. Ignoring all future events.");
        }
    }

    public void clear() {
        enabled = false;
    }

    public State getState() {
        return state;
    }

}
