/*
 * Backs a grid of text cells, one per string of the list; blank strings give blank cells.
 */
package com.qualafen.brainmemorymaster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualafen.brainmemorymaster.R;

import java.util.List;

/**
 * Grid of plain text cells, one per string of the list; blank strings give blank cells.
 */
public class GridAdapter1 extends BaseAdapter{
	Context context;
	List<String> list;
	private LayoutInflater inflater;
	private TextView tex;

	/**
	 * The list is kept, not copied; getCount follows its size when the grid redraws.
	 */
	public GridAdapter1(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is the position itself, not the string.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new view; convertView is never reused.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.level_one_list_item, null);
		tex = (TextView) view.findViewById(R.id.textView1);
		// position comes from the grid and stays below getCount.
		tex.setText(list.get(position));
		return view;
	}
}
