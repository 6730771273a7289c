package com.garvevo.mobilesdk.publisher.adprovider.net.request.http;

import android.content.Context;

import com.garvevo.mobilesdk.publisher.ErrorCode;

import java.util.Map;

/**
 * Reports a tracking event by requesting its URL.
 */
public class TrackingRequest {

    private final String url;

    public TrackingRequest(String url) {
        this.url = url;
    }

    /**
     * @throws HttpRequesterException if the request fails or the server does not answer 2xx
     */
    public HttpResponse execute(Context context, Map<String, String> headers) throws HttpRequesterException {
        HttpResponse response = HttpResponse.get(url, headers);
        if (!response.isSuccessful()) {
            throw new HttpRequesterException(ErrorCode.NETWORK_CONNECTION, "Request failed: "
                    + response.getStatusCode() + ": " + response.getStatusMessage());
        }
        return response;
    }
}
