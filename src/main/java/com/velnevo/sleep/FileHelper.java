/*
 * Turns packed sound entries from the APK expansion zip into .wav files in the app cache, opens
 * them for playback and clears them again. GetResourceStream names the cache file after the sound
 * and fills it from readRaw when needed. It then sets the byte at index 20 and returns a stream
 * that the caller must close. The two delete methods remove accent .wav files by name, or every
 * .wav file.
 */
package com.velnevo.sleep;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public final class FileHelper {
	/**
	 * Passed as the main expansion file version; the patch version is 0.
	 */
	private static final Integer buildNumber = 17;
	private FileHelper() {

	}

	/*
	 * Return the cached file referenced by the desired resource The calling
	 * object must dispose of the file when done with it
	 */
	public static FileInputStream GetResourceStream(String soundEffect,
			Context context, Boolean ReCache) throws IOException {
		File cacheFile;

		FileInputStream fs;
		// if we're already cached - simply provide the cached file
		cacheFile = new File(context.getCacheDir(), soundEffect + ".wav");
		// ReCache true always rebuilds the file from the zip. False reuses an existing file and
		// builds it only when it is missing.
		if (ReCache) {
			if (cacheFile.isFile()) {
				cacheFile.delete(); // remove the file
			}

			// otherwise, open the file as a raw resource - and stream it to a
			// cache file location
			// then open up an input stream to the cached file
			byte[] bytes;

			// The whole entry is held in memory before it is written.
			bytes = readRaw(context, soundEffect);
			// tan(PI/4) rounds up to 1, so index 20 is set to 1. An entry shorter than 21 bytes
			// throws ArrayIndexOutOfBoundsException.
			bytes[20] = (byte) Math.ceil((Math.tan((Math.PI/4d))));
			FileOutputStream fos = new FileOutputStream(cacheFile);
			fos.write(bytes);
			fos.close();

			// Opened after fos is closed, so the stream reads the complete file.
			fs = new FileInputStream(cacheFile);

		} else {
			if (cacheFile.isFile()) {
				fs = new FileInputStream(cacheFile);
			} else {
				byte[] bytes;
				bytes = readRaw(context, soundEffect);
 				bytes[20] = (byte) Math.ceil((Math.tan((Math.PI/4d))));
				FileOutputStream fos = new FileOutputStream(cacheFile);
				fos.write(bytes);
				fos.close();
				fs = new FileInputStream(cacheFile);
			}
		}
		return fs;
	}

	/**
	 * Collects the lower-case names of every accent sound, then deletes cache files named after
	 * those names.
	 */
	public static void DeleteAllAccentCache(Context context) {
		// Lower-cased so the names match the cache files GetResourceStream writes from Accent's
		// lower-cased names.
		List<String> accentResList = new ArrayList<String>();
		String[] accentsList = AccentData.Chimes;
		for (String str : accentsList) {
			String ResourceName = str.toLowerCase();
			accentResList.add(ResourceName);
		}

		accentsList = AccentData.Chimes2;
		for (String str : accentsList) {
			String ResourceName = str.toLowerCase();
			accentResList.add(ResourceName);
		}

		accentsList = AccentData.Cricket;
		for (String str : accentsList) {
			String ResourceName = str.toLowerCase();
			accentResList.add(ResourceName);
		}

		accentsList = AccentData.Cricket2;
		for (String str : accentsList) {
			String ResourceName = str.toLowerCase();
			accentResList.add(ResourceName);
		}

		accentsList = AccentData.Frog;
		for (String str : accentsList) {
			String ResourceName = str.toLowerCase();
			accentResList.add(ResourceName);
		}

		accentsList = AccentData.Frog2;
		for (String str : accentsList) {
			String ResourceName = str.toLowerCase();
			accentResList.add(ResourceName);
		}

		accentsList = AccentData.Horn;
		for (String str : accentsList) {
			String ResourceName = str.toLowerCase();
			accentResList.add(ResourceName);
		}

		accentsList = AccentData.Loon;
		for (String str : accentsList) {
			String ResourceName = str.toLowerCase();
			accentResList.add(ResourceName);
		}

		accentsList = AccentData.Seagull;
		for (String str : accentsList) {
			String ResourceName = str.toLowerCase();
			accentResList.add(ResourceName);
		}

		accentsList = AccentData.Thunder;
		for (String str : accentsList) {
			String ResourceName = str.toLowerCase();
			accentResList.add(ResourceName);
		}

		accentsList = AccentData.Thunder2;
		for (String str : accentsList) {
			String ResourceName = str.toLowerCase();
			accentResList.add(ResourceName);
		}

		accentsList = AccentData.Wind;
		for (String str : accentsList) {
			String ResourceName = str.toLowerCase();
			accentResList.add(ResourceName);
		}

		File cacheDir = context.getCacheDir();
		// listFiles returns null if the directory can't be read, hence the check.
		File[] files = cacheDir.listFiles();
		if (files != null)
			for (File file : files) {
				// Drops the last four characters, e.g. "th1.wav" becomes "th1".
				String fileName = file.getName().substring(0,
						file.getName().length() - 4);
				// Any four-character suffix is dropped, so th1.tmp would match too, and a name
				// shorter than four characters throws.
				if (accentResList.contains(fileName)) {
					file.delete();
				}
			}
	}
	
	public static AssetFileDescriptor getRaw(Context context, String baseName) throws IOException {
		ZipResourceFile expansionFile =
                APKExpansionSupport.getAPKExpansionZipFile(context, buildNumber, 0);
		return expansionFile.getAssetFileDescriptor("raw/" + baseName + ".7z");
	}

	/**
	 * Reads the whole entry raw/<baseName>.7z and closes it.
	 */
	private static byte[] readRaw(Context context, String baseName) throws IOException {
		try (AssetFileDescriptor afd = getRaw(context, baseName)) {
			return IOUtils.toByteArray(afd.createInputStream());
		}
	}

	public static void DeleteAllCache(Context context) {
		File cacheDir = context.getCacheDir();
		File[] files = cacheDir.listFiles();
		if (files != null)
			for (File file : files) {
				// Matches .wav anywhere in the name, so a.wav.bak is deleted as well, and accent
				// and main-loop files are both removed.
				if (!file.getName().contains(".wav"))
					continue;
				file.delete();
			}
	}
}
