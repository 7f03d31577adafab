/*
 * Builds the app's single screen and wires each widget to the sounds it controls. onCreate fills
 * the base-sound list, the accent grids and the timer list, and each click listener forwards to
 * the shared MainSound or changes the accents list. That list is the shared state: AccentNames
 * renders it with a trailing "More" entry, and ShowAccents must run after every change so the grid
 * matches it. Volume is the slider's progress divided by 100. Each slider change applies it to the
 * main sound, and each newly played sound or accent starts at it. The sleep timer is one Runnable
 * on a Handler.
 */
package com.velnevo.sleep;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The one screen: volume slider, base sounds, current accents ending in "More", accent groups
 * (shown after "More") and the sleep timer.
 */
public class MainActivity extends Activity {
	// Seconds between accent sounds, the same for every accent.
	static final int MaxTime = 30;
	/**
	 * Every Accent receives MaxTime first and then MinTime as constructor arguments.
	 */
	static final int MinTime = 10;

	MainSound mainSound;
	SeekBar sldVolume;
	GridView grdAccents;
	GridView grdMoreAccents;
	String[] sounds;
	String[] times;
	/**
	 * Each public field of AccentData is one accent group, read as a String[] of sounds. Clicks
	 * index both this array and groups by the same position, so the two must stay in the same
	 * order.
	 */
	Field[] accentGroups = AccentData.class.getFields();
	String[] groups = new String[accentGroups.length];
	/**
	 * The accents now playing, in tile order; the grid shows them and then "More" at index
	 * accents.size().
	 */
	List<Accent> accents = new ArrayList<Accent>();
	int width;

	private Handler timerHandler = new Handler();

	/**
	 * Fades the main sound and stops each accent. The accents stay in the list and on the grid.
	 */
	private Runnable sleepTimer_Tick = new Runnable() {
		public void run() {
			mainSound.Fade();
			for (Accent accent : accents)
				accent.Stop();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		width = getResources().getDisplayMetrics().widthPixels;

		sldVolume = (SeekBar) findViewById(R.id.sldVolume);
		mainSound = new MainSound(this, sldVolume);
		sldVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Maps progress to a 0..1 volume, e.g. 30 gives 0.3.
				mainSound.SetVolume(progress / 100f);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		sounds = getResources().getStringArray(R.array.base_sounds);
		Integer[] tiles = new Integer[sounds.length];
		for (int i = 0; i < sounds.length; i++)
			tiles[i] = Accent.getResId(sounds[i].toLowerCase(), R.drawable.class);
		ListView lstSounds = (ListView) findViewById(R.id.lstSounds);
		lstSounds.setAdapter(new CustomListViewAdapter(this, tiles, sounds));
		lstSounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The lower-cased name is also the sound key for MainSound. An IOException is only
				// printed and leaves playback as it was.
				String soundfile = sounds[position].toLowerCase();
				try {
					mainSound.Play(soundfile, sldVolume.getProgress() / 100f);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		for (int i = 0; i < groups.length; i++)
			groups[i] = accentGroups[i].getName();
		grdAccents = (GridView) findViewById(R.id.grdAccents);
		grdMoreAccents = (GridView) findViewById(R.id.grdMoreAccents);
		ShowAccents();
		grdAccents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The last tile is "More": with two accents, positions 0 and 1 remove them and
				// position 2 opens the group grid.
				if (position == accents.size()) {
					// A new adapter each time, so it gets the current accent names alongside every
					// group.
					grdMoreAccents.setAdapter(new MoreAccentGridAdapter(MainActivity.this, groups, AccentNames(), width));
					grdMoreAccents.setVisibility(View.VISIBLE);
				} else {
					// The removed accent is stopped before the grid is rebuilt, and no reference
					// to it is kept.
					accents.remove(position).Stop();
					ShowAccents();
				}
			}
		});
		grdMoreAccents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String group = groups[position];
				// A group that is already playing is not added twice; the tap then only hides the
				// grid.
				if (!Arrays.asList(AccentNames()).contains(group)) {
					try {
						// get(null) reads the static field. On IllegalAccessException nothing is
						// added, though ShowAccents still runs.
						Accent accent = new Accent(group, (String[]) accentGroups[position].get(null),
								MaxTime, MinTime, MainActivity.this);
						accent.SetVolume(sldVolume.getProgress() / 100f);
						accent.Play();
						accents.add(accent);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					ShowAccents();
				}
				grdMoreAccents.setVisibility(View.GONE);
			}
		});

		times = getResources().getStringArray(R.array.sleep_times);
		ListView lstTimes = (ListView) findViewById(R.id.lstTimes);
		lstTimes.setAdapter(new TimeListViewAdapter(this, times));
		lstTimes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 9 is NEVER: it only cancels the pending timer.
				timerHandler.removeCallbacks(sleepTimer_Tick);
				// The long literal keeps the product in long arithmetic; an entry of "5" posts the
				// tick 300000 ms later.
				if (position != 9)
					timerHandler.postDelayed(sleepTimer_Tick, Integer.parseInt(times[position]) * 60000L);
			}
		});
	}

	/**
	 * The names of the current accents, then "More", which the adapters keep last.
	 */
	private String[] AccentNames() {
		// One slot more than the accents, for "More".
		String[] names = new String[accents.size() + 1];
		for (int i = 0; i < accents.size(); i++)
			names[i] = accents.get(i).Name;
		names[accents.size()] = "More";
		return names;
	}

	private void ShowAccents() {
		grdAccents.setAdapter(new AccentRecyclerAdapter(this, AccentNames(), width));
	}
}
