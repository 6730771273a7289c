package com.brarevio.internal.request;

import java.util.concurrent.Future;

/**
 * Runs {@link BaseRequest}s in the background.
 */
public interface RequestExecutor {
    <T> Future<T> submit(BaseRequest<T> request);

    /**
     * Sets the flag passed on to each submitted request (see {@link BaseRequest#setBypassCache}).
     */
    void setBypassCache(boolean bypassCache);
}
