/*
 * Feeds a list view one row per accent name, inflating accentlist_row on every call and filling
 * its icon and label. The last name gets the addaccent image and every other name gets
 * speakerlevel0. Each row gets a translucent background. When Width is below 720, the row is
 * forced to 55 dp high.
 */
package com.velnevo.sleep;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AccentRecyclerAdapter extends BaseAdapter {
	private Context mContext;
	private String[] Items;
	private int Width;

	/**
	 * ResW is used only by getView's comparison against 720.
	 */
	public AccentRecyclerAdapter(Context c, String[] accentsList, int ResW) {

		mContext = c;
		Items = accentsList;
		Width = ResW;
	}

	public int getCount() {
		return Items.length;
	}

	public Object getItem(int position) {
		return Items[position];
	}

	public long getItemId(int position) {
		return position;
	}

	// inflate a new row for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		View single_row;

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is never reused, so every call inflates a new row. Passing parent with
		// attach false still gives the row layout params for the height change below.
		single_row = inflater.inflate(R.layout.accentlist_row, parent, false);

		ImageView imageView = (ImageView) single_row
				.findViewById(R.id.imgAccentTile);
		TextView text = (TextView) single_row.findViewById(R.id.txtAccentLabel);

		if (position == Items.length - 1) {
			imageView.setImageResource(R.drawable.addaccent);
			text.setText(Items[position]);
		} else {
			imageView.setImageResource(R.drawable.speakerlevel0);
			text.setText(Items[position]);
		}

		LinearLayout llcontainer = (LinearLayout) single_row
				.findViewById(R.id.accentTileContainer);
		llcontainer.setBackgroundColor(Color.argb(153, 16, 26, 49));

		ViewGroup.LayoutParams layoutParams = single_row.getLayoutParams();
		if (this.Width < 720) {
			// Converts 55 dp to pixels by the system display density, so density 2 gives 110 px.
			float d = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					55, Resources.getSystem().getDisplayMetrics());
			layoutParams.height = (int) d;
			single_row.setLayoutParams(layoutParams);

		}
		return single_row;
	}

}
