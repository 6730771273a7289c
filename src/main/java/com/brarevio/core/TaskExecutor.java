/*
 * Runs requests on a fixed-size thread pool and stamps each one with the current bypass-cache flag
 * before submission. The pool size comes from the preference dnm.thread_pool_size, with a default
 * of 7.
 */
package com.brarevio.core;

import com.brarevio.internal.request.BaseRequest;
import com.brarevio.internal.request.RequestContext;
import com.brarevio.internal.request.RequestExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor implements RequestExecutor {
    private final String tag = TaskExecutor.class.getSimpleName();

    private RequestContext provider;
    private int poolSize;
    private boolean bypassCache = false;
    private final ExecutorService pool;

    /**
     * Constructor
     *
     * @param provider to access dependencies
     */
    public TaskExecutor(RequestContext provider) {
        this.provider = provider;
        this.poolSize = provider.getPreferences().getInt("dnm.thread_pool_size", 7);
        // The size is read once, so a later preference change does not resize this pool; a stored
        // value of zero or less makes newFixedThreadPool throw.
        this.pool = Executors.newFixedThreadPool(this.poolSize);
    }

    /**
     * Adds the request for processing
     *
     * @param request to process
     */
    @Override
    public <T> Future<T> submit(BaseRequest<T> request) {
        // The flag is copied at submit time, so setBypassCache affects only requests submitted
        // afterwards.
        request.setBypassCache(this.bypassCache);
        return this.pool.submit(request);
    }

    /**
     * Sets the flag passed on to each submitted request
     */
    @Override
    public void setBypassCache(boolean bypassCache) {
        this.bypassCache = bypassCache;
    }
}
