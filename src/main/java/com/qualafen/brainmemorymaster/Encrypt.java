package com.qualafen.brainmemorymaster;

/**
 * Stand-in for the decoder of the hidden Parse keys. Decoding is not part of this build: decrypt
 * always throws, so Application starts without Parse and still sets up Flurry.
 */
public class Encrypt {

	public static String decrypt(String key, String text) throws Exception {
		// Every call throws, so callers must catch the exception to go on without a result.
		throw new UnsupportedOperationException("Decoding the Parse keys is not part of this build");
	}
}
