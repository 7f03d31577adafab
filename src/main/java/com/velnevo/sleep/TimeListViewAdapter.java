/*
 * Shows a list of time values, each row with its value and a units label.
 */
package com.velnevo.sleep;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class TimeListViewAdapter extends ArrayAdapter<String>  {
	

	String[] times;	
	Context context;
	
	public TimeListViewAdapter(Activity context, String[] times) {
		super(context, R.layout.timelist_row, times);
		this.times=times;
		this.context = context;
	}
	
	public View getView(int position, View view, ViewGroup parent) {
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call with no parent, and convertView is not reused.
		View single_row = inflater.inflate(R.layout.timelist_row, null, true);

		TextView textValue = (TextView) single_row.findViewById(R.id.txtTime);
		TextView unitValue = (TextView) single_row.findViewById(R.id.lbltimeUnits);
		textValue.setText(times[position]);
		
		// Position 9, the tenth row, is labeled NEVER, and every other row is labeled MINUTES
		// whatever its value.
		if (position == 9)
		{
			unitValue.setText("NEVER");
		}
		else
		{
			unitValue.setText("MINUTES");
		}
		return single_row;
	}
}
