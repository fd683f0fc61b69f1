/*
 * Finds the screen's R.id.adlayout LinearLayout and passes it to AdmobUtil.loadAdBannerinActivity.
 * It returns the AdView, or null when no ad could be created.
 */
package com.qualafen.brainmemory.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.qualafen.brainmemorymaster.R;
import com.google.android.gms.ads.AdView;

public class LoadAdBanner {
	public static AdView loadAd(Activity activity,String AD_UNIT_ID){
		AdView adview; 
		System.out.println("loading banner for activity inside LoadAdBanner");

		LinearLayout adlayout = (LinearLayout) activity.findViewById(R.id.adlayout);		
		 adview =	AdmobUtil.loadAdBannerinActivity(activity, adlayout, AD_UNIT_ID);
		return adview;		
	}
}
