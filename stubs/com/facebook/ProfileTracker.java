// Stand-in for Facebook's ProfileTracker; the game only declares a field of it.
package com.facebook;

public abstract class ProfileTracker {
}
