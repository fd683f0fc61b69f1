/*
 * Fills a grid with blank coloured cells, one per list entry; the strings themselves are never
 * shown. Every cell gets the same background colour from the colour code, and only the cell at the
 * stored position is drawn partly transparent, with a level set by the score. These three values
 * are static, so building a new adapter changes them for any instance already in use.
 */
package com.qualafen.brainmemorymaster.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualafen.brainmemorymaster.R;

import java.util.List;

public class GridAdapter4 extends BaseAdapter{
	Context context;
	List<String> list;
	private LayoutInflater inflater;
	private TextView tex;
	private Resources res;
	/**
	 * Static, so shared by every GridAdapter4 instance.
	 */
	static int position = 0;
	static int score = 0;
	static int color = 0;
	
	public GridAdapter4(){
		
	}
	public GridAdapter4(Context context, List<String> list, int position, int score, int color) {
		this.context = context;
		this.list = list;
		GridAdapter4.position = position;
		GridAdapter4.score = score;
		GridAdapter4.color = color;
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
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh view is inflated on every call and convertView is never reused.
		View view = inflater.inflate(R.layout.level_one_list_item, null);
		tex = (TextView) view.findViewById(R.id.textView1);
		tex.setText("");
		// Codes 1 to 4 map to gray, blue, magenta and white; any other value, including 0, gives
		// red.
		switch (color) {
		case 1:
			tex.setBackgroundColor(Color.GRAY);
			break;
		case 2:
			tex.setBackgroundColor(Color.BLUE);
			break;
		case 3:
			tex.setBackgroundColor(Color.MAGENTA);
			break;
		case 4:
			tex.setBackgroundColor(Color.WHITE);
			break;

		default:
			tex.setBackgroundColor(Color.RED);
			break;
		}
		
		// the odd cell gets closer to the others as the score rises
		if(GridAdapter4.position==position){
			// The checks are strict: a score of 100 passes 90 and gives 0.6, while exactly 150
			// gives 0.7. The highest value is 0.8, so the odd cell is never fully opaque.
			if(score>150){
				tex.setAlpha(0.8f);
			}else if(score>120){
				tex.setAlpha(0.7f);
			}else if(score>90){
				tex.setAlpha(0.6f);
			}else if(score>60){
				tex.setAlpha(0.5f);
			}else if(score>30){
				tex.setAlpha(0.4f);
			}else {
				tex.setAlpha(0.3f);
			}
		}
		
		return view;
	}
	
	
}
