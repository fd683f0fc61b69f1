/*
 * Renders leaderboard rows from a list of ModelUserDatas. Each row shows a profile picture loaded
 * through ImageLoader from a URL built from the user id, the username read as HTML, the score, and
 * a rank of position + 1. The rank therefore depends only on list order, so the list must already
 * be sorted best first.
 */
package com.qualafen.brainmemorymaster.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualafen.brainmemorymaster.R;
import com.qualafen.brainmemorymaster.database.ModelUserDatas;
import com.qualafen.brainmemorymaster.imagelib.ImageLoader;

import java.util.ArrayList;

public class RankAdapter extends BaseAdapter{

	Context context;
	LayoutInflater inflater;
	ArrayList<ModelUserDatas> list;
	ModelUserDatas tempvalue;
	 ImageLoader imageLoader;
	public RankAdapter(Context context,ArrayList<ModelUserDatas> listmodel_array) {

		super();
    	this.context=context;
    	this.list=listmodel_array;
    	// One ImageLoader is created per adapter and shared by every row.
    	imageLoader=new ImageLoader(context);
	
	}


	@Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {  
    	// Returns null and getItemId returns 0 for every row, so callers get no item data back
    	// from the adapter itself.
    	return null;
    }

    @Override
    public long getItemId(int position) {
    	return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        
    	  inflater = (LayoutInflater) context
                  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          // Passing the parent with attach set to false applies its layout params without adding
          // the row to it.
          View itemView = inflater.inflate(R.layout.friend_list_item,
                  parent, false);
          // Overwritten on every call, so it holds only the row being built.
          tempvalue=list.get(position);
          
          
          ImageView img=(ImageView)itemView.findViewById(R.id.profileimage);
          TextView name=(TextView)itemView.findViewById(R.id.Name);
          TextView rank=(TextView)itemView.findViewById(R.id.Rank);
          TextView score=(TextView)itemView.findViewById(R.id.Score);
          
        // Ranks are 1-based: position 0 shows rank 1.
        final int finalrank=position+1;
       
        // Builds the Graph API small-picture address from the user id.
        String url="https://graph.facebook.com/"+ tempvalue.getUserid()+ "/picture?type=small";
        
        imageLoader.DisplayImage(url, img);

        // Html.fromHtml interprets any markup in the username instead of showing it as plain text.
        name.setText(Html.fromHtml(tempvalue.getUsername()));
        // Concatenating "" turns the number into a String; an int passed to setText would be taken
        // as a resource id.
        score.setText(tempvalue.getScore()+"");
        rank.setText(finalrank+"");
        
        return itemView;
    }



	 
	
}
