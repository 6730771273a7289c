/*
 * Runs a task body and keeps any Exception it throws from escaping run. A subclass that overrides
 * onException receives the exception; otherwise it is logged. Errors are not caught.
 */
package com.garvevo.mobilesdk.publisher.async;

import com.garvevo.mobilesdk.publisher.log.Logger;

import java.lang.reflect.Method;

public abstract class SafeRunnable implements Runnable {

    private static final Logger log = Logger.create(SafeRunnable.class);

    public abstract void runTask();

    public void onException(Exception ex) {
        //Implement this only if you want to do something with the exception
    }

    @Override
    public final void run() {
        try {
            runTask();
        } catch (Exception ex) {
            handleException(ex);
        }
    }

    protected final void handleException(Exception ex) {
        try {
            // Reflection finds the most derived public onException; if that is still the base
            // no-op, control falls through to logging, so an override replaces logging.
            Method onExceptionMethod = this.getClass().getMethod("onException", Exception.class);
            Class<?> definingClass = onExceptionMethod.getDeclaringClass();
            if (!definingClass.equals(SafeRunnable.class)) {
                onException(ex);
                return;
            }
        } catch (Exception e) {
            log.error("Runnable encountered an exception.", e);
        }
        log.error("Runnable encountered an exception.", ex);
    }

}
