/*
 * Checks that HomeActivity.storeDataInOffline keeps only the best score for each user and level,
 * and that a Facebook login moves those records from the NEW_USER_ID placeholder to the signed-in
 * id.
 */
package com.qualafen.brainmemorymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.qualafen.brainmemorymaster.database.LocalData;
import com.qualafen.brainmemorymaster.database.ModelUserDatas;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

	@Before
	public void setUp() {
		TestState.reset();
	}

	/**
	 * Saves under HomeActivity's current user id and name, which before any login is the
	 * NEW_USER_ID placeholder.
	 */
	private void store(int level, int score) {
		ModelUserDatas model = new ModelUserDatas();
		model.setUserid(HomeActivity.fbuserid);
		model.setUsername(HomeActivity.fbusername);
		model.setLevel(level);
		model.setScore(score);
		HomeActivity.storeDataInOffline(model);
	}

	@Test
	public void keepsBestScoreAndHandsItToTheLoggedInUser() {
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Three level 1 scores: 30, then 50 is kept, and 20 is dropped as lower; level 2 holds 40
		// and level 3 nothing.
		store(1, 30);
		store(1, 50);
		store(1, 20);
		store(2, 40);
		LocalData data = HomeActivity.localData;
		assertEquals(50, data.getUserData("NEW_USER_ID", 1).getScore());
		assertNull(data.getUserData("NEW_USER_ID", 3));

		// The login click then takes up the signed-in account fb1, and idling lets the posted
		// login result run.
		LoginManager.signIn("fb1", "Ann", new JSONArray());
		home.findViewById(R.id.login).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(data.getUserData("NEW_USER_ID").isEmpty());
		assertEquals(2, data.getUserData("fb1").size());
		assertEquals(50, data.getUserData("fb1", 1).getScore());
		assertEquals(40, data.getUserData("fb1", 2).getScore());
		assertNull(data.getUserData("fb1", 3));
	}
}
