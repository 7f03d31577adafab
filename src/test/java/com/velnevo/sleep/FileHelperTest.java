/*
 * Robolectric tests of FileHelper's cache. They cover copying one sound out of the expansion file
 * into the cache directory, reusing or rebuilding that copy, failing for an absent entry, and
 * deleting cached files by name. setUp writes an expansion file holding only "rain" before each
 * test.
 */
package com.velnevo.sleep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {
	private Context context;

	@Before
	public void setUp() throws IOException {
		context = RuntimeEnvironment.getApplication();
		ExpansionFile.install(context, 1000, "rain");
	}

	private String[] cacheFiles() {
		String[] names = context.getCacheDir().list();
		Arrays.sort(names);
		return names;
	}

	private void touch(String... names) throws IOException {
		for (String name : names)
			new File(context.getCacheDir(), name).createNewFile();
	}

	@Test
	public void GetResourceStreamCopiesTheEntryAndReCacheRebuildsIt() throws IOException {
		byte[] expected = ExpansionFile.sound("rain");
		// The copy is expected to equal the entry's bytes except at index 20, which reads 1.
		expected[20] = 1;
		File cached = new File(context.getCacheDir(), "rain.wav");

		assertArrayEquals(expected, FileHelper.GetResourceStream("rain", context, false).readAllBytes());
		assertArrayEquals(expected, Files.readAllBytes(cached.toPath()));

		// With the cached file replaced by one byte, false returns that byte as it stands and true
		// rebuilds the copy from the entry.
		Files.write(cached.toPath(), new byte[] { 7 });
		assertArrayEquals(new byte[] { 7 }, FileHelper.GetResourceStream("rain", context, false).readAllBytes());
		assertArrayEquals(expected, FileHelper.GetResourceStream("rain", context, true).readAllBytes());
	}

	@Test
	public void GetResourceStreamThrowsForAMissingEntry() {
		// "surf" is not in the expansion file, so both modes throw.
		assertThrows(IOException.class, () -> FileHelper.GetResourceStream("surf", context, false));
		assertThrows(IOException.class, () -> FileHelper.GetResourceStream("surf", context, true));
	}

	@Test
	public void DeleteAllCacheDeletesOnlyNamesHoldingWav() throws IOException {
		// "old.wav.part" goes too: a name only has to contain "wav", not end with it.
		touch("rain.wav", "old.wav.part", "notes.txt");
		FileHelper.DeleteAllCache(context);
		assertArrayEquals(new String[] { "notes.txt" }, cacheFiles());
	}

	@Test
	public void DeleteAllAccentCacheDeletesOnlyAccentSounds() throws IOException {
		// "th1.wav" and "wind_01.wav" are deleted while "0.wav" and the base sound "rain.wav"
		// stay.
		touch("0.wav", "rain.wav", "th1.wav", "wind_01.wav");
		FileHelper.DeleteAllAccentCache(context);
		assertArrayEquals(new String[] { "0.wav", "rain.wav" }, cacheFiles());
	}
}
