package com.qualafen.brainmemorymaster.utils;

import android.content.Context;

import com.qualafen.brainmemorymaster.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shared game state read and written by the activities, the life service and the level fragments,
 * plus the random messages and faces shown after an answer.
 */
public class GameConstants {

	// lives left; 5 is also the default of the stored "lifes" preference
	public static int lifes = AppConstants.num_of_lifes;
	/**
	 * Becomes true once lives reach 0 and false again after the refill restores all five. It is
	 * mirrored in the "lifeempty" preference.
	 */
	public static boolean lifeEmpty = false;
	public static boolean isLifeRefilled = false;
	// milliseconds left until the next life, kept by the life service
	public static long startTime = 0;
	public static long timer = 0;
	public static int selectedLevel = 0;

	public static boolean fbConnected = false;
	public static String fbname = null;

	// set when a notification is tapped, read once by SplashActivity
	public static boolean notificationActionNeeded = false;
	public static String notificationJsonData = null;

	// level 5: whether the shown sentence is in alphabetical order
	public static boolean isTrueAlphabets = false;
	public static String sentence = "";

	// level 6: red and blue cells of the grid on screen, counted by GridAdapter6
	public static int redCount = 0;
	public static int blueCount = 0;

	public static List<String> ans = new ArrayList<String>();

	/**
	 * One generator is shared by every pick. nextInt(n) yields 0 to n-1, so the index is always in
	 * range.
	 */
	private static Random random = new Random();

	public static String generateRandomSuccessMessage(Context context) {
		return randomEntry(context, R.array.success_messages);
	}

	public static String generateRandomFailMessage(Context context) {
		return randomEntry(context, R.array.fail_messages);
	}

	public static String generateRandomTip(Context context) {
		return randomEntry(context, R.array.tips);
	}

	public static int generateRandomHappyDrawableResource() {
		// Three faces, so each comes up with chance 1/3.
		int[] faces = { R.drawable.laugh, R.drawable.happy, R.drawable.welldone1 };
		return faces[random.nextInt(faces.length)];
	}

	public static int generateRandomSadDrawableResource() {
		int[] faces = { R.drawable.cry, R.drawable.sad, R.drawable.upset };
		return faces[random.nextInt(faces.length)];
	}

	// one random entry of a string-array resource
	private static String randomEntry(Context context, int arrayResId) {
		String[] entries = context.getResources().getStringArray(arrayResId);
		// An empty string-array resource would make nextInt(0) throw IllegalArgumentException.
		return entries[random.nextInt(entries.length)];
	}
}
