/*
 * Builds and loads AdMob ads for screens: two methods create a banner AdView, add it to a given
 * LinearLayout and start its request, and a third loads an interstitial and reports its lifecycle
 * to a MyAdMobListener. The banner methods depend on DeviceInfoUtil returning an Android ID. When
 * that ID is null, no view is created, a short toast is shown and null is returned, so callers
 * must null-check the result. Each request registers fixed test devices, and banners also add the
 * device's own ID.
 */
package com.qualafen.brainmemory.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobUtil {

	/**
	 * Uses rootview only for its Context. The view must be a LinearLayout or the cast throws
	 * ClassCastException. The AdView is returned so the caller can destroy it later.
	 */
	public static AdView loadAdBannerinFragment(View rootview ,View view, String adunit_id ){

	 AdView mAdView;

		if(DeviceInfoUtil.getAndroidID(rootview.getContext()) != null){
	            mAdView = new AdView(rootview.getContext());	      

         mAdView.setAdSize(AdSize.BANNER);
         mAdView.setAdUnitId(adunit_id);
         ((LinearLayout)view).addView(mAdView);
       
			 Log.e("DEVICE ID", "" + DeviceInfoUtil.getAndroidID(rootview.getContext() ));

        // The current device's ID is added as a test device, so this device is served test ads.
        AdRequest adRequest = new AdRequest.Builder()
				        		.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				        		.addTestDevice(DeviceInfoUtil.getAndroidID(rootview.getContext()).toString())
				        		.build();
        mAdView.loadAd(adRequest);
        } else {
            Toast.makeText(rootview.getContext(), "Unable to Load Ad", Toast.LENGTH_SHORT).show();       
            mAdView = null;
        }
		
		return mAdView;
	}
	
	/**
	 * Follows the same steps as the fragment variant, with the Activity itself as the Context.
	 * GameActivity and LevelSelectionActivity reach this method through LoadAdBanner.
	 */
	public static AdView loadAdBannerinActivity(Activity context ,View view, String adunit_id ){
		System.out.println("setting banner for activity");

		 AdView mAdView;
		  
		
		if(DeviceInfoUtil.getAndroidID(context) != null){
            mAdView = new AdView(context);	      
         mAdView.setAdSize(AdSize.BANNER);
         mAdView.setAdUnitId(adunit_id);
         ((LinearLayout)view).addView(mAdView);
       
			 Log.e("DEVICE ID", "" + DeviceInfoUtil.getAndroidID(context));

        AdRequest adRequest = new AdRequest.Builder()
				        		.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				        		.addTestDevice(DeviceInfoUtil.getAndroidID(context).toString())
				        		.build();
        mAdView.loadAd(adRequest);
        System.out.println("loading banner for activity");

        } else {
            Toast.makeText(context, "Unable to Load Ad", Toast.LENGTH_SHORT).show();       
            mAdView = null;
        }
		
		return mAdView;
	}
/**
 * Creates a new InterstitialAd on every call, and hands that same instance to the listener in each
 * callback.
 */
public static void loadAdInterstitialinActivity(Activity context ,String adunit_id,final MyAdMobListener adlistener){

	
		final InterstitialAd interstitial = new InterstitialAd(context);
		System.out.println("Loading full screen ad");
	        
      AdRequest adRequest = new AdRequest.Builder()
				        		.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				        		.addTestDevice("5691225C0F47847FD22A0627AC8DBD62")
				        		.build();

      interstitial.setAdUnitId(adunit_id);
        interstitial.loadAd(adRequest);
   interstitial.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // The value of isLoaded() is passed along so the caller can decide later whether it
            // may show the ad.
            adlistener.AdLoaded(interstitial,interstitial.isLoaded());
            System.out.println("Loading.........");
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            	adlistener.AdOpened(interstitial);
                System.out.println("open.........");

        }
        @Override
        public void onAdClosed() {
        	super.onAdClosed();
			// LevelSelectionActivity uses this callback to request its next interstitial.
			adlistener.AdClosed(interstitial);
			System.out.println("closing.........");

        }
    });
	
	
}
	
}
