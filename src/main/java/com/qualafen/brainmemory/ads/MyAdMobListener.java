/*
 * Callbacks through which AdmobUtil reports an interstitial's load, open and close to its caller.
 */
package com.qualafen.brainmemory.ads;

import com.google.android.gms.ads.InterstitialAd;

public interface MyAdMobListener {
	public void AdLoaded(InterstitialAd interstitialad,boolean isadloaded);
	public void AdOpened(InterstitialAd interstitialad);
	public void AdClosed(InterstitialAd interstitialad);

}
