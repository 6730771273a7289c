package com.garvevo.mobilesdk.publisher.adprovider.net.request.http;

import android.content.Context;
import android.net.Uri;

import com.garvevo.mobilesdk.publisher.ErrorCode;
import com.garvevo.mobilesdk.publisher.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * Requests a URL and, for pictures, stores what it gets in a file.
 */
public class HttpImageDownloader {

    private final String url;

    public HttpImageDownloader(String url) {
        this.url = url;
    }

    /**
     * Requests the URL; the caller checks the status of the response.
     */
    public HttpResponse execute(Context context, Map<String, String> headers) throws HttpRequesterException {
        return HttpResponse.get(url, headers);
    }

    /**
     * Downloads the URL into the given directory, named after the last path segment of the URL.
     *
     * @return the path of the stored file
     */
    public String downloadTo(String directory) throws HttpRequesterException {
        HttpResponse response = HttpResponse.get(url, null);
        if (!response.isSuccessful()) {
            throw new HttpRequesterException(ErrorCode.NETWORK_CONNECTION, "Download failed: "
                    + response.getStatusCode() + ": " + response.getStatusMessage());
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = "picture" + System.currentTimeMillis() + ".jpg";
        }
        File file = new File(directory, name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(response.getBody());
        } catch (IOException e) {
            throw new HttpRequesterException(ErrorCode.UNDEFINED, "Cannot store " + file, e);
        } finally {
            IoUtils.closeQuietly(out);
        }
        return file.getAbsolutePath();
    }
}
