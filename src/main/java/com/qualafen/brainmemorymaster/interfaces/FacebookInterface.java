/*
 * Declares one no-argument callback whose behavior each implementing class supplies.
 */
package com.qualafen.brainmemorymaster.interfaces;

public interface FacebookInterface {
	public void connectToFacebook();
}
