/*
 * At start-up, installs MultiDex, initialises Parse with keys decrypted from string resources,
 * starts Flurry, and builds Google Analytics trackers on demand. Decryption needs text1, which is
 * decoded first from a Base64 literal. If decoding or decryption fails, the stack trace is printed
 * and Parse is left uninitialised, while Flurry still starts.
 */
package com.qualafen.brainmemorymaster;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Base64;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class Application extends MultiDexApplication {

	public static int GENERAL_TRACKER = 0;
	String text1;
	
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER, 		
	}

	/**
	 * Holds one Tracker per TrackerName, each created the first time getTracker asks for it.
	 */
	HashMap<TrackerName,Tracker> mTrackers = new HashMap<TrackerName,Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();	
MultiDex.install(this);


try {
    byte[] data = Base64.decode("YnJhaW5tZW1vcnltYXN0ZXI=", Base64.DEFAULT);
     text1 = new String(data, "UTF-8");
} catch (UnsupportedEncodingException e) {
    e.printStackTrace();
}
    String cleartext,cleartext1;
try {
    // the Parse keys are stored encrypted with the decoded application key
    cleartext=Encrypt.decrypt(text1,getResources().getString(R.string.PARSE_API_KEY_LIVE));

    cleartext1=Encrypt.decrypt(text1,getResources().getString(R.string.PARSE_CLIENT_KEY_LIVE));

    Parse.initialize(this, cleartext, cleartext1);
} catch (Exception e) {
	e.printStackTrace();
}
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init(this, getResources().getString(R.string.FLURRY_API_KEY));
	}

	/**
	 * Synchronized so two threads asking for the same tracker cannot both create it. APP_TRACKER
	 * uses a resource key and GLOBAL_TRACKER its XML config. Any other name falls through to the
	 * ecommerce config.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {		
		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = null;
			if(trackerId == TrackerName.APP_TRACKER)
				t = (analytics.newTracker(getResources().getString(R.string.GOOGLE_API_KEY)));
			else if(trackerId == TrackerName.GLOBAL_TRACKER)
				t = analytics.newTracker(R.xml.global_tracker);
			else
				t = analytics.newTracker(R.xml.ecommerce_tracker);				
			mTrackers.put(trackerId, t);
		}
		return mTrackers.get(trackerId);
	}
}
