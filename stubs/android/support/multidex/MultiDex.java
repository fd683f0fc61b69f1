// Stand-in for the support library's MultiDex: on Android 5+ the platform loads every dex itself,
// so there is nothing to install.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

	public static void install(Context context) {
	}
}
