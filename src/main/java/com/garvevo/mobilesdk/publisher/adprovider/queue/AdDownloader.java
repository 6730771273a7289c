package com.garvevo.mobilesdk.publisher.adprovider.queue;

import android.content.Context;
import android.os.AsyncTask;

import com.garvevo.mobilesdk.publisher.adprovider.net.request.AdRequestException;
import com.garvevo.mobilesdk.publisher.adprovider.net.request.AdRequestExecutor;
import com.garvevo.mobilesdk.publisher.async.SafeAsyncTask;
import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.display.model.AdResponse;
import com.garvevo.mobilesdk.publisher.ErrorCode;
import com.garvevo.mobilesdk.publisher.monitor.AdContext;

/**
 * Downloads ads in a background task and reports the result to a listener.
 */
public class AdDownloader {

    /**
     * The task.
     */
    private DownloadTask task;

    /**
     * Request executor.
     */
    private AdRequestExecutor requestExecutor;

    /**
     * Ad Service environment.
     */
    private AdContext environment;

    /**
     * Constructor.
     *
     * @param requestExecutor Ad request executor.
     * @param environment     Ad service environment.
     */
    public AdDownloader(final AdRequestExecutor requestExecutor,
                        final AdContext environment) {
        this.requestExecutor = requestExecutor;
        this.environment = environment;
    }

    /**
     * Starts a new download task.
     *
     * @param listener  the listener notified about the result
     * @param adRequest the ad request
     * @param context   the context
     */
    public void download(final DownloadListener listener,
                         final AdRequest adRequest, final Context context) {
        task = new DownloadTask(listener);
        task.execute(requestExecutor, adRequest, context);
    }

    /**
     * Background task executing the ad request.
     */
    private class DownloadTask extends SafeAsyncTask<Object, Object> {

        /**
         * The listener.
         */
        private DownloadListener listener;

        /**
         * Constructor.
         *
         * @param listener The download listener.
         */
        public DownloadTask(final DownloadListener listener) {
            this.listener = listener;
        }

        /**
         * Executes the request and notifies the listener.
         *
         * @param params request executor, ad request and context
         * @return always null
         */
        @Override
        protected Void doInBackgroundSafely(final Object... params) {
            try {
                final AdResponse adResponse = ((AdRequestExecutor) params[0]).requestAd((AdRequest) params[1], (Context) params[2], environment);
                listener.onSuccess(adResponse);
            } catch (AdRequestException e) {
                listener.onFailure(e);
            } catch (Exception e) {
                listener.onFailure(new AdRequestException(ErrorCode.UNDEFINED));
            }
            return null;
        }

        @Override
        protected void onCancelledSafely() {
            super.onCancelledSafely();
        }
    }

    /**
     * Listener for download results.
     */
    public static interface DownloadListener {

        /**
         * Called when the download failed.
         *
         * @param e the failure
         */
        void onFailure(AdRequestException e);

        /**
         * Called when the download succeeded.
         *
         * @param response The response.
         */
        void onSuccess(AdResponse response);
    }

    /**
     * Checks whether a download task is running.
     *
     * @return true, if download is running, false otherwise
     */
    public boolean isDownloading() {
        return task != null && task.getStatus().equals(AsyncTask.Status.RUNNING);
    }

}
