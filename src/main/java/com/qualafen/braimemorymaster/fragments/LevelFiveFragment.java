/*
 * Runs a true-or-false quiz on an alphabet series: each question shows either the whole series
 * from a string resource or the same series with one adjacent pair swapped, and the player answers
 * with two buttons before a countdown runs out. Most views are looked up in the hosting activity's
 * layout, and question and life state is shared through static fields on GameConstants.
 * onActivityCreated builds the first question and starts the timer. Each answer or time-out
 * cancels the timer and shows a right or wrong panel, whose buttons build the next question or
 * retry the same one. Losing the last life, or reaching a score of exactly 150, finishes the
 * activity and opens another one.
 */
package com.qualafen.braimemorymaster.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qualafen.brainmemorymaster.NoLifeActivity;
import com.qualafen.brainmemorymaster.R;
import com.qualafen.brainmemorymaster.ResultActivity;
import com.qualafen.brainmemorymaster.utils.AppConstants;
import com.qualafen.brainmemorymaster.utils.GameConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class LevelFiveFragment extends Fragment implements View.OnClickListener {
	private ProgressBar progressBar;
	CountDownTimer question_timer;
	public FragmentActivity context;
	AlertDialog.Builder alert;
	public View root;
	private TextView score_textview, selecttext;
	Resources res;
	int score;
	public static ImageView life_imgview;
	private TextView tip_text;
	/**
	 * Indexed by GameConstants.lifes - 1, so 1 to 5 lives pick the five drawables in order; a
	 * count outside 1 to 5 makes get throw IndexOutOfBoundsException.
	 */
	public static List<Integer> life_resource;
	private Animation animationFadeIn;
	private List<String> numofcolumns, numofcells;
	private List<String> list2, anslist;
	int level = 5;
	private TextView right_dia_text, wrong_dia_text, level_textview;
	LinearLayout rightanslayout, wronganslayout;
	private Button rightdialogbutton, wrongdialogbutton, wrongdialogtrybutton;
	private ImageView wrong_dia_img, right_dia_img;
	LinearLayout mainlayout, fulladlayout;
	Button truebtn, falsebtn;
	FrameLayout frame;
	/**
	 * Set by either answer button so that a timer finishing afterwards takes no life;
	 * initialiseTimer resets it for each new countdown.
	 */
	public boolean clicked = false;
	TextView textView;
	String[] char_array;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the quiz text and the two answer buttons come from this inflated view; everything
		// else is found through the activity, so those ids must already be in the activity's
		// layout when this runs.
		root = inflater.inflate(R.layout.level_five_fragment, container, false);
		context = getActivity();
		res = getResources();
		score = 0;
		level = 5;
		char_array = getResources().getStringArray(R.array.alphabsets);

		preferences = context.getSharedPreferences("facebook",
				Context.MODE_PRIVATE);

		life_resource = new ArrayList<Integer>();
		life_resource.add(R.drawable.life1);
		life_resource.add(R.drawable.life2);
		life_resource.add(R.drawable.life3);
		life_resource.add(R.drawable.life4);
		life_resource.add(R.drawable.lifes);
		progressBar = (ProgressBar) this.getActivity().findViewById(
				R.id.time_progress);
		// onTick sets the progress to the milliseconds left, so with this maximum 2500 ms left
		// fills half the bar.
		progressBar.setMax(5000);

		animationFadeIn = AnimationUtils.loadAnimation(this.getActivity(),
				R.anim.fadein);
		selecttext = (TextView) context.findViewById(R.id.selectCharacter);
		selecttext.setText("is the given alphabet series is true or false");

		level_textview = (TextView) context.findViewById(R.id.leveltextview);
		score_textview = (TextView) context.findViewById(R.id.score);

		life_imgview = (ImageView) context.findViewById(R.id.life_image);

		right_dia_text = (TextView) context.findViewById(R.id.right_dia_text);
		wrong_dia_text = (TextView) context.findViewById(R.id.wrong_dia_text);
		wrong_dia_img = (ImageView) context.findViewById(R.id.wrong_dia_img);
		right_dia_img = (ImageView) context.findViewById(R.id.right_dia_img);
		mainlayout = (LinearLayout) context.findViewById(R.id.main_layout);
		fulladlayout = (LinearLayout) context
				.findViewById(R.id.fullscreenlayout);
		numofcells = Arrays
				.asList(res.getStringArray(R.array.numberofcells));
		tip_text = (TextView) context.findViewById(R.id.tip_textview);
		frame = (FrameLayout) context.findViewById(R.id.container);
		rightanslayout = (LinearLayout) context
				.findViewById(R.id.rightanslinlayout);
		wronganslayout = (LinearLayout) context
				.findViewById(R.id.wronganslinlayout);

		rightdialogbutton = (Button) context
				.findViewById(R.id.rightdialogbutton);

		wrongdialogbutton = (Button) context
				.findViewById(R.id.wrongdialogbutton);

		wrongdialogtrybutton = (Button) context
				.findViewById(R.id.wrongdialogtrybutton);

		right_dia_text = (TextView) context.findViewById(R.id.right_dia_text);
		numofcolumns = Arrays
				.asList(res.getStringArray(R.array.numberofcolums));
		updatescore(score);
		setLifeImage();
		level_textview.setText("Game-" + level);
		rightdialogbutton.setOnClickListener(this);
		wrongdialogbutton.setOnClickListener(this);
		wrongdialogtrybutton.setOnClickListener(this);
		textView = (TextView) root.findViewById(R.id.alphabetID);

		truebtn = (Button) root.findViewById(R.id.truebtn);
		truebtn.setOnClickListener(this);
		falsebtn = (Button) root.findViewById(R.id.falsebtn);
		falsebtn.setOnClickListener(this);
		return root;
	}

	public static void setLifeImage() {
		// With GameConstants.lifes at 3 this reads index 2 and shows life3.
		life_imgview.setImageResource(life_resource.get(GameConstants.lifes - 1));

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		generateAlphabetSequence();
		initialiseTimer();
		// The first question must exist before the timer starts, because a time-out shows the
		// wrong panel for it.
		question_timer.start();// start timer
	}

	private void initialiseTimer() {
		System.out.println("inside timer");
		clicked = false;
		if (question_timer != null) {
			// Dropping the reference does not stop a CountDownTimer that is running; the click
			// paths cancel the old timer before calling this.
			question_timer = null;
		}
		question_timer = new CountDownTimer(AppConstants.progress_duration, AppConstants.progress_tick) {
			@Override
			public void onTick(long millisUntilFinished) {
				progressBar.setProgress((int) millisUntilFinished);
				progressBar.setVisibility(View.VISIBLE);
				selecttext.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
				// An answer given before the countdown ends has already set clicked, so this
				// time-out does nothing.
				if (!clicked) {
					progressBar.setVisibility(View.GONE);
					selecttext.setVisibility(View.INVISIBLE);
					// The in-memory count and the stored "lifes" value are lowered separately; if
					// no stored value exists, AppConstants.num_of_lifes is used as the starting
					// point, so a stored 4 becomes 3.
					GameConstants.lifes--;
					editor = preferences.edit();
					int life = preferences.getInt("lifes", AppConstants.num_of_lifes);
					editor.putInt("lifes", --life);
					editor.commit();

					// With one life left before the time-out, lifes drops to 0 and control goes to
					// NoLifeActivity instead of the wrong panel.
					if (GameConstants.lifes > 0) {
						life_imgview.setImageResource(life_resource
								.get(GameConstants.lifes - 1));

						wrong_dia_text.setText("Time Out..!");
						wrong_dia_img
								.setImageResource(GameConstants.generateRandomSadDrawableResource());
						selecttext.setVisibility(View.INVISIBLE);
						frame.setVisibility(View.GONE);
						// After a time-out the retry button is hidden, so only wrongdialogbutton
						// remains, and it brings a new question.
						wrongdialogtrybutton.setVisibility(View.GONE);
						wronganslayout.setVisibility(View.VISIBLE);
					} else {
						Intent intent = new Intent(context,
								NoLifeActivity.class).addFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
						// Level and score reach NoLifeActivity both through its static fields and
						// as intent extras.
						NoLifeActivity.level = level;
						NoLifeActivity.score = score;
						intent.putExtra(AppConstants.levelkey, level);
						intent.putExtra(AppConstants.scorekey, score);
						startActivity(intent);
						getActivity().finish();
					}
				}
			}
		};

	}

	@Override
	public void onPause() {
		super.onPause();
		// The question's time stands still while the game is away, so no life goes in the
		// background.
		question_timer.cancel();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A question still on screen gets its full time again.
		if (frame.getVisibility() == View.VISIBLE && !clicked) {
			question_timer.cancel();
			question_timer.start();
		}
	}

	@Override
	public void onDestroy() {
		question_timer.cancel();
		if (GameConstants.lifeEmpty) {
			editor = preferences.edit();
			// The start time is kept only when GameConstants reports the lives as used up.
			editor.putLong("timeforlife", GameConstants.startTime);
			editor.commit();

		}

		System.out.println("onDestroy");
		super.onDestroy();
	}

	private void fadeText(TextView t) {
		t.startAnimation(animationFadeIn);

	}

	/**
	 * Adds i to the running score and redraws the label; callers pass 0 just to refresh the text.
	 */
	private void updatescore(int i) {
		 
		score = score + i;
		score_textview.setText(res.getString(R.string.score, score));

	}

	/**
	 * Maps the score to a level label in bands of 30, for example 70 gives level 3; the label set
	 * in onCreateView is replaced here. Since answers add 10 at a time, the score lands exactly on
	 * 150, which opens ResultActivity and ends this activity.
	 */
	private void setLevel() {
		if (score <= 30) {
			level_textview.setText(res.getString(R.string.level,
					1));
		} else if (score > 30 && score <= 60) {
			level_textview.setText(res.getString(R.string.level,
					2));
		} else if (score > 60 && score <= 90) {
			level_textview.setText(res.getString(R.string.level,
					3));
		} else if (score > 90 && score <= 120) {
			level_textview.setText(res.getString(R.string.level,
					4));
		} else if (score > 120 && score < 150) {
			level_textview.setText(res.getString(R.string.level,
					5));
		} else if (score == 150) {
			Intent intent = new Intent(context, ResultActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra(AppConstants.levelkey, level);
			intent.putExtra(AppConstants.scorekey, score);
			startActivity(intent);
			getActivity().finish();
		}
	}

	/**
	 * Same life handling as a time-out, but shows a random fail message and leaves the retry
	 * button visible so the player can answer the same series again.
	 */
	private void decrementlife() {
		GameConstants.lifes--;
		editor = preferences.edit();
		int life = preferences.getInt("lifes", AppConstants.num_of_lifes);
		editor.putInt("lifes", --life);
		editor.commit();

		if (GameConstants.lifes > 0) {
			life_imgview.setImageResource(life_resource
					.get(GameConstants.lifes - 1));
			System.out.println("lost  a lifeeeeeeeeeee " + life);
			wrong_dia_text.setText(GameConstants
					.generateRandomFailMessage(context));
			wrong_dia_img.setImageResource(GameConstants
					.generateRandomSadDrawableResource());
			selecttext.setVisibility(View.INVISIBLE);
			wrongdialogtrybutton.setVisibility(View.VISIBLE);
			frame.setVisibility(View.GONE);
			wronganslayout.setVisibility(View.VISIBLE);
		} else {
			// Stops the countdown before leaving so its onFinish cannot take a further life.
			question_timer.cancel();
			Intent intent = new Intent(context, NoLifeActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			NoLifeActivity.level = level;
			NoLifeActivity.score = score;
			intent.putExtra(AppConstants.levelkey, level);
			intent.putExtra(AppConstants.scorekey, score);
			startActivity(intent);
			getActivity().finish();
		}
	}

	/**
	 * Both answer buttons compare the choice with GameConstants.isTrueAlphabets, which
	 * generateAlphabetSequence set for the series on screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.truebtn:
			clicked = true;
			progressBar.setVisibility(View.INVISIBLE);
			selecttext.setVisibility(View.INVISIBLE);
			question_timer.cancel();
			if (GameConstants.isTrueAlphabets) {
				Toast.makeText(getActivity(), "Great !!!", Toast.LENGTH_LONG)
						.show();

				right_dia_text.setText(GameConstants
						.generateRandomSuccessMessage(context).toString());
				rightanslayout.setVisibility(View.VISIBLE);
				right_dia_img.setImageResource(GameConstants
						.generateRandomHappyDrawableResource());
				tip_text.setText(GameConstants.generateRandomTip(getActivity()));
				updatescore(10);
				setLevel();
				frame.setVisibility(View.GONE);
				selecttext.setVisibility(View.GONE);

			} else {
				// A wrong answer adds no points; the call only redraws the score before a life is
				// taken.
				updatescore(0);
				decrementlife();
			}
			break;
		case R.id.falsebtn:
			clicked = true;
			progressBar.setVisibility(View.INVISIBLE);
			selecttext.setVisibility(View.INVISIBLE);
			question_timer.cancel();
			if (!GameConstants.isTrueAlphabets) {
				Toast.makeText(getActivity(), "Great !!!", Toast.LENGTH_LONG)
						.show();
				updatescore(10);
				setLevel();

				right_dia_text.setText(GameConstants
						.generateRandomSuccessMessage(context).toString());
				rightanslayout.setVisibility(View.VISIBLE);
				right_dia_img.setImageResource(GameConstants
						.generateRandomHappyDrawableResource());
				tip_text.setText(GameConstants.generateRandomTip(getActivity()));
				frame.setVisibility(View.GONE);
				selecttext.setVisibility(View.GONE);

			} else {
				updatescore(0);
				decrementlife();
			}
			break;
		// Retry keeps the same series and only gives it a fresh countdown.
		case R.id.wrongdialogtrybutton:
			wronganslayout.setVisibility(View.GONE);
			frame.setVisibility(View.VISIBLE);
			selecttext.setVisibility(View.VISIBLE);
			initialiseTimer();
			question_timer.start();
			break;

		case R.id.rightdialogbutton:
			frame.setVisibility(View.VISIBLE);
			rightanslayout.setVisibility(View.GONE);
			selecttext.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
			question_timer.cancel();

			// level stays 5, so a new question and timer come only when the numberofcells array
			// has more than 5 entries; otherwise the panel closes with no question running.
			if (level < numofcells.size()) {
				generateAlphabetSequence();
				initialiseTimer();
				question_timer.start();
			}
			break;

		// Closing the wrong panel always builds a new series before restarting the countdown.
		case R.id.wrongdialogbutton:
			wronganslayout.setVisibility(View.GONE);
			frame.setVisibility(View.VISIBLE);
			selecttext.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);

			question_timer.cancel();

			generateAlphabetSequence();
			initialiseTimer();
			question_timer.start();
			break;
		}

	}

	/**
	 * Builds a fresh series and starts a new countdown for it.
	 */
	private void setNextQuestion(int selectedindex) {
		generateAlphabetSequence();

		initialiseTimer();
		question_timer.start();
	}

	/**
	 * Generates the sequence for alphabets as either true or false. First it is
	 * decided between true and false. On true, the entire series from the
	 * alphabet resource array is generated. On false, the series is generated
	 * with a random pair position picked and swapped. The generated alphabet
	 * series is set to the TextView.
	 */
	void generateAlphabetSequence() {
		GameConstants.isTrueAlphabets = false;
		GameConstants.sentence = "";
		// randInt(0, 1) returns 0 or 1 with equal chance, so true and false series are equally
		// likely.
		if (randInt(0, 1) == 0) {
			GameConstants.isTrueAlphabets = true;
			generateTrueLine();
		} else {
			GameConstants.isTrueAlphabets = false;
			generateFalseLine();
		}
		// GameConstants.sentence has been rebuilt by one of the two generators before it is shown.
		textView.setText(GameConstants.sentence);
	}

	/**
	 * Generates true alphabet series
	 */
	private void generateTrueLine() {
		GameConstants.sentence = "";
		// Joins every entry of the alphabsets array in order, with no separator.
		for (int i = 0; i < char_array.length; i++) {
			GameConstants.sentence = GameConstants.sentence + char_array[i];
		}
	}

	/**
	 * Generates false alphabet series with a randomly picked and swapped pair.
	 */
	private void generateFalseLine() {
		GameConstants.sentence = "";
		// Picks the swap position from 15 to 22, so the array needs at least 24 entries for
		// char_array[i + 1] to exist when 22 is drawn.
		int random = randInt(15, 22);
		for (int i = 0; i < char_array.length; i++) {
			if (i != random) {
				GameConstants.sentence = GameConstants.sentence
						+ char_array[i];
			} else {
				// At the chosen index the next entry is written first and then the current one;
				// with random 15, entries 15 and 16 appear as 16 then 15.
				GameConstants.sentence = GameConstants.sentence
						+ char_array[i + 1];
				GameConstants.sentence = GameConstants.sentence
						+ char_array[i];

				// Skips the entry already written, so each of the two swapped entries appears
				// once.
				i++;
			}
		}

	}

	/*
	 * Returns a random number between the given min and max
	 */
	public static int randInt(int min, int max) {
		Random rand = new Random();
		// nextInt(max - min + 1) gives 0 to max - min, and adding min shifts it so both ends are
		// included; randInt(15, 22) uses nextInt(8), giving 15 to 22.
		return rand.nextInt((max - min) + 1) + min;
	}
}
