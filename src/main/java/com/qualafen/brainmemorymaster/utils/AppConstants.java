/*
 * Constants shared across the game, including the life cap Adding_Life counts toward.
 */
package com.qualafen.brainmemorymaster.utils;

public interface AppConstants {
	
	long progress_duration = 5000;
	long progress_tick = 2;
	public String scorekey = "scorekey";
	public String levelkey = "level_key";
	public String pwdKey = "YnJhaW5tZW1vcnltYXN0ZXI=";
	public static final int num_of_lifes = 5;
}
