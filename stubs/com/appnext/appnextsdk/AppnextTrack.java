// Stand-in for Appnext's install tracking: sends nothing.
package com.appnext.appnextsdk;

import android.content.Context;

public class AppnextTrack {

	public static void track(Context context) {
	}
}
