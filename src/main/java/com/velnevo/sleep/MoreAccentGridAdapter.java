/*
 * Shows every accent name of a group as a tile and marks tiles whose name is already in the
 * current accent list. Each getView call inflates accentlist_row and sets the speakerlevel0 image
 * and the label. It then scans ExistingItems for a match and picks an opaque or translucent
 * background. When Width is below 720, the row is forced to 55 dp high.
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

public class MoreAccentGridAdapter extends BaseAdapter {
    private Context mContext;
    private String[] Items;
    private String[] ExistingItems;
    private int Width;
    
    public MoreAccentGridAdapter(Context c, String[] accentGroupList, String[] currentAccentsList, int ResW) {
        mContext = c;
        Items = accentGroupList;
        ExistingItems = currentAccentsList;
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
        
        Boolean selected = false;
        		
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is never reused, and parent with attach false supplies layout params for the
        // height change.
        single_row =  inflater.inflate(R.layout.accentlist_row, parent, false);
        
        ImageView imageView = (ImageView)single_row.findViewById(R.id.imgAccentTile);
        TextView text = (TextView)single_row.findViewById(R.id.txtAccentLabel);
                
        imageView.setImageResource(R.drawable.speakerlevel0);
        text.setText(Items[position]);
        
        LinearLayout llcontainer = (LinearLayout)single_row.findViewById(R.id.accentTileContainer);
        // Linear scan for each row that skips More entries, so they never mark a tile, and stops
        // at the first match.
        for(int i =0; i < ExistingItems.length; i++)
        {
        	if (ExistingItems[i].equals("More"))
        		continue;
        	
        	if (ExistingItems[i].equals(Items[position]))
        	{
        		selected = true;
        		break;
        	}
        }
        
        if (selected)
        {
        	// A selected tile gets full alpha, while unselected tiles use alpha 187 of 255, about
        	// 73%.
        	llcontainer.setBackgroundColor(Color.argb(255, 33, 52, 91)); 
        }
        else
        {
        	llcontainer.setBackgroundColor(Color.argb(187, 16, 26, 49)); 	
        }
		
        ViewGroup.LayoutParams layoutParams= single_row.getLayoutParams();
		if (this.Width < 720)
		{
			// Converts 55 dp to pixels by the system density, so density 3 gives 165 px.
			float d = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55,  Resources.getSystem().getDisplayMetrics());
			layoutParams.height=(int)d;
			single_row.setLayoutParams(layoutParams);
		}              
        return  single_row;
    }
    

}
