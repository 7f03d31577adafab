/*
 * Drives one looping main sound through LoopMediaPlayer and a timed fade-out. fadecounter holds
 * the volume in tenths. Each fade tick lowers the volume by 0.1 until the counter reaches zero,
 * and then playback stops.
 */
package com.velnevo.sleep;

import android.content.Context;
import android.os.Handler;
import android.widget.SeekBar;

import java.io.IOException;

public class MainSound implements ISoundEngine {
	 LoopMediaPlayer player;

	 boolean playing = false;
	 
	 String currentSource = "";
	 
	 Context context;
	 
	 SeekBar sldVolume;
	 
	 float fadecounter = 10.0f;

	 boolean fadeoutEnabled = false;
	 
	 public MainSound(Context c, SeekBar sk)
	 {
		 context = c;
		 sldVolume = sk;
		 fadeHandler = new Handler();
		 fadecounter = sk.getProgress() / 10.0f;
	 }
	 
	 @Override
	 public void Play(String soundfile, float volume) throws IOException {
		if (!this.currentSource.equals(soundfile))
		{
			
			this.Stop();
			// The volume argument is ignored and the slider sets the start level, so progress 70
			// gives 0.7.
			player = LoopMediaPlayer.create(context, soundfile, sldVolume.getProgress() / 100f);
		}
		
		playing = true;
	    this.currentSource = soundfile;
	 }

	 @Override
	 public void Stop() {
		 if (player != null)
			{
				player.Stop();
				// Removes every cached .wav file, accent files included.
				FileHelper.DeleteAllCache(context);			
			}
		 playing = false;
		 currentSource = "";
	 }

	 @Override
	 public void Fade() {
		 if (player != null)
		 {
			 fadeHandler.postDelayed(fadeout_Tick, 100);
		 }
	 }

	 @Override
	 public String GetSource()
	 {
		 return currentSource;
	 }
	 
	 @Override
	 public void SetVolume(float vol)
	 {
		 if (player != null) {
			 player.SetVolume(vol);
		 }
		 
		 if (!fadeoutEnabled)
		 {
			 // Skipped during a fade so the counter keeps counting down; otherwise vol 0.5 sets it
			 // to 5.
			 fadecounter = 10.0f * vol;
		 }
	 }
	 
	 @Override
	 public Boolean IsPlaying()
	 {
		 return playing;
	 }
	 
private Handler fadeHandler;
	 
	private Runnable fadeout_Tick = new Runnable() {
		public void run() {
			fadeoutEnabled = true;
			fadecounter--;
			
			// For example, counter 5 lowers the volume to 0.4, 0.3, 0.2 and 0.1 over four ticks a
			// second apart, and the fifth tick stops.
			if (fadecounter > 0)
			{
				if (player != null)
					MainSound.this.SetVolume(player.volume - 0.1f);
			}
			else
			{
				fadeHandler.removeCallbacks(fadeout_Tick);
				fadecounter = sldVolume.getProgress() / 10.0f;
				MainSound.this.Stop();
				
				fadeoutEnabled = false;
				currentSource = "";
			}
			
			if (fadeoutEnabled)
			fadeHandler.postDelayed(this, 1000);
		}
	};
}
