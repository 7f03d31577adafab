package com.velnevo.sleep;

import android.content.Context;
import android.os.Environment;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Test input: writes the app's main expansion file with made-up bytes for each sound name, and lets
 * Robolectric's media player, standing in for the device's decoder, play any source for duration ms.
 */
final class ExpansionFile {
	private ExpansionFile() {
	}

	static void install(Context context, int duration, String... names) throws IOException {
		String packageName = context.getPackageName();
		File obb = new File(Environment.getExternalStorageDirectory(),
				"Android/obb/" + packageName + "/main.17." + packageName + ".obb");
		obb.getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
			for (String name : names) {
				byte[] sound = sound(name);
				ZipEntry entry = new ZipEntry("raw/" + name + ".7z");
				entry.setMethod(ZipEntry.STORED);
				entry.setSize(sound.length);
				CRC32 crc = new CRC32();
				crc.update(sound);
				entry.setCrc(crc.getValue());
				zip.putNextEntry(entry);
				zip.write(sound);
			}
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(duration, 0));
	}

	static byte[] sound(String name) {
		return ("made-up sound bytes of " + name).getBytes(StandardCharsets.UTF_8);
	}
}
