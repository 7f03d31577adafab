/*
 * Stand-in for Google Play's expansion zip library (com.android.vending.expansion.zipfile), which no
 * package registry serves: reads the entries of a zip file that are stored without compression.
 */
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public class ZipResourceFile {
	private final File zipFile;

	ZipResourceFile(File file) {
		zipFile = file;
	}

	/**
	 * Finds assetPath in the zip's central directory and gives the span of its bytes in the zip file.
	 * A path that is not in the zip throws FileNotFoundException.
	 */
	public AssetFileDescriptor getAssetFileDescriptor(String assetPath) throws IOException {
		try (RandomAccessFile zip = new RandomAccessFile(zipFile, "r")) {
			// The end of central directory record, 22 bytes and a comment, closes the file.
			long end = zip.length() - 22;
			while (end >= 0 && readLittleEndian(zip, end, 4) != 0x06054b50L)
				end--;
			if (end < 0)
				throw new IOException("not a zip file: " + zipFile);
			long entries = readLittleEndian(zip, end + 10, 2);
			long header = readLittleEndian(zip, end + 16, 4);
			for (int i = 0; i < entries; i++) {
				int nameLength = (int) readLittleEndian(zip, header + 28, 2);
				byte[] name = new byte[nameLength];
				zip.seek(header + 46);
				zip.readFully(name);
				if (assetPath.equals(new String(name, StandardCharsets.UTF_8))) {
					if (readLittleEndian(zip, header + 10, 2) != 0)
						throw new IOException(assetPath + " is compressed; expansion entries are stored");
					long local = readLittleEndian(zip, header + 42, 4);
					long start = local + 30 + readLittleEndian(zip, local + 26, 2) + readLittleEndian(zip, local + 28, 2);
					return new AssetFileDescriptor(ParcelFileDescriptor.open(zipFile, ParcelFileDescriptor.MODE_READ_ONLY),
							start, readLittleEndian(zip, header + 20, 4));
				}
				header += 46 + nameLength + readLittleEndian(zip, header + 30, 2) + readLittleEndian(zip, header + 32, 2);
			}
		}
		throw new FileNotFoundException(assetPath + " in " + zipFile);
	}

	private static long readLittleEndian(RandomAccessFile file, long position, int size) throws IOException {
		file.seek(position);
		long value = 0;
		for (int i = 0; i < size; i++)
			value |= (long) file.readUnsignedByte() << (8 * i);
		return value;
	}
}
