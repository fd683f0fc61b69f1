// Stand-in for Facebook's FacebookSdk: there is nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

	public static void sdkInitialize(Context context) {
	}
}
