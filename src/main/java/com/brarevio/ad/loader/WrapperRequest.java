/*
 * Fetches the raw body at a wrapper URL and returns it as a String, which AdFetchTask.resolve uses to
 * obtain nested VAST XML; no setup or connection options are applied beyond the URL.
 */
package com.brarevio.ad.loader;

import com.brarevio.internal.request.BaseRequest;
import com.brarevio.internal.request.RequestContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * HTTP Get request for fetching VAST wrapper XML.
 *
 */
public class WrapperRequest extends BaseRequest {
    private String url;

    @Override
    protected Object parseResponse(HttpURLConnection connection) throws IOException {
        // The body string becomes the request's result; the status code is not checked here.
        return readBody(connection);
    }

    public WrapperRequest(RequestContext provider, String url) {
        super(provider);
        this.url = url;
    }

    @Override
    protected void prepare() {
        // Nothing to prepare
    }

    @Override
    protected String getUrl() {
        return this.url;
    }

    @Override
    protected void configure(HttpURLConnection connection) throws IOException {
        // No special connection configuration required
    }

    protected String readBody(HttpURLConnection connection) throws IOException {
        return readStream(connection.getInputStream());
    }

    private String readStream(InputStream input) {
        StringBuffer result = new StringBuffer();
        int ch;

        try {
            // Reads one byte at a time until read returns -1, and each byte value becomes one char
            // with no charset decoding.
            while ((ch = input.read()) >= 0) {
                result.append((char) ch);
            }
        } catch (IOException e) {
            // Read failures are rethrown unchecked, since this method declares no exceptions.
            throw new RuntimeException(e);
        }

        return result.toString();
    }
}
