/*
 * Performs a blocking GET with HttpURLConnection and keeps the status code, the status message and
 * the whole body as bytes. Callers decide what a status means, with the help of isSuccessful, and
 * read the body either raw or as UTF-8 text.
 */
package com.garvevo.mobilesdk.publisher.adprovider.net.request.http;

import com.garvevo.mobilesdk.publisher.ErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Status and body of an HTTP GET made by the SDK.
 */
public class HttpResponse {

    /**
     * Applied to connecting and, separately, to each blocking read, so a body that arrives slowly
     * can take longer than ten seconds in total.
     */
    private static final int TIMEOUT_MS = 10000;

    private final int statusCode;
    private final String statusMessage;
    private final byte[] body;

    public HttpResponse(int statusCode, String statusMessage, byte[] body) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.body = body;
    }

    public boolean isSuccessful() {
        // Only 2xx counts: 204 is a success, while 304 and 404 are not.
        return statusCode >= 200 && statusCode < 300;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public byte[] getBody() {
        return body;
    }

    public String getBodyAsString() {
        // Decodes as UTF-8 whatever charset the server declared.
        return body == null ? null : new String(body, Charset.forName("UTF-8"));
    }

    /**
     * Sends a GET and reads the whole answer (also the body of an error answer).
     *
     * @param headers extra request headers, may be null
     */
    public static HttpResponse get(String url, Map<String, String> headers) throws HttpRequesterException {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("GET");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            // For a status of 400 and above, getInputStream would throw, so the error stream is
            // read instead; it can be null when there is no body, which leaves an empty array.
            int status = connection.getResponseCode();
            in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return new HttpResponse(status, connection.getResponseMessage(), out.toByteArray());
        } catch (IOException e) {
            // Any IOException, including a malformed URL, becomes NETWORK_CONNECTION with the URL
            // in the message.
            throw new HttpRequesterException(ErrorCode.NETWORK_CONNECTION, "Request failed: " + url, e);
        } finally {
            // Runs on success and on failure alike, so the stream is closed and the connection
            // released even when reading throws.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing left to do with the stream
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
