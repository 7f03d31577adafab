/*
 * Robolectric tests that drive MainActivity through its widgets as a user would. tap builds a row
 * with the list's own adapter and passes it to performItemClick, so listeners see the given
 * position. Each test gets a fresh activity over an expansion file holding rain, ocean and
 * wind_01, and records every created MediaPlayer in creation order, so players.get(n) is the n-th
 * player made. Timed behaviour is checked by advancing the main looper with idle, which runs the
 * sleep timer and accent ticks at once.
 */
package com.velnevo.sleep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Filled by the create listener in setUp, oldest first.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();
	private MainActivity activity;

	@Before
	public void setUp() throws IOException {
		// Every sound lasts an hour: Robolectric's player does not start a queued next player.
		ExpansionFile.install(RuntimeEnvironment.getApplication(), 3600000, "rain", "ocean", "wind_01");
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private View row(int listId, int position) {
		AdapterView<?> list = activity.findViewById(listId);
		// A null convertView makes the adapter build a new row, which text and image then read
		// from.
		return list.getAdapter().getView(position, null, list);
	}

	private void tap(int listId, int position) {
		AdapterView<?> list = activity.findViewById(listId);
		list.performItemClick(row(listId, position), position, position);
	}

	private String text(int listId, int position, int textId) {
		return ((TextView) row(listId, position).findViewById(textId)).getText().toString();
	}

	private int image(int listId, int position, int imageId) {
		// Gives the resource id the image's drawable was made from.
		return shadowOf(((ImageView) row(listId, position).findViewById(imageId)).getDrawable()).getCreatedFromResId();
	}

	private int background(int position) {
		return ((ColorDrawable) row(R.id.grdMoreAccents, position).findViewById(R.id.accentTileContainer)
				.getBackground()).getColor();
	}

	private void idle(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	private String[] cache() {
		String[] names = activity.getCacheDir().list();
		Arrays.sort(names);
		return names;
	}

	private void addWind() {
		// Index accents.size() is the "More" tile, and group position 6 is Wind.
		tap(R.id.grdAccents, activity.accents.size());
		tap(R.id.grdMoreAccents, 6);
	}

	@Test
	public void StartShowsSoundsAccentsAndTimes() {
		// Three base sounds, a lone "More" tile while no accent plays, and ten timer rows ending
		// in NEVER.
		assertEquals(3, activity.<AdapterView<?>>findViewById(R.id.lstSounds).getCount());
		assertEquals("Ocean", text(R.id.lstSounds, 1, R.id.txtTileName));
		assertEquals(R.drawable.ocean, image(R.id.lstSounds, 1, R.id.sleepTile));
		assertEquals(1, activity.<AdapterView<?>>findViewById(R.id.grdAccents).getCount());
		assertEquals("More", text(R.id.grdAccents, 0, R.id.txtAccentLabel));
		assertEquals(R.drawable.addaccent, image(R.id.grdAccents, 0, R.id.imgAccentTile));
		assertEquals(10, activity.<AdapterView<?>>findViewById(R.id.lstTimes).getCount());
		assertEquals("MINUTES", text(R.id.lstTimes, 8, R.id.lbltimeUnits));
		assertEquals("NEVER", text(R.id.lstTimes, 9, R.id.lbltimeUnits));
	}

	@Test
	public void TappingASoundPlaysItAndAnotherStopsIt() {
		tap(R.id.lstSounds, 0);
		assertArrayEquals(new String[] { "rain.wav" }, cache());
		assertTrue(players.get(0).isPlaying());

		tap(R.id.lstSounds, 0);
		// Tapping the same sound again makes a second player rather than being ignored.
		assertEquals(2, players.size());

		tap(R.id.lstSounds, 1);
		assertFalse(players.get(0).isPlaying());
		// Switching sounds stops the old player and leaves only the new sound in the cache.
		assertArrayEquals(new String[] { "ocean.wav" }, cache());
		assertTrue(players.get(2).isPlaying());
	}

	@Test
	public void PlayReleasesTheOldLoopAndPlaysTheSameSoundAgainAfterStop() throws IOException {
		tap(R.id.lstSounds, 0);
		activity.mainSound.Play("ocean", 0.5f);
		assertFalse(players.get(0).isPlaying());
		// Playing another sound leaves the first player stopped and the second released, in state
		// END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());

		activity.mainSound.Stop();
		assertFalse(activity.mainSound.IsPlaying());
		activity.mainSound.Play("ocean", 0.5f);
		// Players 2 and 3 came from the second Play, so index 4 is the replay after Stop.
		assertTrue(players.get(4).isPlaying());
	}

	@Test
	public void SliderSetsTheVolume() {
		tap(R.id.lstSounds, 0);
		activity.sldVolume.setProgress(30);
		// Progress 30 becomes volume 0.3.
		assertEquals(0.3f, shadowOf(players.get(0)).getLeftVolume(), 0.0001f);
	}

	@Test
	public void AddingAnAccentPlaysItAndHighlightsItsGroup() {
		assertEquals(View.GONE, activity.grdMoreAccents.getVisibility());
		tap(R.id.grdAccents, 0);
		assertEquals(View.VISIBLE, activity.grdMoreAccents.getVisibility());
		assertEquals("Wind", text(R.id.grdMoreAccents, 6, R.id.txtAccentLabel));
		tap(R.id.grdMoreAccents, 6);
		assertEquals(View.GONE, activity.grdMoreAccents.getVisibility());
		assertEquals("Wind", text(R.id.grdAccents, 0, R.id.txtAccentLabel));
		assertEquals(R.drawable.speakerlevel0, image(R.id.grdAccents, 0, R.id.imgAccentTile));
		assertEquals(R.drawable.addaccent, image(R.id.grdAccents, 1, R.id.imgAccentTile));

		// One second is enough for the first accent tick to extract and play wind_01.
		idle(Duration.ofSeconds(1));
		assertArrayEquals(new String[] { "wind_01.wav" }, cache());
		assertTrue(players.get(0).isPlaying());
		assertTrue(shadowOf(players.get(0)).getLeftVolume() <= 0.5f);

		tap(R.id.grdAccents, 1);
		// Opening "More" again draws the playing group and an idle group with different
		// backgrounds.
		assertEquals(Color.argb(255, 33, 52, 91), background(6));
		assertEquals(Color.argb(187, 16, 26, 49), background(0));
		tap(R.id.grdMoreAccents, 6);
		// Tapping Wind a second time adds no duplicate.
		assertEquals(1, activity.accents.size());
	}

	@Test
	public void TappingAnAccentStopsAndRemovesIt() {
		addWind();
		idle(Duration.ofSeconds(1));
		tap(R.id.grdAccents, 0);
		assertEquals(1, activity.<AdapterView<?>>findViewById(R.id.grdAccents).getCount());
		assertFalse(players.get(0).isPlaying());
		// After removal, two minutes of ticks create no further player.
		idle(Duration.ofMinutes(2));
		assertEquals(1, players.size());
	}

	@Test
	public void TimerFadesByTenthsThenStopsEverything() {
		tap(R.id.lstSounds, 0);
		addWind();
		tap(R.id.lstTimes, 0);
		// One second before the five-minute timer fires, the loop still plays at 0.5.
		idle(Duration.ofMinutes(5).minusSeconds(1));
		MediaPlayer loop = players.get(0);
		assertEquals(0.5f, shadowOf(loop).getLeftVolume(), 0.0001f);

		float[] steps = { 0.4f, 0.3f, 0.2f, 0.1f };
		// The fade lowers the volume by 0.1 a second from 0.4 to 0.1 while playing, then stops and
		// clears the source.
		idle(Duration.ofMillis(1200));
		for (float step : steps) {
			assertEquals(step, shadowOf(loop).getLeftVolume(), 0.0001f);
			assertTrue(loop.isPlaying());
			idle(Duration.ofSeconds(1));
		}
		assertFalse(loop.isPlaying());
		assertEquals("", activity.mainSound.GetSource());
		int played = players.size();
		idle(Duration.ofMinutes(2));
		// The timer also stopped Wind, so no accent player appears afterwards.
		assertEquals(played, players.size());
	}

	@Test
	public void NeverCancelsThePendingTimer() {
		tap(R.id.lstSounds, 0);
		tap(R.id.lstTimes, 0);
		tap(R.id.lstTimes, 9);
		// Ten minutes pass without a fade, so the five-minute post was removed.
		idle(Duration.ofMinutes(10));
		assertTrue(players.get(0).isPlaying());
	}
}
