package com.brarevio.internal.request;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * An HTTP GET request, run on a {@link RequestExecutor}. The result of the request is what the
 * subclass's parseResponse makes of the open connection.
 *
 * @param <T> The type of the result.
 */
public abstract class BaseRequest<T> implements Callable<T> {
    protected final RequestContext provider;
    /**
     * When set, the request bypasses HTTP caches, so every request reaches the server.
     */
    private boolean bypassCache = false;

    public BaseRequest(RequestContext provider) {
        this.provider = provider;
    }

    public void setBypassCache(boolean bypassCache) {
        this.bypassCache = bypassCache;
    }

    @Override
    public T call() throws Exception {
        prepare();
        HttpURLConnection connection = (HttpURLConnection) new URL(getUrl()).openConnection();
        connection.setRequestMethod("GET");
        if (bypassCache) {
            connection.setUseCaches(false);
            connection.setRequestProperty("Cache-Control", "no-cache");
        }
        configure(connection);
        return parseResponse(connection);
    }

    /**
     * Turns the connection's response into the request's result.
     */
    protected abstract T parseResponse(HttpURLConnection connection) throws IOException;

    /**
     * Called before the URL is built.
     */
    protected abstract void prepare();

    protected abstract String getUrl();

    /**
     * Sets options on the connection before it connects.
     */
    protected abstract void configure(HttpURLConnection connection) throws IOException;
}
