/*
 * Fills a grid with one cell per ColorPickerModel, showing the model's colour name. The text
 * colour and the background colour both come from the same getcCode value, and the name is sized
 * at 30 sp.
 */
package com.qualafen.brainmemorymaster.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualafen.braimemorymaster.fragments.ColorPickerModel;
import com.qualafen.brainmemorymaster.R;

import java.util.List;

public class GridAdapter9 extends BaseAdapter{
	Context context;
	List<ColorPickerModel> list;
	private LayoutInflater inflater;
	private TextView tex;
	private Resources res;
	private String colour;
	
	public GridAdapter9(){
		
	}
	public GridAdapter9(Context context, List<ColorPickerModel> list) {
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Reads the model by index, so position must be within list bounds.
		ColorPickerModel col_picker_model = list.get(position);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.level_nine_list_item, null);
		tex = (TextView) view.findViewById(R.id.textView1);
		tex.setTextColor(col_picker_model.getcCode());
		tex.setBackgroundColor(col_picker_model.getcCode());
		colour = col_picker_model.getcName();
		tex.setText(colour);
		// COMPLEX_UNIT_SP makes the size follow the user's font scale setting.
		tex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
		return view;
	}
}
