/*
 * Fills a grid with blank circle cells, one per list entry. putColor changes the text colour of
 * only the TextView taken in the latest getView call, not every cell, so at least one getView must
 * run before it is called. generateRandom returns a value from 0 to totalrndm - 1.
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
import java.util.Random;

public class GridAdapter7 extends BaseAdapter{
	Context context;
	List<String> list;
	private LayoutInflater inflater;
	private TextView tex;
	private Resources res;
	private String colour;



	public GridAdapter7(){

	}
	public GridAdapter7(Context context, List<String> list) {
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
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.level_seven_list_item, null);
		tex = (TextView) view.findViewById(R.id.item);
		tex.setText("");
		tex.setBackgroundResource(R.drawable.circle);
		return view;
	}

	/**
	 * Codes 1 to 4 give black, green, blue and white; any other value gives the hex orange.
	 */
	public void putColor(int color) {
		switch (color) {
		case 1:
			tex.setTextColor(Color.BLACK);
			break;
		case 2:
			tex.setTextColor(Color.GREEN);
			
			break;
		case 3:
			tex.setTextColor(Color.BLUE);
			
			break;
		case 4:
			tex.setTextColor(Color.WHITE);
			
			break;

		default:
			tex.setTextColor(Color.parseColor("#FF9933"));
			
			break;
		}

	}

	/**
	 * A new Random is made on each call; nextInt throws IllegalArgumentException when totalrndm is
	 * zero or negative.
	 */
	public int generateRandom(int totalrndm){
		Random r = new Random();
		return r.nextInt(totalrndm);
	}
}
