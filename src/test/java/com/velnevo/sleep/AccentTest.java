/*
 * Robolectric tests of Accent: the bounds of its random helper, the drawable lookup by name, and a
 * play-then-stop cycle over an expansion file holding two horn sounds. The play test counts
 * players through ShadowMediaPlayer's create listener. It advances the main looper's clock rather
 * than waiting in real time.
 */
package com.velnevo.sleep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccentTest {
	@Test
	public void getRandomStaysInRangeAndGivesZeroForABadRange() {
		Accent accent = new Accent("Wind", AccentData.Wind, 10, 5, null);
		// Equal bounds give the lower bound; the loop below shows the upper bound is excluded.
		assertEquals(5, accent.getRandom(5, 5));
		for (int i = 0; i < 200; i++) {
			int value = accent.getRandom(5, 10);
			assertTrue(value >= 5 && value < 10);
		}
		// A range with no valid value, negative or reversed, gives 0.
		assertEquals(0, accent.getRandom(-3, 0));
		assertEquals(0, accent.getRandom(9, 4));
	}

	@Test
	public void getResIdGivesMinusOneForAMissingName() {
		assertEquals(-1, Accent.getResId("nosuchtile", R.drawable.class));
	}

	@Test
	public void PlayPicksEverySoundOfItsListUntilStop() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		ExpansionFile.install(context, 1000, "horn_01", "horn_02");
		List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

		int descriptors = new File("/proc/self/fd").list().length;
		Accent accent = new Accent("Horn", AccentData.Horn, 4, 3, context);
		accent.SetVolume(0.5f);
		accent.Play();
		// A tick every 3 s, each sound lasting 1 s: at 120 s the last one has ended.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
		String[] cached = context.getCacheDir().list();
		Arrays.sort(cached);
		// Forty plays still leave just one cached file per sound.
		assertArrayEquals(new String[] { "horn_01.wav", "horn_02.wav" }, cached);
		// 120 s at one player per 3 s tick makes 40 players.
		assertEquals(40, players.size());
		assertTrue(new File("/proc/self/fd").list().length - descriptors < 10);

		accent.Stop();
		int played = players.size();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// After Stop, a further minute creates no players.
		assertEquals(played, players.size());
	}
}
