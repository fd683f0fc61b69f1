/*
 * Robolectric tests that walk through the app's screens: splash, home, Facebook login and logout,
 * level selection, the level intro with its ranking, and the game's back dialog. Static helpers
 * build activities, idle the main looper, read the next started activity, and press back or tap an
 * alert's positive button. offline replaces the default ProxySelector so requests from the app's
 * own threads fail and are counted for one host, and tearDown puts the saved selector back. stored
 * reads a Firebase path by listening and idling, and waitForDialog polls in real time for dialogs
 * posted from Timer threads.
 */
package com.qualafen.brainmemorymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.qualafen.braimemorymaster.fragments.LevelTwoFragment;
import com.qualafen.brainmemorymaster.database.ModelUserDatas;
import com.qualafen.brainmemorymaster.utils.GameConstants;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The JVM's selector, taken when the class loads, before any test replaces it.
	 */
	static final ProxySelector NETWORK = ProxySelector.getDefault();

	@Before
	public void setUp() {
		TestState.reset();
	}

	@After
	public void tearDown() {
		// Restores the selector whether or not the test called offline.
		ProxySelector.setDefault(NETWORK);
	}

	// keeps the app's own threads (pictures, pushes) off the network; counts what they ask of host
	static AtomicInteger offline(final String host) {
		final AtomicInteger asked = new AtomicInteger();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// Only requests for the given host are counted, but every request ends in the
				// exception below.
				if (uri.getHost().equals(host)) {
					asked.incrementAndGet();
				}
				// Throwing from select keeps the request from reaching any network.
				throw new IllegalArgumentException("no network in tests");
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		return asked;
	}

	static Object stored(String path) {
		// A one-slot array, so the anonymous listener can write the result.
		final Object[] value = new Object[1];
		FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
			public void onDataChange(DataSnapshot snapshot) {
				value[0] = snapshot.getValue(Object.class);
			}

			public void onCancelled(DatabaseError error) {
			}
		});
		// Idling lets the listener run before value is read; without a callback the result stays
		// null. The listener is not removed.
		idle();
		return value[0];
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void assertStarts(Activity activity, Class<?> type) {
		Intent intent = next(activity);
		assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	static void pressBack(Activity activity) {
		// A down and an up event, so the activity sees a whole back press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static void tapYes() {
		// Acts on the most recent AlertDialog, so it must follow an action that shows one.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	// real time for java.util.Timer threads, idling the main looper between steps
	static Dialog waitForDialog(long millis) throws InterruptedException {
		// Checks every 50 ms until millis: 5000 gives at most 100 checks, then one last idle and
		// look. The latest dialog may be one from earlier in the test, so callers reset
		// ShadowDialog before reuse.
		for (long waited = 0; waited < millis; waited += 50) {
			idle();
			if (ShadowDialog.getLatestDialog() != null) {
				return ShadowDialog.getLatestDialog();
			}
			Thread.sleep(50);
		}
		idle();
		return ShadowDialog.getLatestDialog();
	}

	static ModelUserDatas user(String id, String name, int level, int score) {
		ModelUserDatas m = new ModelUserDatas();
		m.setUserid(id);
		m.setUsername(name);
		m.setLevel(level);
		m.setScore(score);
		return m;
	}

	@Test
	public void splashHandsOnToHomeAfterThreeSecondsOrExits() {
		SplashActivity splash = start(SplashActivity.class);
		// Nothing has started at 2.9 s; HomeActivity starts at 3.0 s and the splash finishes.
		shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
		assertNull(next(splash));
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		assertStarts(splash, HomeActivity.class);
		assertTrue(splash.isFinishing());

		// With the EXIT extra the splash finishes and kills the process instead of moving on to
		// HomeActivity.
		SplashActivity exit = start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("EXIT", true));
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		assertTrue(exit.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertNull(next(exit));
	}

	@Test
	public void splashShowsPushPopupAndContinueOpensUrl() throws Exception {
		// A general push with a link: the popup shows its message, and Continue opens the link in
		// a view intent and closes the popup.
		GameConstants.notificationActionNeeded = true;
		GameConstants.notificationJsonData = "{\"type\":\"general\",\"message\":\"Weekly contest\",\"url\":\"http://example.com/contest\"}";
		SplashActivity splash = start(SplashActivity.class);
		Dialog popup = waitForDialog(5000);
		assertNotNull("no popup", popup);
		assertEquals("Weekly contest", ((TextView) popup.findViewById(R.id.textView1pushDiscription)).getText().toString());
		popup.findViewById(R.id.buttonContinue).performClick();
		Intent view = next(splash);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/contest", view.getDataString());
		assertFalse(popup.isShowing());

		GameConstants.notificationActionNeeded = true;
		GameConstants.notificationJsonData = "{\"type\":\"beat\",\"message\":\"x\",\"url\":\"http://example.com\"}";
		// Reset so waitForDialog cannot return the earlier popup; a beat push must show none
		// within 1.3 s.
		ShadowDialog.reset();
		start(SplashActivity.class);
		assertNull(waitForDialog(1300));
	}

	@Test
	public void splashPopupWithoutUrlOrWithOneNoAppOpensOnlyCloses() throws Exception {
		// With activity checks on, starting an intent no activity resolves throws; for a push
		// without a link or with a link missing its scheme, Continue must only close the popup.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		String[] payloads = { "{\"type\":\"general\",\"message\":\"No link\"}",
				"{\"type\":\"contest\",\"message\":\"Bad link\",\"url\":\"example.com/contest\"}" };
		for (String payload : payloads) {
			GameConstants.notificationActionNeeded = true;
			GameConstants.notificationJsonData = payload;
			ShadowDialog.reset();
			start(SplashActivity.class);
			Dialog popup = waitForDialog(5000);
			assertNotNull("no popup for " + payload, popup);
			popup.findViewById(R.id.buttonContinue).performClick();
			assertFalse(popup.isShowing());
		}
	}

	@Test
	public void homeBeginOpensLevelsOrNoLifeAndBackQuits() {
		HomeActivity home = start(HomeActivity.class);
		home.findViewById(R.id.begin).performClick();
		assertStarts(home, LevelSelectionActivity.class);

		// With no lives stored, Begin goes to NoLifeActivity instead of level selection.
		prefs("facebook").edit().putInt("lifes", 0).commit();
		HomeActivity noLife = start(HomeActivity.class);
		noLife.findViewById(R.id.begin).performClick();
		assertStarts(noLife, NoLifeActivity.class);

		// an installed app is always signed: give Robolectric's package the signature back reads
		shadowOf(noLife.getPackageManager()).getInternalMutablePackageInfo(noLife.getPackageName()).signatures = new Signature[] { new Signature("01") };
		// Back first asks: the dialog shows and the activity stays; Yes then starts SplashActivity
		// with the EXIT extra.
		pressBack(noLife);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(noLife.isFinishing());
		tapYes();
		Intent exit = next(noLife);
		assertEquals(SplashActivity.class.getName(), exit.getComponent().getClassName());
		assertTrue(exit.getBooleanExtra("EXIT", false));
	}

	@Test
	public void homeBeginCapsLivesAtFive() {
		// Seven stored lives come back capped at five.
		prefs("facebook").edit().putInt("lifes", 7).commit();
		HomeActivity home = start(HomeActivity.class);
		home.findViewById(R.id.begin).performClick();
		assertEquals(5, GameConstants.lifes);
		assertStarts(home, LevelSelectionActivity.class);
	}

	@Test
	public void facebookLoginMovesScoresAndLogoutResets() throws Exception {
		// Counts requests to the messaging host while none reach the network.
		AtomicInteger pushes = offline("fcm.googleapis.com");
		prefs("facebook").edit().putString("fbusername", "Ann").commit();
		HomeActivity home = start(HomeActivity.class);
		View login = home.findViewById(R.id.login);
		View logout = home.findViewById(R.id.logout);

		// No account is signed in, so the click leaves login visible and saves no user id.
		login.performClick();
		idle();
		assertEquals(View.VISIBLE, login.getVisibility());
		assertEquals(View.INVISIBLE, logout.getVisibility());
		assertNull(prefs("facebook").getString("fbuserid", null));

		// A level 3 score of 40 under the placeholder user, plus a stored score string, before
		// signing in as 1001.
		HomeActivity.storeDataInOffline(user("NEW_USER_ID", "NEW_USER_NAME", 3, 40));
		prefs("bmmscore").edit().putString("score", "40").commit();
		LoginManager.signIn("1001", "Ann", new JSONArray());
		// Login moves the placeholder record to 1001 under the Facebook name and swaps the
		// buttons.
		login.performClick();
		idle();
		assertEquals(View.INVISIBLE, login.getVisibility());
		assertEquals(View.VISIBLE, logout.getVisibility());
		assertEquals("1001", prefs("facebook").getString("fbuserid", null));
		List<ModelUserDatas> moved = HomeActivity.localData.getUserData("1001");
		assertEquals(1, moved.size());
		assertEquals(40, moved.get(0).getScore());
		assertEquals("Ann", moved.get(0).getUsername());
		assertEquals("Ann", prefs("facebook").getString("fbusername", null));
		assertTrue(HomeActivity.localData.getUserData("NEW_USER_ID").isEmpty());

		// Logout swaps the buttons back and resets the stored score string to "0".
		logout.performClick();
		idle();
		assertEquals(View.VISIBLE, login.getVisibility());
		assertEquals(View.INVISIBLE, logout.getVisibility());
		assertEquals("0", prefs("bmmscore").getString("score", null));

		// a second login: the player's record online gets the local best, and a change to the
		// players pushes once for each entry of the friend list, not once more for each login
		LoginManager.signIn("1001", "Ann", new JSONArray());
		login.performClick();
		idle();
		// A lower online score for level 3, written after the second login, must still read as 40.
		FirebaseDatabase.getInstance().getReference("users").push().setValue(user("1001", "Ann", 3, 20));
		idle();
		assertEquals(40L, stored("score/1001/3"));
		// Waits up to 100 × 20 ms for one push per friend, then 300 ms more so any extra push
		// would show in the count.
		for (int i = 0; i < 100 && pushes.get() < HomeActivity.friend_list.size(); i++) {
			Thread.sleep(20);
		}
		Thread.sleep(300);
		assertEquals(HomeActivity.friend_list.size(), pushes.get());

		// a player with no local scores gets the online ones
		logout.performClick();
		FirebaseDatabase.getInstance().getReference("users").push().setValue(user("1002", "Bob", 6, 70));
		LoginManager.signIn("1002", "Bob", new JSONArray());
		login.performClick();
		idle();
		assertEquals(70, HomeActivity.localData.getUserData("1002", 6).getScore());
	}

	@Test
	public void levelButtonSelectsLevelOrNoLife() {
		// A level button stores its number and opens the intro; with no lives, level 5 opens
		// NoLifeActivity instead.
		LevelSelectionActivity levels = start(LevelSelectionActivity.class);
		levels.findViewById(R.id.level3).performClick();
		assertEquals(3, GameConstants.selectedLevel);
		assertStarts(levels, LoadLevelActivity.class);

		GameConstants.lifes = 0;
		LevelSelectionActivity none = start(LevelSelectionActivity.class);
		none.findViewById(R.id.level5).performClick();
		assertStarts(none, NoLifeActivity.class);
	}

	@Test
	public void levelIntroShowsPictureRankingAndPlays() throws Exception {
		// the rank rows load profile pictures on their own threads
		AtomicInteger asked = offline("graph.facebook.com");
		// Two level 4 players in the database, ranked by score: Ann with 90 first, Bob with 70
		// second.
		GameConstants.selectedLevel = 4;
		FirebaseDatabase.getInstance().getReference("users").push().setValue(user("11", "Ann", 4, 90));
		FirebaseDatabase.getInstance().getReference("users").push().setValue(user("12", "Bob", 4, 70));
		ActivityController<LoadLevelActivity> screen = Robolectric.buildActivity(LoadLevelActivity.class).setup();
		LoadLevelActivity intro = screen.get();
		idle();

		// Level 4's intro picture is checked through the resource it was made from.
		assertEquals(R.drawable.slightly_different_cell, shadowOf(intro.findViewById(R.id.levelImage).getBackground()).getCreatedFromResId());
		ViewGroup rows = (ViewGroup) ((ViewGroup) intro.findViewById(R.id.rankList)).getChildAt(0);
		assertEquals(2, rows.getChildCount());
		String[][] expected = { { "Ann", "90", "1" }, { "Bob", "70", "2" } };
		for (int i = 0; i < 2; i++) {
			View row = rows.getChildAt(i);
			assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.Name)).getText().toString());
			assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.Score)).getText().toString());
			assertEquals(expected[i][2], ((TextView) row.findViewById(R.id.Rank)).getText().toString());
		}

		intro.findViewById(R.id.begin).performClick();
		assertStarts(intro, GameActivity.class);
		// Waits up to 100 × 20 ms until both rows have asked for their pictures.
		for (int i = 0; i < 100 && asked.get() < 2; i++) {
			Thread.sleep(20);
		}

		// the ranking no longer follows the players once the screen is gone
		screen.pause().stop().destroy();
		FirebaseDatabase.getInstance().getReference("users").push().setValue(user("13", "Cy", 4, 50));
		idle();
		// Cy's score arrives after destroy, so the list keeps two rows.
		assertEquals(2, rows.getChildCount());
	}

	@Test
	public void gameShowsLevelFragmentAndBackGoesHome() {
		// Level 2 shows LevelTwoFragment in the container; back asks first, and Yes goes to
		// HomeActivity.
		GameConstants.selectedLevel = 2;
		GameActivity game = start(GameActivity.class);
		assertTrue(((FragmentActivity) game).getSupportFragmentManager().findFragmentById(R.id.container) instanceof LevelTwoFragment);

		pressBack(game);
		assertFalse(game.isFinishing());
		tapYes();
		assertStarts(game, HomeActivity.class);
	}
}
