/*
 * Hosts one game level: onCreate shows the banner ad and places the fragment for
 * GameConstants.selectedLevel into R.id.container. The back key opens a quit dialog that returns
 * to HomeActivity. When GameConstants.lifeEmpty is set, onDestroy saves GameConstants.startTime
 * under "timeforlife" in the "facebook" preferences, the same key the other screens write, then
 * releases the banner.
 */
package com.qualafen.brainmemorymaster;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.qualafen.braimemorymaster.fragments.LevelEightFragment;
import com.qualafen.braimemorymaster.fragments.LevelFiveFragment;
import com.qualafen.braimemorymaster.fragments.LevelFourFragment;
import com.qualafen.braimemorymaster.fragments.LevelNineFragment;
import com.qualafen.braimemorymaster.fragments.LevelSevenFragment;
import com.qualafen.braimemorymaster.fragments.LevelSixFragment;
import com.qualafen.braimemorymaster.fragments.LevelThreeFragment;
import com.qualafen.braimemorymaster.fragments.LevelTwoFragment;
import com.qualafen.braimemorymaster.fragments.LeveloneFragment;
import com.qualafen.brainmemory.ads.LoadAdBanner;
import com.qualafen.brainmemorymaster.utils.GameConstants;
import com.google.android.gms.ads.AdView;

public class GameActivity extends FragmentActivity{

	/**
	 * Null when AdmobUtil found no Android ID, which is why onDestroy checks it.
	 */
	private AdView adView;
	private AlertDialog.Builder alert;

	FragmentManager fragmentManager;

	SharedPreferences preferences;
	SharedPreferences.Editor editor;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_activity);
		// Mode 0 is MODE_PRIVATE.
		preferences=getApplicationContext().getSharedPreferences("facebook", 0);

		adView = LoadAdBanner.loadAd(this, getResources().getString(R.string.BANNER_AD_UNIT_ID));
		fragmentManager = getSupportFragmentManager();
		// Must run after fragmentManager is assigned, since selectFragment uses it for every
		// transaction.
		selectFragment();
		setAlert();

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if(keyCode == KeyEvent.KEYCODE_BACK){
			// The dialog is shown and the key is used up here, so only its yes leaves the game.
			alert.show();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		System.out.println("onPostResume");
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("onStop");
	}

	/**
	 * Builds the dialog once, and onKeyDown calls show on it each time. The "no" button only
	 * dismisses, as its listener is null.
	 */
	public void setAlert(){

		alert = new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(R.string.game_quit)
		.setMessage(R.string.game_really_quit)
		.setNegativeButton(R.string.no, null)
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener(

				) {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(GameActivity.this, HomeActivity.class);
				// CLEAR_TASK together with NEW_TASK clears the whole task, so HomeActivity becomes
				// its only activity and back cannot return to the level.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}

		});
	}

	/**
	 * select your level here level1,level2,level3 etc.
	 * 
	 */
	public void selectFragment(){

		// A value outside 1 to 9 reaches default and leaves the container without a level
		// fragment.
		switch (GameConstants.selectedLevel) {

		case 1:
			//level1
			fragmentManager.beginTransaction()
			.replace(R.id.container, new LeveloneFragment())
			.commit();
			break;
		case 2:
			//level2
			fragmentManager.beginTransaction()
			.replace(R.id.container, new LevelTwoFragment())
			.commit();
			break;
		case 3:
			//level3
			fragmentManager.beginTransaction()
			.replace(R.id.container, new LevelThreeFragment())
			.commit();
			break;
		case 4:
			//level4
			fragmentManager.beginTransaction()
			.replace(R.id.container, new LevelFourFragment())
			.commit();
			break;
		case 5:
			//level5
			fragmentManager.beginTransaction()
			.replace(R.id.container, new LevelFiveFragment())
			.commit();
			break;
		case 6:
			//level6
			fragmentManager.beginTransaction()
			.replace(R.id.container, new LevelSixFragment())
			.commit();
			break;
		case 7:
			//level7
			fragmentManager.beginTransaction()
			.replace(R.id.container, new LevelSevenFragment())
			.commit();
			break;
		case 8:
			//level8
			fragmentManager.beginTransaction()
			.replace(R.id.container, new LevelEightFragment())
			.commit();
			break;
		case 9:
			//level9
			fragmentManager.beginTransaction()
			.replace(R.id.container, new LevelNineFragment())
			.commit();
			break;

		default:
			break;
		}
	}


	@Override
	protected void onDestroy() {
		// The start time is saved only when lives have run out. commit writes synchronously, so
		// the value is stored before the activity is gone.
		if(GameConstants.lifeEmpty){
			editor=preferences.edit();
			editor.putLong("timeforlife", GameConstants.startTime);
			editor.commit();
		}

		if (adView != null) {
			adView.destroy();
		}

		System.out.println("onDestroy");

		// super.onDestroy runs last, after the preference write and the ad cleanup.
		super.onDestroy();
	}
}
