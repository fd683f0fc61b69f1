/*
 * Robolectric tests of how GameActivity spends lives and records scores through level 5, and of
 * how NoLifeActivity and the Adding_Life service bring lives back. Level 5 is played because its
 * right answer can be read straight from GameConstants.isTrueAlphabets. Lives are checked both in
 * GameConstants and in the "facebook" preferences, and the best score per level in
 * HomeActivity.localData.
 */
package com.qualafen.brainmemorymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.qualafen.brainmemorymaster.utils.Adding_Life;
import com.qualafen.brainmemorymaster.utils.GameConstants;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LivesTest {

	SharedPreferences prefs;

	@Before
	public void setUp() {
		TestState.reset();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("facebook", 0);
	}

	private FragmentActivity playLevelFive() {
		GameConstants.selectedLevel = 5;
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	private void answer(FragmentActivity game, boolean right) {
		View root = game.getSupportFragmentManager().findFragmentById(R.id.container).getView();
		// Presses truebtn when the sentence's truth matches the outcome wanted, falsebtn
		// otherwise.
		root.findViewById(GameConstants.isTrueAlphabets == right ? R.id.truebtn : R.id.falsebtn).performClick();
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void lastLifeLostWaitsForFiveRefills() {
		GameConstants.lifes = 1;
		// Both the static and the stored count start at one, so the wrong answer below empties
		// both.
		prefs.edit().putInt("lifes", 1).commit();
		FragmentActivity game = playLevelFive();
		answer(game, true);
		game.findViewById(R.id.rightdialogbutton).performClick();
		answer(game, false);
		assertEquals(0, GameConstants.lifes);
		assertEquals(0, prefs.getInt("lifes", 5));

		Activity noLife = Robolectric.buildActivity(NoLifeActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		assertEquals("Level 5", text(noLife, R.id.leveltextview));
		assertEquals("Score : 10", text(noLife, R.id.score));
		assertTrue(GameConstants.lifeEmpty);
		assertTrue(prefs.getBoolean("lifeempty", false));
		assertEquals(10, HomeActivity.localData.getUserData(HomeActivity.fbuserid, 5).getScore());

		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(Adding_Life.class.getName(), service.getComponent().getClassName());
		// Robolectric only records the service start, so the service is built and started from
		// that recorded intent.
		Adding_Life refill = Robolectric.buildService(Adding_Life.class, service).create().startCommand(0, 1).get();
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		// After 5 s the countdown reads 0 minutes and 10 to 19 seconds, followed by a space.
		assertTrue(text(noLife, R.id.text).matches("0 : 1\\d "));
		assertEquals(View.GONE, NoLifeActivity.playBtn.getVisibility());
		// Ten steps of 10 s, 100 s in all, bring the lives back to five; the service then stops
		// itself and Play shows again.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
		}
		assertEquals(5, GameConstants.lifes);
		assertEquals(5, prefs.getInt("lifes", 0));
		assertFalse(GameConstants.lifeEmpty);
		assertTrue(shadowOf(refill).isStoppedBySelf());
		assertEquals(View.VISIBLE, noLife.findViewById(R.id.playBtn).getVisibility());

		NoLifeActivity.playBtn.performClick();
		assertEquals(LevelSelectionActivity.class.getName(),
				shadowOf(noLife).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fifteenRightAnswersInLevelFiveKeepScore150() {
		FragmentActivity game = playLevelFive();
		// Fourteen rounds, i from 1 to 14, of right answers with the dialog closed; the fifteenth
		// right answer ends the level and starts ResultActivity with 15 × 10 = 150.
		for (int i = 1; i < 15; i++) {
			answer(game, true);
			game.findViewById(R.id.rightdialogbutton).performClick();
		}
		assertEquals(null, shadowOf(game).getNextStartedActivity());
		answer(game, true);
		Intent result = shadowOf(game).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(150, result.getIntExtra("scorekey", 0));

		Activity screen = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
		assertEquals("Score : 150", text(screen, R.id.score));
		assertEquals(150, HomeActivity.localData.getUserData(HomeActivity.fbuserid, 5).getScore());
	}
}
