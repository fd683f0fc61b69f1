// Stand-in for the Parse SDK's setup; the in-memory Parse here needs no keys.
package com.parse;

import android.content.Context;

public class Parse {

	/**
	 * Empty here; the Parse SDK keeps these keys for its server calls.
	 */
	public static void initialize(Context context, String applicationId, String clientKey) {
	}
}
