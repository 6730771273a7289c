/*
 * Plays an audio URL either inside the app through a MediaPlayer or by handing the URL to another
 * app through a view intent. The inline flag alone picks the path. The inline path prepares the
 * player on the calling thread, starts playback from the prepared callback, and releases the
 * player from the completion callback. Failures while setting up the player surface as
 * AudioPlaybackException with an undefined error code.
 */
package com.garvevo.mobilesdk.publisher.bridge.controllers;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.garvevo.mobilesdk.publisher.BaseException;
import com.garvevo.mobilesdk.publisher.ErrorCode;
import com.garvevo.mobilesdk.publisher.log.Logger;

import java.io.IOException;

public class AudioPlayer {

	private static final Logger log = Logger.create(AudioPlayer.class);

	/**
	 * Used only by the non-inline path to start the external activity.
	 */
	private Context context;

	public AudioPlayer(Context context) {
		this.context = context;
	}

	public void playAudio(String url, boolean autoPlay, boolean controls, boolean loop, boolean inline, String startStyle, String stopStyle) throws AudioPlaybackException {
		log.debug("playAudio: url: " + url + " autoPlay: " + autoPlay + " controls: " + controls + " loop: " + loop + " inline: " + inline + " startStyle: " + startStyle + " stopStyle: " + stopStyle);

		if (inline) {
			playInline(url);
		} else {
			// The system picks an app that handles audio of any subtype for this URI. If no app
			// handles it, startActivity throws ActivityNotFoundException, which is not wrapped in
			// AudioPlaybackException.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), "audio/*");
			context.startActivity(intent);
		}
	}

	private void playInline(String url) throws AudioPlaybackException {
		// A new player is built for each call and no field keeps it, so the completion listener
		// below is the only place it is released.
		MediaPlayer mp = new MediaPlayer();
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mp.setDataSource(url);
			mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					mediaPlayer.start();
				}
			});
			// prepare() is synchronous, so a network URL blocks the calling thread until enough
			// data is buffered. The prepared listener then starts playback.
			mp.prepare();
		} catch (IllegalArgumentException e) {
			throw new AudioPlaybackException(ErrorCode.UNDEFINED, "Cannot play audio.", e);
		} catch (IllegalStateException e) {
			throw new AudioPlaybackException(ErrorCode.UNDEFINED, "Media player action called in wrong state. ", e);
		} catch (IOException e) {
			throw new AudioPlaybackException(ErrorCode.UNDEFINED, "Cannot play audio.", e);
		}
		// This is registered only after prepare() succeeded; when setup fails, the method throws
		// before reaching this line.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				mediaPlayer.release();
			}
		});
	}


	public static class AudioPlaybackException extends BaseException {
		public AudioPlaybackException(ErrorCode errorCode, String message, Throwable ex) {
			super(errorCode, message, ex);
		}
	}
}
