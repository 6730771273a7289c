/*
 * Saves an image to the shared Pictures folder on external storage, but only after the user
 * accepts a non-cancelable dialog. The image is either a screenshot of the current window or a
 * picture downloaded from a URL; the photo request only launches a camera app. storePicture
 * chooses the action from the request string and runs the matching private method from the confirm
 * click. Saved files are passed to the media scanner. Failures are wrapped in
 * CannotSavePictureException, which the click handlers log and report to the ad view as an error
 * event; declining reports an error event too.
 */
package com.garvevo.mobilesdk.publisher.bridge.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.garvevo.mobilesdk.publisher.BaseException;
import com.garvevo.mobilesdk.publisher.ErrorCode;
import com.garvevo.mobilesdk.publisher.adprovider.net.request.http.HttpImageDownloader;
import com.garvevo.mobilesdk.publisher.bridge.messages.ErrorEvent;
import com.garvevo.mobilesdk.publisher.text.TextResolver;
import com.garvevo.mobilesdk.publisher.log.Logger;
import com.garvevo.mobilesdk.publisher.view.internal.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.MessageFormat;

/**
 * Utility class handling taking and saving a picture. It supports both downloading a picture from a given URL and saving a screenshot.<p>
 */
public class PictureSaver {

	/**
	 * Computed once when the class loads; both save paths write into this folder.
	 */
	private static final String picturesDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures";

	private static final Logger log = Logger.create(PictureSaver.class);

	private AdView adView;
	private TextResolver strings = new TextResolver();

	public PictureSaver(AdView adView) {
		this.adView = adView;
	}


