// Stand-in for a Google Analytics tracker: sends nothing.
package com.google.android.gms.analytics;

public class Tracker {

	Tracker() {
	}
}
