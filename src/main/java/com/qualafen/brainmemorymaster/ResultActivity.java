package com.qualafen.brainmemorymaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualafen.brainmemorymaster.database.ModelUserDatas;
import com.qualafen.brainmemorymaster.utils.AppConstants;
import com.qualafen.brainmemorymaster.utils.GameConstants;

/**
 * Well-done screen for a finished game: shows and keeps the level and score it was handed.
 */
public class ResultActivity extends Activity implements View.OnClickListener {

	int level, score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_activity);
		// Missing extras give level 0 and score 0, and those are what get kept.
		level = getIntent().getIntExtra(AppConstants.levelkey, 0);
		score = getIntent().getIntExtra(AppConstants.scorekey, 0);

		((TextView) findViewById(R.id.leveltextview)).setText(getString(
				R.string.level, level));
		((TextView) findViewById(R.id.score)).setText(getString(
				R.string.score, score));
		((ImageView) findViewById(R.id.result_img)).setImageResource(GameConstants
				.generateRandomHappyDrawableResource());
		findViewById(R.id.playBtn).setOnClickListener(this);
		// Runs on every onCreate, so a recreated screen hands the same score in again.
		keepScore(level, score);
	}

	/**
	 * Keeps the better of the stored and this score of the level, for the user of the home screen;
	 * the no-life screen keeps its game's score the same way.
	 */
	static void keepScore(int level, int score) {
		// User id and name are taken from HomeActivity's static fields as they stand at this call.
		ModelUserDatas model = new ModelUserDatas();
		model.setUserid(HomeActivity.fbuserid);
		model.setUsername(HomeActivity.fbusername);
		model.setLevel(level);
		model.setScore(score);
		HomeActivity.storeDataInOffline(model);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playBtn:
			Intent intent = new Intent(ResultActivity.this,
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes home with the task cleared rather than to level selection.
			Intent intent = new Intent(ResultActivity.this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