	/**
	 * Takes a screenshot of a given view and context.
	 *
	 * @param view    the view to collect screen from
	 * @param context the application's context
	 */
	private synchronized void captureScreenshot(View view, Context context) throws CannotSavePictureException {

		// The root view is used so the whole window is captured, not just the view that was passed
		// in.
		View screenView = view.getRootView();
		screenView.setDrawingCacheEnabled(true);
		screenView.buildDrawingCache();
		Bitmap screenBitmap = screenView.getDrawingCache();
		// A null cache means no bitmap could be built, so that case is reported instead of saving
		// an empty file.
		if (screenBitmap == null) {
			throw new CannotSavePictureException(ErrorCode.UNDEFINED, "Cannot access drawing cache.");
		}

		// The pixels are copied into a separate bitmap so the drawing cache can be destroyed below
		// while the copy stays usable.
		Bitmap resultBitmap = Bitmap.createBitmap(
				screenBitmap.getWidth(),
				screenBitmap.getHeight(),
				screenBitmap.getConfig());

		Canvas canvas = new Canvas(resultBitmap);
		canvas.drawBitmap(screenBitmap, new Matrix(), null);

		screenView.setDrawingCacheEnabled(false);
		screenView.destroyDrawingCache();

		// Storage is checked only after the capture, so an unmounted card still costs one full
		// capture before this exception.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			throw new CannotSavePictureException(ErrorCode.UNDEFINED, "Removable storage is not mounted. Cannot save screenshot.");
		}
		ensurePicturesDirectory();
		try {

			// Probes for the first free name. If Screenshot1.jpg and Screenshot2.jpg exist, the
			// loop stops at index 3 and writes Screenshot3.jpg. MessageFormat formats the number
			// with locale grouping, so index 1000 becomes "1,000" in a US-style locale.
			int index = 1;
			String fileName = MessageFormat.format("Screenshot{0}.jpg", index);
			File file = new File(picturesDirectory + "/" + fileName);

			while (file.exists()) {
				index++;
				fileName = MessageFormat.format("Screenshot{0}.jpg", index);
				file = new File(picturesDirectory + "/" + fileName);
			}

			String path = picturesDirectory + "/" + fileName;
			file = new File(path);
			OutputStream out = new FileOutputStream(file);
			// Writes a JPEG at quality 90 out of 100.
			resultBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			scanMediaFile(context, path);
			// postInvalidate schedules a redraw and can be called from any thread.
			view.postInvalidate();
		} catch (Exception e) {
			throw new CannotSavePictureException(ErrorCode.UNDEFINED, "An exception occurred while shooting the screen.", e);
		}
	}


	/**
	 * Checks that storage is mounted and that the folder exists before downloading. The string
	 * returned by downloadTo is then handed to the media scanner as the file path.
	 */
	private void savePictureFromUrl(String url, Context context) throws CannotSavePictureException {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			throw new CannotSavePictureException(ErrorCode.UNDEFINED, "External storage not mounted.");
		}
		ensurePicturesDirectory();
		try {
			HttpImageDownloader downloader = new HttpImageDownloader(url);
			String file = downloader.downloadTo(picturesDirectory);
			scanMediaFile(context, file);
		} catch (Exception e) {
			throw new CannotSavePictureException(ErrorCode.UNDEFINED, "Picture cannot be saved.", e);
		}
	}

	/**
	 * The result of mkdirs is not checked. If creating the folder fails, the later file write
	 * throws, and the caller wraps that error.
	 */
	private void ensurePicturesDirectory() {
		File picturesDir = new File(picturesDirectory);
		if (!picturesDir.exists()) {
			picturesDir.mkdirs();
		}
	}

	/**
	 * connect() is asynchronous. The scan starts only in onMediaScannerConnected, and the holder
	 * array lets the anonymous client reach a connection that is created after the client itself.
	 */
	private void scanMediaFile(Context context, final String path) {

		// Each scan keeps its own connection, so a second scan cannot take over the first one's.
		final MediaScannerConnection[] connection = new MediaScannerConnection[1];
		MediaScannerConnection.MediaScannerConnectionClient scanClient = new MediaScannerConnection.MediaScannerConnectionClient() {
			@Override
			public void onMediaScannerConnected() {
				// A null MIME type lets the scanner infer the type from the file extension.
				connection[0].scanFile(path, null);
			}

			@Override
			public void onScanCompleted(String scannedPath, Uri uri) {
				if (scannedPath.equals(scannedPath)) {
					// Disconnecting once the scan completes releases the binding to the scanner
					// service.
					connection[0].disconnect();
				}
			}
		};
		connection[0] = new MediaScannerConnection(context, scanClient);
		connection[0].connect();
	}


	/**
	 * Stores a picture from a provided url or creates a screenshot.
	 *
	 * @param context  a given context
	 * @param mraidUrl - url to the picture or 'mraid://screenshot'
	 */
	public void storePicture(final String mraidUrl, final Context context) throws CannotSavePictureException {

		// A null request returns silently, with no dialog and no error event.
		if (mraidUrl == null) return;

		DialogInterface.OnClickListener onClickListener;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		if (mraidUrl.trim().equals("mraid://screenshot")) {
			builder.setMessage(strings.resolveText(context, TextResolver.TextKey.TXT_STORE_SCREENSHOT_ALERT));

			onClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					try {
						// Requires the context to be an Activity. The content view is only a
						// starting point, because captureScreenshot climbs to its root view.
						View base = ((Activity) context).findViewById(android.R.id.content);
						captureScreenshot(base, context);
					} catch (CannotSavePictureException e) {
						// Only CannotSavePictureException is handled here. On success, the dialog
						// closes through the button's default behaviour.
						dialogInterface.dismiss();
						adView.notifyError(ErrorEvent.create("Error occurred.", "storePicture"));
						log.error("An exception occurred during storePicture", e);
					}
				}
			};

		} else if (mraidUrl.trim().equals("mraid://photo")) {
			builder.setMessage(strings.resolveText(context, TextResolver.TextKey.TXT_TAKE_PHOTO_ALERT));
			onClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					try {
						// This branch only opens a camera app. This class stores no image for it.
						openCamera(context);
					} catch (CannotSavePictureException e) {
						dialogInterface.dismiss();
						adView.notifyError(ErrorEvent.create("Error occurred.", "storePicture"));
						log.error("An exception occurred during storePicture", e);
					}
				}
			};


		} else {
			builder.setMessage(strings.resolveText(context, TextResolver.TextKey.TXT_STORE_PICTURE_ALERT));
			onClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					try {
						savePictureFromUrl(mraidUrl, context);
					} catch (CannotSavePictureException e) {
						dialogInterface.dismiss();
						adView.notifyError(ErrorEvent.create("Error occurred.", "storePicture"));
						log.error("An exception occurred during storePicture", e);
					}
				}
			};

		}
		// The confirm button runs whichever of the three listeners was chosen above.
		builder.setPositiveButton(strings.resolveText(context, TextResolver.TextKey.TXT_CONFIRM), onClickListener);
		builder.setNegativeButton(strings.resolveText(context, TextResolver.TextKey.TXT_DONT_ALLOW), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Declining is reported to the ad as an error event, the same channel that
				// failures use.
				adView.notifyError(ErrorEvent.create("Cancelled by user.", "storePicture"));
				dialog.dismiss();
			}
		});
		// The dialog cannot be dismissed with the back key, so one of the two buttons always
		// decides the outcome.
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Tries the standard still-image camera action first. If starting it throws anything, it tries
	 * one explicitly named camera component. Only the second failure is wrapped and thrown.
	 */
	private void openCamera(Context context) throws CannotSavePictureException {

		try {
			context.startActivity(new Intent("android.media.action.STILL_IMAGE_CAMERA"));
		} catch (Throwable e) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setComponent(new ComponentName("com.motorola.Camera", "com.motorola.Camera.Camera"));
				context.startActivity(intent);
			} catch (Throwable e2) {
				throw new CannotSavePictureException(ErrorCode.UNDEFINED, "Cannot start camera.", e2);
			}
		}
	}


	/**
	 * Carries an error code with an optional cause; the two-argument form is used where no
	 * underlying exception exists.
	 */
	public static class CannotSavePictureException extends BaseException {
		public CannotSavePictureException(ErrorCode errorCode, String message, Throwable ex) {
			super(errorCode, message, ex);
		}

		public CannotSavePictureException(ErrorCode errorCode, String message) {
			super(errorCode, message);
		}
	}
}
