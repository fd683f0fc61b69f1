// Stand-in for the HorizontalListView widget: a HorizontalScrollView holding one horizontal row
// that setAdapter fills with the adapter's item views, side by side.
package com.meetme.android.horizontallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HorizontalListView extends HorizontalScrollView {

	LinearLayout row;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	// Replaces the shown items with a view for each of the adapter's items.
	public void setAdapter(ListAdapter adapter) {
		row.removeAllViews();
		// Views are built once; later adapter changes are not shown.
		for (int i = 0; i < adapter.getCount(); i++) {
			row.addView(adapter.getView(i, null, row));
		}
	}
}
