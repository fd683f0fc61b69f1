/*
 * Fills a grid with face images, one per list entry, where the cell at the stored position shows
 * the opposite face from all the others. With smily 1, the others laugh and the odd cell cries;
 * any other smily value reverses this. position and smily are static and shared by all instances.
 */
package com.qualafen.brainmemorymaster.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qualafen.brainmemorymaster.R;

import java.util.List;

public class GridAdapter8 extends BaseAdapter{
	Context context;
	List<String> list;
	private LayoutInflater inflater;
	private ImageView face;
	private Resources res;
	static int position = 0;
	static int level = 0;
	static int smily = 0;
	
	public GridAdapter8(){
		
	}
	/**
	 * Sets only position and smily; level keeps whatever value it already had.
	 */
	public GridAdapter8(Context context, List<String> list,int position, int smily) {
		this.context = context;
		this.list = list;
		GridAdapter8.position = position;
		GridAdapter8.smily = smily;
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
		// A new view is inflated on each call, and convertView is not reused.
		View view = inflater.inflate(R.layout.level_eight_list_item, null);
		face = (ImageView) view.findViewById(R.id.textView1);
		// the cell at the stored position shows the opposite face
		if(smily == 1){
			if(position ==GridAdapter8.position)
				face.setImageResource(R.drawable.cry);
			else
				face.setImageResource(R.drawable.laugh);
		}
		else{
			if(position ==GridAdapter8.position)
				face.setImageResource(R.drawable.laugh);
			else
				face.setImageResource(R.drawable.cry);
		}

		return view;
	}
	
	
}
