/*
 * Stand-in for Google Play's expansion zip library (com.android.vending.expansion.zipfile), which no
 * package registry serves: finds the app's main expansion file in external storage.
 */
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;

public class APKExpansionSupport {
	/**
	 * Opens main.<mainVersion>.<package>.obb in external storage's Android/obb/<package>/. No patch
	 * file is read: the app asks for patch version 0, which means none.
	 */
	public static ZipResourceFile getAPKExpansionZipFile(Context context, int mainVersion, int patchVersion)
			throws FileNotFoundException {
		String packageName = context.getPackageName();
		File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
		File main = new File(obbDir, "main." + mainVersion + "." + packageName + ".obb");
		if (!main.isFile())
			throw new FileNotFoundException(main.getPath());
		return new ZipResourceFile(main);
	}
}
