/*
 * Backs a grid of words, each written in its model's colour on a grey cell; the cells are drawn
 * only from the ColorPickerModel list.
 */
package com.qualafen.brainmemorymaster.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualafen.braimemorymaster.fragments.ColorPickerModel;
import com.qualafen.brainmemorymaster.R;

import java.util.List;

/**
 * Grid of words, each written in its model's colour on a grey cell.
 */
public class GridAdapter2 extends BaseAdapter{
	Context context;
	List<ColorPickerModel> list;
	private LayoutInflater inflater;
	private TextView tex;

	/**
	 * The list is kept, not copied, so changes to the models show on the next redraw.
	 */
	public GridAdapter2(Context context, List<ColorPickerModel> list) {
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is the position itself, not the model.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ColorPickerModel col_picker_model = list.get(position);
		// Each call inflates a new view; convertView is never reused.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.level_one_list_item, null);
		tex = (TextView) view.findViewById(R.id.textView1);
		// a mid grey keeps black, white, blue, orange and green text readable
		tex.setBackgroundColor(Color.GRAY);
		// getcCode is used directly as a colour int, so models must hold colour values like
		// Color.BLUE.
		tex.setTextColor(col_picker_model.getcCode());
		// The word comes from getcName and may differ from the colour it is written in.
		tex.setText(col_picker_model.getcName());
		return view;
	}
}
