/*
 * Loops one cached sound without gaps by chaining two MediaPlayers. The current player plays while
 * the next one, already prepared, is set as its successor. When the current one ends, the listener
 * releases it, promotes the next one with the stored volume and prepares a fresh next player from
 * the same cache file. Stop releases both players.
 */
package com.velnevo.sleep;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;

public class LoopMediaPlayer {
	private Context mContext = null;
	private String mSoundFile = "";
	/**
	 * Public so MainSound's fade can read the current level.
	 */
	public float volume = 0.0f;
	private MediaPlayer mCurrentPlayer = null;
	private MediaPlayer mNextPlayer = null;
	private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Runs for the player that just finished, which is released and replaced. The new
			// current player gets this listener set again below.
			mCurrentPlayer.release();
			mCurrentPlayer = mNextPlayer;
			if (mNextPlayer != null)
			    mNextPlayer.setVolume(volume, volume);
			
			mNextPlayer = new MediaPlayer();
			try {
				// ReCache false reuses the cached file, so a loop does not rebuild it.
				FileInputStream fs = FileHelper.GetResourceStream(mSoundFile, mContext, false);
				mNextPlayer.setDataSource(fs.getFD());
				fs.close();
				mNextPlayer.prepare();
				mNextPlayer.setVolume(volume, volume);
			} catch (IOException e) {
				e.printStackTrace();
			}
			mCurrentPlayer.setNextMediaPlayer(mNextPlayer);
			mCurrentPlayer.setOnCompletionListener(onCompletionListener);
		}
	};

	private LoopMediaPlayer(Context context, String soundfile, float vol) throws IOException {
		mContext = context;
		mSoundFile = soundfile;
		volume = vol;
		// Both fields are still null in a new object, so these releases never run here.
		if (mCurrentPlayer != null) {
			mCurrentPlayer.release();
			mCurrentPlayer = null;
		}
		if (mNextPlayer != null) {
			mNextPlayer.release();
			mNextPlayer = null;
		}
		
		mCurrentPlayer = new MediaPlayer();
		FileInputStream fs = FileHelper.GetResourceStream(soundfile, context, false);
		mCurrentPlayer.setDataSource(fs.getFD());
		mCurrentPlayer.prepare();

		mNextPlayer = new MediaPlayer();
		// The same descriptor feeds both players before the stream is closed.
		mNextPlayer.setDataSource(fs.getFD());
		fs.close();
		mNextPlayer.prepare();
		mNextPlayer.setVolume(volume, volume);
		mCurrentPlayer.setNextMediaPlayer(mNextPlayer);
		mCurrentPlayer.setOnCompletionListener(onCompletionListener);
		mCurrentPlayer.setVolume(volume, volume);
		mCurrentPlayer.start();
	}

	static public LoopMediaPlayer create(Context context, String soundfile, float vol) throws IOException {
		return new LoopMediaPlayer(context, soundfile, vol);
	}

	public void SetVolume(float vol) {
		volume = vol;
		if (mCurrentPlayer != null) {
			mCurrentPlayer.setVolume(vol, vol);
		}
	}

	/**
	 * Pauses, then releases both players.
	 */
	public void Stop() {
		if (mCurrentPlayer != null) {
			mCurrentPlayer.pause();
			mCurrentPlayer.release();
			mCurrentPlayer = null;
		}
		if (mNextPlayer != null) {
			mNextPlayer.release();
			mNextPlayer = null;
		}
	}
}
