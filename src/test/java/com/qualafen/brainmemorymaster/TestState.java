package com.qualafen.brainmemorymaster;

import com.facebook.login.LoginManager;
import com.google.firebase.database.FirebaseDatabase;
import com.qualafen.brainmemorymaster.database.LocalData;
import com.qualafen.brainmemorymaster.utils.Adding_Life;
import com.qualafen.brainmemorymaster.utils.GameConstants;

import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric gives each test a new application, but the game's statics live on between tests:
 * this puts them back to a fresh start, with five lives, signed out and an empty server.
 */
public class TestState {

	public static void reset() {
		GameConstants.lifes = 5;
		GameConstants.lifeEmpty = false;
		GameConstants.isLifeRefilled = false;
		GameConstants.startTime = 0;
		GameConstants.selectedLevel = 0;
		GameConstants.fbConnected = false;
		GameConstants.notificationActionNeeded = false;
		GameConstants.notificationJsonData = null;
		HomeActivity.fromHome = false;
		HomeActivity.fbuserid = "NEW_USER_ID";
		HomeActivity.fbusername = "NEW_USER_NAME";
		// as HomeActivity.onCreate leaves it, for screens a test opens without going home first
		HomeActivity.localData = new LocalData(RuntimeEnvironment.getApplication());
		HomeActivity.localData.CreateTable();
		Adding_Life.countDownTimer = null;
		Adding_Life.life = 0;
		// Drops the stub's data and listeners but not its push counter, so push keys stay distinct
		// across tests.
		FirebaseDatabase.reset();
		// Clears the token only; LoginManager keeps the last registered callback until another is
		// registered.
		LoginManager.signOut();
	}
}
