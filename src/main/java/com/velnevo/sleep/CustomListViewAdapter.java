/*
 * Shows rows that each pair an image from image_id with the name at the same index in tileNames,
 * so names must be at least as long as image_id.
 */
package com.velnevo.sleep;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomListViewAdapter extends ArrayAdapter<Integer> {

	Integer[] image_id;
	String[] tileNames;
	Context context;
	
	public CustomListViewAdapter(Activity context, Integer[] image_id, String[] names) {
		super(context, R.layout.baselist_row, image_id);
		this.image_id=image_id;
		this.tileNames=names;
		this.context = context;
	}	

	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with no parent drops the row root's layout attributes, and convertView is not
		// reused.
		View single_row = inflater.inflate(R.layout.baselist_row, null, true);
		
		TextView textView = (TextView) single_row.findViewById(R.id.txtTileName);
		textView.setText(tileNames[position]);
		
		ImageView imageView = (ImageView) single_row.findViewById(R.id.sleepTile);
		imageView.setImageResource(image_id[position]);
		return single_row;
	}
}
