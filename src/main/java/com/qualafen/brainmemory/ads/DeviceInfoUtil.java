package com.qualafen.brainmemory.ads;

import android.content.Context;
import android.provider.Settings;

/**
 * Device details used to mark ad requests from this device as test requests.
 */
public class DeviceInfoUtil {

	/**
	 * The device's ANDROID_ID; may be null.
	 */
	public static String getAndroidID(Context context) {
		// ANDROID_ID changes after a factory reset and, from Android 8, differs per app signing
		// key.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
