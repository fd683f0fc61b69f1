/*
 * Robolectric tests that drive GameActivity through the level fragments and check lives, score,
 * the answer dialogs and the move to NoLifeActivity. Each level test runs play, which builds the
 * game through start, waits out any phase before the answer with ready, and lets answer pick a
 * right or wrong choice from the fragment's own fields. Lives are checked twice by assertLostLife:
 * in the static GameConstants.lifes and in the "lifes" key of the "facebook" preferences.
 * Main-looper timers are advanced with idleFor, while level 7's java.util.Timer needs real sleeps
 * as well.
 */
package com.qualafen.braimemorymaster.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.qualafen.brainmemorymaster.GameActivity;
import com.qualafen.brainmemorymaster.NoLifeActivity;
import com.qualafen.brainmemorymaster.R;
import com.qualafen.brainmemorymaster.TestState;
import com.qualafen.brainmemorymaster.utils.GameConstants;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Levels 1 to 9 as GameActivity shows them: a right answer, a wrong one, a timeout and the last
 * life, each answered as a player who knows the answer would.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

	/**
	 * The GameActivity built most recently; click, text and assertLostLife all read from it, so
	 * every call to start changes their target.
	 */
	private Activity activity;

	@Before
	public void setUp() {
		// GameConstants is static and outlives a single test, so each test starts from the state
		// TestState.reset leaves.
		TestState.reset();
	}

	@Test
	public void levelOne() throws Exception {
		play(1);
	}

	@Test
	public void levelTwo() throws Exception {
		play(2);
	}

	@Test
	public void levelThree() throws Exception {
		play(3);
	}

	@Test
	public void levelFour() throws Exception {
		play(4);
	}

	@Test
	public void levelFive() throws Exception {
		play(5);
	}

	@Test
	public void levelSix() throws Exception {
		play(6);
	}

	@Test
	public void levelSeven() throws Exception {
		play(7);
	}

	@Test
	public void levelEight() throws Exception {
		play(8);
	}

	@Test
	public void levelNine() throws Exception {
		play(9);
	}

	@Test
	public void levelsFiveAndSixKeepTheirNumberAfterARightAnswer() throws Exception {
		for (int level = 5; level <= 6; level++) {
			// With one life, the wrong answer after a right one ends the game; the started intent
			// must still carry this level, not a number shifted by the new question.
			GameConstants.lifes = 1;
			Fragment f = start(level);
			answer(level, f, true);
			click(R.id.rightdialogbutton);
			answer(level, f, false);
			assertEquals(level, shadowOf(activity).getNextStartedActivity().getIntExtra("level_key", 0));
		}
	}

	@Test
	public void levelSevenShowsItsSequenceWhenTheWindowComesLate() throws Exception {
		// Android adds the window after onResume; here that comes after the sequence's first tick
		GameConstants.selectedLevel = 7;
		ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class);
		activity = c.get();
		try {
			// Only create and start run here; the 200 ms of real sleep lets the sequence timer
			// tick before postCreate, resume and visible attach the window.
			c.create().start();
			Thread.sleep(200);
			c.postCreate(null).resume().visible();
			showSequence((LevelSevenFragment) fragment());
		} finally {
			((Timer) ReflectionHelpers.getField(fragment(), "sequenceTimer")).cancel();
		}
	}

	@Test
	public void aLevelLeftAloneLosesNoLifeAndShowsNoMoreOfItsSequence() throws Exception {
		GameConstants.selectedLevel = 5;
		ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class).setup();
		activity = c.get();
		// While paused and stopped the answer timer must not count: 6 s is past the limit, yet all
		// five lives remain.
		c.pause().stop();
		idleFor(6000);
		assertEquals(5, GameConstants.lifes);
		// After resuming, the count starts again from zero: at 4 s nothing is lost, and only after
		// 5.1 s in all does one life go.
		c.start().resume();
		idleFor(4000);
		assertEquals(5, GameConstants.lifes);
		idleFor(1100);
		assertLostLife(4);

		// level 7 left, and its screen gone, while the sequence is being shown
		GameConstants.selectedLevel = 7;
		c = Robolectric.buildActivity(GameActivity.class).setup();
		LevelSevenFragment seven = (LevelSevenFragment) ((FragmentActivity) c.get()).getSupportFragmentManager().findFragmentById(R.id.container);
		// Polls for up to 20 × 50 ms of real time, about 1 s, until the Timer marks its first
		// cell.
		for (int i = 0; i < 20 && seven.count == 0; i++) {
			Thread.sleep(50);
			idle();
		}
		// Once destroyed, the Timer must mark nothing more; 2.2 s of real time covers the next 2 s
		// tick, so count must still be 1.
		c.pause().stop().destroy();
		Thread.sleep(2200);
		idle();
		assertEquals(1, seven.count);
	}

	/**
	 * One game with a wrong answer, a retry answered right, and a timeout on the next question;
	 * then a new game on the last life, answered wrong.
	 */
	private void play(int level) throws Exception {
		Fragment f = start(level);
		ready(level, f);
		// From five lives a wrong answer leaves four.
		answer(level, f, false);
		assertLostLife(4);
		click(R.id.wrongdialogtrybutton);
		idle();
		// Levels differ in when the 10 points show: some at the answer, others only once
		// rightdialogbutton is pressed, so the score is checked at the matching moment.
		boolean pointsAtAnswer = answer(level, f, true);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rightanslinlayout).getVisibility());
		if (pointsAtAnswer) {
			assertEquals("Score : 10", text(R.id.score));
		}
		click(R.id.rightdialogbutton);
		if (!pointsAtAnswer) {
			assertEquals("Score : 10", text(R.id.score));
		}
		// level 9's timer only ends the memorise phase
		if (level != 9) {
			ready(level, f);
			// 5.1 s is just past the answer time, so the timeout costs a life as a wrong answer
			// does.
			idleFor(5100);
			assertLostLife(3);
			assertEquals("Time Out..!", text(R.id.wrong_dia_text));
			// a timeout hides the retry; the next wrong answer offers it again
			click(R.id.wrongdialogbutton);
			ready(level, f);
			answer(level, f, false);
			assertLostLife(2);
			assertEquals(View.VISIBLE, activity.findViewById(R.id.wrongdialogtrybutton).getVisibility());
		}

		// A new game on the last life: the wrong answer must start NoLifeActivity with this level
		// and a score of 0, since nothing was earned in this game, and finish the game.
		GameConstants.lifes = 1;
		f = start(level);
		ready(level, f);
		answer(level, f, false);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NoLifeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(level, next.getIntExtra("level_key", 0));
		assertEquals(0, next.getIntExtra("scorekey", -1));
		assertTrue(activity.isFinishing());
	}

	private Fragment start(int level) {
		GameConstants.selectedLevel = level;
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		idle();
		return fragment();
	}

	private Fragment fragment() {
		return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
	}

	// waits out what comes before the answer: level 7's sequence, level 9's memorise phase
	private void ready(int level, Fragment f) throws InterruptedException {
		if (level == 7) {
			showSequence((LevelSevenFragment) f);
		} else if (level == 9) {
			idleFor(5100);
		}
	}

	// level 7's java.util.Timer marks a cell every 2 s of real time, then starts the answer timer
	private void showSequence(LevelSevenFragment f) throws InterruptedException {
		// Up to 100 rounds of 100 ms real sleep, 10 s in all, until count passes limit; each round
		// also idles the looper 20 ms so what the Timer posted can run.
		for (int i = 0; i < 100 && f.count <= f.limit; i++) {
			Thread.sleep(100);
			idleFor(20);
		}
		assertTrue(f.count > f.limit);
		// One more idle runs whatever the last tick posted before the answer is given.
		idle();
	}

	/**
	 * Gives the right or a wrong answer; true when the level adds the points at the answer
	 * itself rather than on rightdialogbutton.
	 */
	private boolean answer(int level, Fragment f, boolean right) {
		int i = 0;
		switch (level) {
		case 1:
			LeveloneFragment one = (LeveloneFragment) f;
			String prompt = text(R.id.selectCharacter);
			// Stops at the first cell whose letter equals, ignoring case, the prompt's last
			// character when right, or differs from it when wrong; a prompt ending in "K" with
			// right true stops at the first "k" or "K".
			while (one.anslist.get(i).equalsIgnoreCase(prompt.substring(prompt.length() - 1)) != right) {
				i++;
			}
			tap(one.grid, i);
			return false;
		case 2:
			LevelTwoFragment two = (LevelTwoFragment) f;
			// Stops at the first colour whose code equals the answer's when right, or differs from
			// it when wrong.
			while ((two.colorPickerModelsList.get(i).getcCode() == two.answerColorPickerModel.getcCode()) != right) {
				i++;
			}
			tap(two.grid, i);
			return false;
		case 5:
			// isTrueAlphabets holds the truth of the shown sentence, so the matching button is the
			// right answer and the other is wrong.
			click(GameConstants.isTrueAlphabets == right ? R.id.truebtn : R.id.falsebtn);
			return true;
		case 6:
			int red = GameConstants.redCount, blue = GameConstants.blueCount;
			// truebtn when red outnumbers blue, falsebtn when there are fewer, eqlbtn when equal:
			// 7 red and 5 blue gives truebtn. A wrong answer swaps true and false and turns eqlbtn
			// into truebtn.
			int id = red > blue ? R.id.truebtn : red < blue ? R.id.falsebtn : R.id.eqlbtn;
			if (!right) {
				id = id == R.id.truebtn ? R.id.falsebtn : R.id.truebtn;
			}
			click(id);
			// Only the equal button is counted as adding the points at the answer itself.
			return id == R.id.eqlbtn;
		case 7:
			LevelSevenFragment seven = (LevelSevenFragment) f;
			if (right) {
				for (int cell : seven.sequence) {
					tap(seven.grid, cell);
				}
			} else {
				// The cell after the sequence's first, wrapping within 36 cells so 35 becomes 0,
				// can never be the first cell expected.
				tap(seven.grid, (seven.sequence[0] + 1) % 36);
			}
			return false;
		case 9:
			LevelNineFragment nine = (LevelNineFragment) f;
			for (; i < nine.pairList.size(); i++) {
				// A right answer taps every entry identical to ansModel; a wrong one taps the
				// first other entry and stops.
				if ((nine.pairList.get(i) == nine.ansModel) == right) {
					tap(nine.grid, i);
					if (!right) {
						break;
					}
				}
			}
			return false;
		default:
			LevelEightFragment odd = (LevelEightFragment) f;
			// Level 8, and any number without its own case, lands here: the cell after the odd
			// one, wrapping round the list, is a wrong pick.
			tap(odd.grid, right ? odd.position : (odd.position + 1) % odd.anslist.size());
			return false;
		}
	}

	private void assertLostLife(int left) {
		assertEquals(left, GameConstants.lifes);
		// The count must also be saved: the stored "lifes" value must match the static one.
		assertEquals(left, activity.getSharedPreferences("facebook", 0).getInt("lifes", 5));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.wronganslinlayout).getVisibility());
	}

	private void tap(GridView grid, int position) {
		// Calls the grid's item listener with a null view and id 0; only the position is given.
		grid.performItemClick(null, position, 0);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void idle() {
		// Runs the main-looper tasks due now, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idleFor(long millis) {
		// Moves the main-looper clock forward, running delayed tasks such as the level timers as
		// they fall due.
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
	}
}
