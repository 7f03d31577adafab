/*
 * Launches MainActivity under Robolectric with an expansion file holding every base sound and
 * every sound in each accent group, each lasting 60 s, then prints the view tree as indented text.
 * The names are the lower-cased titles of base_sounds and the lower-cased entries of every public
 * AccentData field, read statically with get(null).
 */
package com.velnevo.sleep;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: launches MainActivity under Robolectric, the host, as a user starts the app, with an
 * expansion file of made-up sounds, and prints what the screen shows. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws IOException, IllegalAccessException {
		List<String> names = new ArrayList<String>();
		for (String sound : RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.base_sounds))
			names.add(sound.toLowerCase());
		for (Field group : AccentData.class.getFields())
			for (String sound : (String[]) group.get(null))
				names.add(sound.toLowerCase());
		ExpansionFile.install(RuntimeEnvironment.getApplication(), 60000, names.toArray(new String[0]));

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// android.R.id.content is the container holding the inflated layout, so printing starts at
		// the app's own views.
		print((View) activity.findViewById(android.R.id.content), "");
	}

	private static void print(View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		// Views with an id show its resource entry name; views without one show only their class.
		if (view.getId() != View.NO_ID)
			line += " " + view.getResources().getResourceEntryName(view.getId());
		if (view instanceof SeekBar)
			line += " " + ((SeekBar) view).getProgress() + "/" + ((SeekBar) view).getMax();
		if (view instanceof TextView)
			line += " \"" + ((TextView) view).getText() + "\"";
		// Marks views that are not visible, such as the group grid at start.
		if (view.getVisibility() != View.VISIBLE)
			line += " (hidden)";
		System.out.println(line);
		// AdapterView rows are built from the adapter for every item, so all entries print
		// whatever is laid out. This is tested before ViewGroup because an AdapterView is also a
		// ViewGroup.
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getCount(); i++)
				print(list.getAdapter().getView(i, null, list), indent + "  ");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
