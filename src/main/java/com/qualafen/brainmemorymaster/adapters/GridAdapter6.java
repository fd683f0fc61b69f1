package com.qualafen.brainmemorymaster.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualafen.brainmemorymaster.R;
import com.qualafen.brainmemorymaster.utils.GameConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Grid of characters on red or blue cells. Each cell's colour is picked once, in the
 * constructor, and counted in GameConstants.redCount / blueCount, which the caller resets first.
 */
public class GridAdapter6 extends BaseAdapter{
	Context context;
	List<String> list;
	// the background colour of each cell, fixed for the life of the adapter
	List<Integer> colours;
	private LayoutInflater inflater;
	private TextView tex;

	public GridAdapter6(Context context, List<String> list) {
		this.context = context;
		this.list = list;
		colours = new ArrayList<Integer>();
		Random r = new Random();
		for (int i = 0; i < list.size(); i++) {
			// Red or blue with even odds. The counts add onto the static totals, so two 9-cell
			// grids without a reset sum to 18.
			if (r.nextBoolean()) {
				colours.add(Color.RED);
				GameConstants.redCount++;
			} else {
				colours.add(Color.BLUE);
				GameConstants.blueCount++;
			}
		}
		System.out.println("GridAdapter6 red " + GameConstants.redCount + " blue " + GameConstants.blueCount);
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
		View view = inflater.inflate(R.layout.level_one_list_item, null);
		tex = (TextView) view.findViewById(R.id.textView1);
		tex.setText(list.get(position));
		tex.setTextColor(Color.WHITE);
		// The colour is read by position from colours, so a redrawn cell keeps the colour that was
		// counted.
		tex.setBackgroundColor(colours.get(position));
		return view;
	}
}
