package com.qualafen.brainmemorymaster;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualafen.brainmemorymaster.utils.Adding_Life;
import com.qualafen.brainmemorymaster.utils.AppConstants;
import com.qualafen.brainmemorymaster.utils.GameConstants;

/**
 * Shown when no life is left: it keeps the finished game's score, marks the lives empty and starts
 * Adding_Life, which drives the static views below until the lives are back.
 */
public class NoLifeActivity extends Activity implements View.OnClickListener {

	// Written by Adding_Life; null while this screen is gone.
	public static TextView text;
	public static ImageView lifeImage;
	public static Button playBtn;
	public static ImageView result_img;
	/**
	 * Set by the game before it starts this screen; intent extras take their place when present.
	 */
	public static int level, score;

	private TextView level_textview, score_textview;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_life_activity);
		// The same "facebook" preferences file as the game; mode 0 is MODE_PRIVATE.
		preferences = getApplicationContext().getSharedPreferences("facebook",
				0);

		level_textview = (TextView) findViewById(R.id.leveltextview);
		score_textview = (TextView) findViewById(R.id.score);
		result_img = (ImageView) findViewById(R.id.result_img);
		lifeImage = (ImageView) findViewById(R.id.lifeImage);
		text = (TextView) findViewById(R.id.text);
		playBtn = (Button) findViewById(R.id.playBtn);
		playBtn.setOnClickListener(this);
		result_img.setImageResource(GameConstants
				.generateRandomSadDrawableResource());

		// Opened from home there is no finished game to show or store.
		if (HomeActivity.fromHome) {
			// Reset at once so the next opening from a game shows that game's score.
			HomeActivity.fromHome = false;
			level_textview.setVisibility(View.INVISIBLE);
			score_textview.setVisibility(View.INVISIBLE);
		} else {
			// The static values serve as defaults when the intent carries no extra.
			level = getIntent().getIntExtra(AppConstants.levelkey, level);
			score = getIntent().getIntExtra(AppConstants.scorekey, score);
			level_textview.setText(getString(R.string.level, level));
			score_textview.setText(getString(R.string.score, score));
			// Kept here because a game that ran out of lives comes straight here, not through the
			// result screen.
			ResultActivity.keepScore(level, score);
		}

		// A countdown already under way keeps running; otherwise the refill starts here.
		if (!(GameConstants.lifeEmpty && Adding_Life.countDownTimer != null)) {
			// The flag is set in memory and under "lifeempty" before the refill service starts.
			GameConstants.lifeEmpty = true;
			editor = preferences.edit();
			editor.putBoolean("lifeempty", true);
			editor.commit();
			startService(new Intent(this, Adding_Life.class));
		}
	}

	/**
	 * Called by Adding_Life every ten seconds of the countdown.
	 */
	public static void changeSmily() {
		// result_img is null once the screen is destroyed, so a tick after that changes nothing.
		if (result_img != null) {
			result_img.setImageResource(GameConstants
					.generateRandomSadDrawableResource());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playBtn:
			Intent intent = new Intent(NoLifeActivity.this,
					LevelSelectionActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the home screen with the task cleared, not to the finished game.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(NoLifeActivity.this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// While lives are empty, the refill start time is kept under "timeforlife" when the screen
		// closes.
		if (GameConstants.lifeEmpty) {
			editor = preferences.edit();
			editor.putLong("timeforlife", GameConstants.startTime);
			editor.commit();
		}
		// Adding_Life checks these for null once the screen is gone.
		text = null;
		lifeImage = null;
		playBtn = null;
		result_img = null;
		System.out.println("onDestroy NoLife screen");
		super.onDestroy();
	}
}
