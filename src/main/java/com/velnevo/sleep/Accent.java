/*
 * Plays one-shot sounds picked at random from a name list, repeating on a Handler timer. Play
 * posts the tick runnable. Each tick plays a random name at VolumeLevel through PlayAccentMedia,
 * then reposts itself after getRandom(MinTime, MaxTime) seconds. PlayAccentMedia loads the sound
 * through FileHelper and sets left and right levels that shift with uptime. Stop zeroes
 * VolumeLevel, cancels pending ticks and stops the latest player.
 */
package com.velnevo.sleep;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

public class Accent {
	public String Name;
	public MediaPlayer currentSoundEffect;
	public Float VolumeLevel;
	String[] ListOfSounds;
	int MaxTime;
	int MinTime;
	Context context;
	List<MediaPlayer> EffectManager;
	int currentChannel;
	Vector3 surroundVector;

	private Handler accentPlayHandler;

	public Accent(String name, String[] playList, int maxTime, int minTime,
			Context c) {
		MaxTime = maxTime;
		MinTime = minTime;
		Name = name;
		ListOfSounds = playList;
		VolumeLevel = 0f;
		context = c;
		currentChannel = 0;
		// Handler() binds to the Looper of the thread that constructs this object, and every tick
		// runs on that thread.
		accentPlayHandler = new Handler();
	}

	public void Play() {
		// Each call starts another tick chain; Stop's removeCallbacks drops every pending post of
		// this runnable.
		accentPlayHandler.postDelayed(AccentSoundTimer_Tick, 100);
	}

	/*
	 * Non-Looping Sound
	 */
    public void PlayAccentMedia(String accentResourceFile, float volume)
			throws IOException {
    	FileInputStream fs = FileHelper.GetResourceStream(accentResourceFile.toLowerCase(), context, true);
    	currentSoundEffect = new MediaPlayer();
		currentSoundEffect.setDataSource(fs.getFD());
		fs.close();
		currentSoundEffect.prepare();

		surroundVector = new Vector3((float) Math.cos(SystemClock.uptimeMillis()), 0.0, (float) Math.sin(SystemClock.uptimeMillis()) * 3f);
    
		// Each channel level is capped at volume. For example, volume 0.5 with levels 0.2 and 2.1
		// gives 0.2 left and 0.5 right.
		float dynamicVolumeLeft = Math.abs(surroundVector.x());
		float dynamicVolumeRight = Math.abs(surroundVector.z());

		if (dynamicVolumeLeft > volume)
			dynamicVolumeLeft = volume;
		if (dynamicVolumeRight > volume)
			dynamicVolumeRight = volume;

		currentSoundEffect.setVolume(dynamicVolumeLeft, dynamicVolumeRight);

		currentSoundEffect
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						// Frees the player when its sound ends, but currentSoundEffect still
						// points to it.
						mp.reset();
						mp.release();
					}
				});
		
		currentSoundEffect.start();

	}

	private Runnable AccentSoundTimer_Tick = new Runnable() {
		public void run() {

			try {
				PlayAccentMedia(
						ListOfSounds[getRandom(0, ListOfSounds.length)],
						VolumeLevel);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Play the next accent after a random delay
			int newTime = getRandom(MinTime, MaxTime) * 1000;
			// For example, MinTime 5 and MaxTime 10 give 5000..9000 ms, while MaxTime 0 gives 0
			// ms.
			accentPlayHandler.postDelayed(this, newTime);
		}
	};

	/**
	 * Returns iMinTime up to iMaxTime - 1, e.g. (5, 10) gives 5..9, and iMinTime when both are
	 * equal. Returns 0 when iMaxTime is 0
	 * or less, or is below iMinTime.
	 */
	public int getRandom(int iMinTime, int iMaxTime) {
		int newRandom = 0;

		if (iMaxTime > 0 && (iMaxTime - iMinTime) > -1) {
			Random random = new Random();
			newRandom = iMinTime + (iMaxTime > iMinTime ? random.nextInt(iMaxTime - iMinTime) : 0);
		}

		return newRandom;
	}

	private float generateVolume(float maxVolume) {
		float newVol = 0f;

		// The cast binds before the multiply, so 0.7f gives 0 and the method returns 0. The later
		// division by 100 is integer division.
		int maxValue = ((int) maxVolume * 100);

		int iMaxVolume = 0;
		if (maxValue > 0 && (maxValue - iMaxVolume) > -1) {
			Random random = new Random();
			newVol = (iMaxVolume + random.nextInt(maxValue - iMaxVolume)) / 100;
		}

		return newVol;
	}

	public void Stop() {
		this.SetVolume(0f);
		// Ends further ticks whether or not a sound is playing now.
		if (accentPlayHandler != null)
			accentPlayHandler.removeCallbacks(AccentSoundTimer_Tick);
		// isPlaying on a player that the completion listener has already released can throw; the
		// empty catch absorbs that and any other failure.
		try {
			// RELEASE SOUND
			if (currentSoundEffect != null) {
				if (currentSoundEffect.isPlaying()) {
					currentSoundEffect.stop();
					currentSoundEffect.release();
				}
			}
		} catch (Exception ex) {
		}

	
	}

	public static int getResId(String resName, Class<?> c) {
		try {
			Field idField = c.getDeclaredField(resName);
			// The object argument is ignored for a static field. Any failure, for example no field
			// of that name, gives -1.
			return idField.getInt(idField);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public void SetVolume(float f) {
		VolumeLevel = f;
	}

}
