/*
 * Level menu: each of nine animated level images sets GameConstants.selectedLevel and calls
 * loadLevel. loadLevel opens LoadLevelActivity when lives remain, or NoLifeActivity otherwise.
 * Alongside the banner, the screen loads an interstitial. Its listener records in adloaded whether
 * the ad is ready, stores it in the static interstitialad, and requests a fresh one after it
 * closes. loadLevel shows that interstitial on the way to the level screen, and back, by key or
 * button, returns to HomeActivity.
 */
package com.qualafen.brainmemorymaster;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.qualafen.brainmemory.ads.AdmobUtil;
import com.qualafen.brainmemory.ads.LoadAdBanner;
import com.qualafen.brainmemory.ads.MyAdMobListener;
import com.qualafen.brainmemorymaster.utils.GameConstants;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class LevelSelectionActivity extends Activity implements
		View.OnClickListener {

	private AdView adView;
	private AlertDialog.Builder alert;

	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	/**
	 * Static, so the loaded ad outlives this instance. It is assigned only when a load reports
	 * success.
	 */
	public static InterstitialAd interstitialad;
	/**
	 * Stays false until AdLoaded reports a loaded ad, and is reset on close, so a closed ad is not
	 * shown again.
	 */
	boolean adloaded;
	MyAdMobListener listener = new MyAdMobListener() {

		@Override
		public void AdOpened(InterstitialAd interstitialad) {
		}

		@Override
		public void AdLoaded(InterstitialAd interstitialad, boolean isadloaded) {
			// A failed load calls nothing here, because AdmobUtil forwards only loaded, opened and
			// closed events, so adloaded then keeps its previous value.
			adloaded = isadloaded;
			if (adloaded) {
				LevelSelectionActivity.interstitialad = interstitialad;
			}
		}

		@Override
		public void AdClosed(InterstitialAd interstitialad) {
			adloaded = false;
			// Requests the next interstitial with the same listener, so adloaded turns true again
			// once that ad loads.
			AdmobUtil.loadAdInterstitialinActivity(LevelSelectionActivity.this,
					getResources().getString(R.string.INTERSTITIAL_AD_UNIT_ID),
					listener);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_selection_activity);
		preferences = getApplicationContext().getSharedPreferences("facebook",
				0);

		adView = LoadAdBanner.loadAd(this,
				getResources().getString(R.string.BANNER_AD_UNIT_ID));

		// Starts loading at once, so an ad may be ready before the player picks a level.
		AdmobUtil.loadAdInterstitialinActivity(this, getResources().getString(
				R.string.INTERSTITIAL_AD_UNIT_ID), listener);

		findViewById(R.id.back).setOnClickListener(this);

		// One Animation instance is shared by all nine images, so they fall together.
		Animation c = AnimationUtils.loadAnimation(this, R.anim.falling);

		ImageView i1 = (ImageView) findViewById(R.id.level1);
		i1.setOnClickListener(this);
		i1.startAnimation(c);
		
		ImageView i2 = (ImageView) findViewById(R.id.level2);
		i2.setOnClickListener(this);
		i2.startAnimation(c);

		ImageView i3 = (ImageView) findViewById(R.id.level3);
		i3.setOnClickListener(this);
		i3.startAnimation(c);
		
		ImageView i4 = (ImageView) findViewById(R.id.level4);
		i4.setOnClickListener(this);
		i4.startAnimation(c);
		
		ImageView i5 = (ImageView) findViewById(R.id.level5);
		i5.setOnClickListener(this);
		i5.startAnimation(c);

		ImageView i6 = (ImageView) findViewById(R.id.level6);
		i6.setOnClickListener(this);
		i6.startAnimation(c);
		
		ImageView i7 = (ImageView) findViewById(R.id.level7);
		i7.setOnClickListener(this);
		i7.startAnimation(c);
		
		ImageView i8 = (ImageView) findViewById(R.id.level8);
		i8.setOnClickListener(this);
		i8.startAnimation(c);


		ImageView i9 = (ImageView) findViewById(R.id.level9);
		i9.setOnClickListener(this);
		i9.startAnimation(c);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Starts HomeActivity and finishes this screen, and the event is still passed to super
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(LevelSelectionActivity.this,
					HomeActivity.class);
			// CLEAR_TOP drops any activities above an existing HomeActivity in this task.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent(LevelSelectionActivity.this,
					HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
			break;
		case R.id.level1:
			GameConstants.selectedLevel = 1;
			loadLevel();
			break;
		case R.id.level2:
			GameConstants.selectedLevel = 2;
			loadLevel();
			break;
		case R.id.level3:
			GameConstants.selectedLevel = 3;
			loadLevel();
			break;
		case R.id.level4:
			GameConstants.selectedLevel = 4;
			loadLevel();
			break;
		case R.id.level5:
			GameConstants.selectedLevel = 5;
			loadLevel();
			break;
		case R.id.level6:
			GameConstants.selectedLevel = 6;
			loadLevel();
			break;
		case R.id.level7:
			GameConstants.selectedLevel = 7;
			loadLevel();
			break;
		case R.id.level8:
			GameConstants.selectedLevel = 8;
			loadLevel();
			break;
		case R.id.level9:
			GameConstants.selectedLevel = 9;
			loadLevel();
			break;
		default:
			break;
		}
	}

	public void loadLevel() {
		// lifes is shared state in GameConstants. Zero or less sends the player to NoLifeActivity
		// instead.
		if (GameConstants.lifes > 0) {
			Intent intent = new Intent(LevelSelectionActivity.this,
					LoadLevelActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			// The ad is shown after the level screen is started, so it appears over it, and only
			// when this screen's own ad has loaded.
			if (adloaded) {
				interstitialad.show();
			}
			// Finishing after startActivity removes this screen from the back stack.
			finish();
		} else {
			Toast.makeText(getApplicationContext(),
					"you dnt have enaf lifes to continue", Toast.LENGTH_SHORT)
					.show();
			Intent i = new Intent(LevelSelectionActivity.this,
					NoLifeActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {

		// Same save as the other screens: when lives are empty, the start time is persisted under
		// "timeforlife" before the activity goes.
		if (GameConstants.lifeEmpty) {
			editor = preferences.edit();
			editor.putLong("timeforlife", GameConstants.startTime);
			editor.commit();
		}

		System.out.println("onDestroy");
		super.onDestroy();
	}
}
