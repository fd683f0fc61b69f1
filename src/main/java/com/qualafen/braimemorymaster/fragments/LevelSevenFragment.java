/*
 * Runs a sequence-memory round on a 6 by 6 grid of shuffled characters. A java.util.Timer ticks
 * every two seconds and, through mTimerHandler, fades a random cell each tick until limit cells
 * are recorded in sequence; it then starts a CountDownTimer during which the player taps cells.
 * onItemClick checks each tap against sequence in order: a full match shows the success layout,
 * while a mismatch or the countdown running out costs a life, both in the static
 * GameConstants.lifes and in the "lifes" preference. The result layouts' buttons reset count and
 * answerCount and begin the next or a repeated round, and running out of lives hands level and
 * score to NoLifeActivity and finishes the host activity.
 */
package com.qualafen.braimemorymaster.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualafen.brainmemorymaster.NoLifeActivity;
import com.qualafen.brainmemorymaster.R;
import com.qualafen.brainmemorymaster.adapters.GridAdapter7;
import com.qualafen.brainmemorymaster.utils.AppConstants;
import com.qualafen.brainmemorymaster.utils.GameConstants;
import com.qualafen.brainmemorymaster.utils.HelperUtils;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Apart from the grid, every view it drives (score, lives, progress bar, result layouts) is looked
 * up on the host activity, so that activity's layout must hold those ids.
 */
public class LevelSevenFragment extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	public View root;
	public FragmentActivity context;
	private TextView score_textview;

	public GridView grid;
	/**
	 * Static, like life_resource, so setLifeImage can be called without an instance; both are set
	 * again each time onCreateView runs.
	 */
	public static ImageView life_imgview;
	private TextView tip_text;
	Resources res;
	private TextView level_textview;
	private TextView selecttext;
	private List<String> numofcolumns;
	private List<String> anslist;
	private List<String> list2;
	private List<String> numofcells;

	private Timer sequenceTimer;
	private TimerTask sequenceTask;
	private Handler mTimerHandler = new Handler();

	int level = 7;
	int score;
	private ProgressBar progressBar;
	AlertDialog.Builder alert;
	public GridAdapter7 adapter;
	private Button rightdialogbutton;
	private Button wrongdialogbutton;
	private Button wrongdialogtrybutton;
	private TextView wrong_dia_text, right_dia_text;

	private ImageView right_dia_img, wrong_dia_img;
	private Animation animationFadeIn;

	CountDownTimer question_timer;
	FrameLayout frame;
	boolean gridclickable;
	LinearLayout wronganslayout, rightanslayout;
	LinearLayout mainlayout, fulladlayout;
	boolean adloaded;
	static int ad_counter;
	InterstitialAd interstitialad;

	int n; // a variable for random number
	/**
	 * Number of cells shown per round, chosen by setLimit from score: 3, 4 or 5.
	 */
	int limit;
	/**
	 * Cell positions in the order they were faded, which the taps must follow; setLimit
	 * reallocates this and answers with length limit.
	 */
	int sequence[];
	int answers[];
	/**
	 * Sequence ticks so far: one per recorded cell, then raised to limit + 1 once the question
	 * countdown starts, which onResume reads to tell the two phases apart.
	 */
	int count = 0;
	/**
	 * Index of the next tap in answers; reset to 0 for a new round or a retry.
	 */
	int answerCount = 0;
	/**
	 * Set by any tap; onFinish skips the time-out only when this is true and every answer has been
	 * entered.
	 */
	boolean clicked = false;

	public List<String> list;
	public static List<Integer> life_resource;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	public List<String> temp_list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.level_seven_fragment, container,
				false);
		context = getActivity();
		res = getResources();
		score = 0;
		level = 7;

		preferences = context.getSharedPreferences("facebook",
				Context.MODE_PRIVATE);
		// Index i holds the drawable for i + 1 lives, so GameConstants.lifes must stay within 1 to
		// 5 wherever an image is picked; 5 lives shows R.drawable.lifes.
		life_resource = new ArrayList<Integer>();
		life_resource.add(R.drawable.life1);
		life_resource.add(R.drawable.life2);
		life_resource.add(R.drawable.life3);
		life_resource.add(R.drawable.life4);
		life_resource.add(R.drawable.lifes);

		grid = (GridView) root.findViewById(R.id.grid);
		progressBar = (ProgressBar) getActivity().findViewById(
				R.id.time_progress);
		// onTick sets the progress straight from millisUntilFinished, so the bar reads full at
		// 5000 remaining milliseconds.
		progressBar.setMax(5000);

		animationFadeIn = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fadein);

		// Master character list; setMyList shuffles it in place and shows its first 36 entries, so
		// it needs at least that many.
		list = new HelperUtils(context).loadMasterDataFromString(R.array.characters);

		selecttext = (TextView) context.findViewById(R.id.selectCharacter);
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

		numofcells = Arrays.asList(res.getStringArray(R.array.numberofcells));
		tip_text = (TextView) context.findViewById(R.id.tip_textview);
		frame = (FrameLayout) context.findViewById(R.id.container);
		rightanslayout = (LinearLayout) context
				.findViewById(R.id.rightanslinlayout);
		wronganslayout = (LinearLayout) context
				.findViewById(R.id.wronganslinlayout);

		rightdialogbutton = (Button) context.findViewById(R.id.rightdialogbutton);
		wrongdialogbutton = (Button) context.findViewById(R.id.wrongdialogbutton);
		wrongdialogtrybutton = (Button) context.findViewById(R.id.wrongdialogtrybutton);

		right_dia_text = (TextView) context.findViewById(R.id.right_dia_text);
		numofcolumns = Arrays.asList(res.getStringArray(R.array.numberofcolums));

		updatescore(score);
		setLifeImage();
		level_textview.setText("Game-7");
		// setMyList below resets the column count to getnumofColumns(), which is 6.
		grid.setNumColumns(25);
		grid.setScrollContainer(false);

		// limit and the arrays must exist before the sequence timer's first tick writes into
		// sequence.
		setLimit();
		setMyList(list, getnumberofcells());

		rightdialogbutton.setOnClickListener(this);
		wrongdialogbutton.setOnClickListener(this);
		wrongdialogtrybutton.setOnClickListener(this);

		gridclickable = false;
		selecttext.setText("Identify the cell sequence");

		return root;
	}

	/**
	 * Relies on the static view and list set in onCreateView; with GameConstants.lifes at 3 it
	 * shows life_resource index 2, R.drawable.life3.
	 */
	public static void setLifeImage() {
		life_imgview.setImageResource(life_resource.get(GameConstants.lifes - 1));
	}

	// picks a random cell, records it in the sequence and fades it out
	public void markUpMe() {
		// Draws are independent, so one cell can appear twice in the same sequence and must then
		// be tapped twice.
		n = generateRandom(36);
		sequence[count++] = n;
		System.out.println("* item " + (count - 1) + " is "
				+ sequence[count - 1]);

		TextView text = (TextView) grid.getChildAt(n).findViewById(R.id.item);
		final Animation fadeOut = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fadeout);
		text.startAnimation(fadeOut);
	}

	public void markUpMeRed(int n) {
		System.out.println(" markUpMeRed n====> " + n);

		TextView text = (TextView) grid.getChildAt(n).findViewById(R.id.item);
		final Animation fadeOut = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fadein);

		System.out.println("");
	}

	/**
	 * A cancelled Timer cannot schedule again, which is why startTimer builds a new one each time.
	 */
	private void stopTimer() {
		if (sequenceTimer != null) {
			sequenceTimer.cancel();
			sequenceTimer.purge();
		}
	}

	/**
	 * The first tick comes after 10 ms, then one every 2000 ms. The TimerTask runs on the Timer's
	 * own thread, so it only posts the work to mTimerHandler, where the views are touched.
	 */
	private void startTimer() {
		try {
			sequenceTimer = new Timer();

			sequenceTask = new TimerTask() {
				public void run() {
					mTimerHandler.post(new Runnable() {
						public void run() {

							// With limit 3, ticks 1 to 3 record cells as count goes 1, 2, 3, and
							// each tick after the first also passes the previous cell to
							// markUpMeRed. Tick 4 handles the last cell, lifts count to 4 and
							// starts the countdown. Tick 5 finds count above limit and stops the
							// timer.
							if (count <= limit) {
								if (count > 0) {
									System.out.println("");
									markUpMeRed(sequence[count - 1]);
									if (count == limit) {
										// Pushing count past limit keeps later ticks from starting
										// the countdown again and marks the question phase for
										// onResume.
										count++;

										question_timer.start();
									}
								}
								if (count < limit) {
									markUpMe();
								}
							} else {
								stopTimer();
							}
						}
					});
				}
			};

			sequenceTimer.schedule(sequenceTask, 10, 2000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The first tick marks a cell with grid.getChildAt, so the sequence starts once the grid
		// is laid out.
		grid.post(new Runnable() {
			public void run() {
				startTimer();
			}
		});
		initialiseTimer();
		this.selecttext.setVisibility(View.VISIBLE);
	}

	/**
	 * Score rises by 10 per solved round, so scores up to 60 give 3 cells, 70 to 90 give 4, and
	 * 100 or more give 5; 60 is not above 60 and stays at 3. Reallocating drops the previous
	 * sequence, so this must run before startTimer for a new round.
	 */
	public void setLimit() {
		if (score > 90) {
			limit = 5;
		} else if (score > 60) {
			limit = 4;
		} else {
			limit = 3;
		}

		sequence = new int[limit];
		answers = new int[limit];
	}

	/**
	 * Taps reach onItemClick only while the listener is set; the countdown's onTick sets it on
	 * every tick, and a finished round or a wrong tap removes it.
	 */
	public void setListener(boolean x) {
		if (x == true) {
			grid.setOnItemClickListener(this);
		} else {
			grid.setOnItemClickListener(null);
		}
	}

	/**
	 * Builds the answer countdown without starting it; the sequence ticks start it after the last
	 * cell, and the retry button and onResume restart it from full duration.
	 */
	private void initialiseTimer() {
		if (question_timer != null) {
			question_timer = null;
		}
		question_timer = new CountDownTimer(AppConstants.progress_duration, AppConstants.progress_tick) {

			@Override
			public void onTick(long millisUntilFinished) {
				progressBar.setProgress((int) millisUntilFinished);
				setListener(true);
				progressBar.setVisibility(View.VISIBLE);
				selecttext.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
				setListener(false);

				System.out.println(" aaaaaaaaaaa " + answerCount + " a2 " + answers.length);
				// Time runs out without loss only when a tap was made and answerCount has reached
				// the sequence length; any other finish, partial answers included, counts as a
				// time-out.
				if (clicked == true && answerCount >= sequence.length) {
				} else {
					System.out.println(" aaaaaaaaaaa " + answerCount + " a2 " + answers.length);
					progressBar.setVisibility(View.GONE);
					selecttext.setVisibility(View.INVISIBLE);
					GameConstants.lifes--;
					editor = preferences.edit();

					// The stored count is decremented from its own value, defaulting to
					// AppConstants.num_of_lifes, separately from the in-memory
					// GameConstants.lifes.
					int numberOfLifes = preferences.getInt("lifes", AppConstants.num_of_lifes);
					numberOfLifes = numberOfLifes - 1;

					editor.putInt("lifes", numberOfLifes);
					editor.commit();
					if (GameConstants.lifes > 0) {
						life_imgview.setImageResource(life_resource.get(GameConstants.lifes - 1));
						wrong_dia_text.setText("Time Out..!");
						wrong_dia_img.setImageResource(GameConstants.generateRandomSadDrawableResource());

						selecttext.setVisibility(View.INVISIBLE);
						frame.setVisibility(View.GONE);
						// The retry button is hidden after a time-out, so the player can only move
						// on to a new board and sequence.
						wrongdialogtrybutton.setVisibility(View.GONE);
						wronganslayout.setVisibility(View.VISIBLE);

					} else {
						// The clearing flags start NoLifeActivity in a fresh task; level and score
						// go both into its static fields and into extras.
						Intent i = new Intent(context, NoLifeActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
						NoLifeActivity.level = level;
						NoLifeActivity.score = score;
						i.putExtra(AppConstants.levelkey, level);
						i.putExtra(AppConstants.scorekey, score);
						startActivity(i);
						getActivity().finish();

					}
				}

			}

		};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		clicked = true;
		// answerCount is the index of the answer being entered. It is compared position by position
		// with the shown sequence, so order matters.
		answers[answerCount] = position;
		System.out.println(" item " + answerCount + " is " + answers[answerCount]);
		System.out.println(" a " + answerCount + " a2 " + answers.length);
		// With sequence {4, 17, 30}, tapping 4 then 17 brings answerCount to 2 and a tap on 30
		// ends the round, while tapping 30 second fails at index 1.
		if (answers[answerCount] == sequence[answerCount]) {
			System.out.println(" a2[answerCount] " + answers[answerCount] + " a[answerCount] "
					+ sequence[answerCount]);

			// Only the final matching answer ends the round. Earlier matches just advance answerCount.
			if (answerCount + 1 == answers.length) {
				System.out.println(" answerCount " + answerCount + " a2.length "
						+ answers.length);
				setListener(false);
				right_dia_text.setText(GameConstants.generateRandomSuccessMessage(context).toString());
				this.rightanslayout.setVisibility(View.VISIBLE);
				right_dia_img.setImageResource(GameConstants.generateRandomHappyDrawableResource());
				tip_text.setText(GameConstants.generateRandomTip(getActivity()));

				grid.setVisibility(View.GONE);
				frame.setVisibility(View.GONE);
				selecttext.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				// Cancelling stops further ticks, which would otherwise set the tap listener
				// again.
				question_timer.cancel();
				clicked = false;
			}
		} else {
			// The countdown is cancelled too; otherwise its onFinish would see answerCount short
			// of the sequence length and take a second life for the same round.
			decrementlife();
			question_timer.cancel();
			setListener(false);
		}
		// answerCount moves on even after a mismatch; the result layouts' buttons set it back to
		// 0.
		answerCount++;
	}

	public void isRight(int position) {

	}

	/**
	 * Compares the tapped cell's character, ignoring case, with the last character of selecttext,
	 * and acts only while gridclickable is true.
	 */
	private void checkanswer(int position) {
		if (isgridviewClickable()) {
			if (anslist
					.get(position)
					.equalsIgnoreCase(
							"" + selecttext.getText().toString()
									.charAt(selecttext.length() - 1))) {
				right_dia_text.setText(GameConstants.generateRandomSuccessMessage(context).toString());
				this.rightanslayout.setVisibility(View.VISIBLE);
				right_dia_img.setImageResource(GameConstants.generateRandomHappyDrawableResource());
				tip_text.setText(GameConstants.generateRandomTip(getActivity()));
				grid.setVisibility(View.GONE);
				frame.setVisibility(View.GONE);
				selecttext.setVisibility(View.GONE);

			} else {
				decrementlife();
			}
		}
	}

	/**
	 * Adds i to the running score, so 0 just redraws it with the R.string.score format.
	 */
	private void updatescore(int i) {
		score += i;
		score_textview.setText(res.getString(R.string.score, score));
		setLevel();
	}

	private void setLevel() {
		level_textview.setText("Game 7");
	}

	/**
	 * At zero lives it leaves for NoLifeActivity; otherwise it reshuffles a board of i cells and
	 * builds a fresh countdown, which the sequence ticks from the caller's startTimer will later
	 * start.
	 */
	private void setNextQuestion(int i) {
		if (GameConstants.lifes == 0) {
			Intent intent = new Intent(context, NoLifeActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			NoLifeActivity.level = level;
			NoLifeActivity.score = score;
			intent.putExtra(AppConstants.levelkey, level);
			intent.putExtra(AppConstants.scorekey, score);
			startActivity(intent);
			getActivity().finish();
		} else {
			setMyList(list, i);
			initialiseTimer();

		}
	}

	/**
	 * Rebuilt only when missing or not of the board's size, so repeated calls return the same list
	 * of 36 single-space entries.
	 */
	protected List<String> getTempList() {
		if (list2 == null || list2.size() != getnumberofcells()) {
			list2 = new ArrayList<String>();
			for (int j = 0; j < getnumberofcells(); j++) {
				list2.add(j, " ");
			}
		}
		return list2;
	}

	/**
	 * Returns 0 to a - 1; a must be positive, or nextInt throws.
	 */
	public int generateRandom(int a) {
		Random r = new Random();
		return r.nextInt(a);

	}

	/**
	 * anslist is a subList view over the first size entries of the freshly shuffled list, not a
	 * copy, and size must not exceed list.size().
	 */
	private void setMyList(List<String> list, int size) {
		Collections.shuffle(list);
		anslist = list.subList(0, size);
		adapter = new GridAdapter7(context, anslist);
		grid.setNumColumns(getnumofColumns());
		grid.setAdapter(adapter);
	}

	/**
	 * markUpMe's generateRandom(36) relies on this same count of cells.
	 */
	int getnumberofcells() {
		return 36;
	}

	int getnumofColumns() {
		return 6;
	}

	private boolean isgridviewClickable() {
		return gridclickable;
	}

	private void fadeText(TextView textView) {
		textView.startAnimation(animationFadeIn);
	}

	/**
	 * Unlike the time-out path, it hides the grid and offers the retry button, which replays the
	 * same sequence.
	 */
	private void decrementlife() {
		GameConstants.lifes--;
		editor = preferences.edit();
		int numberOfLifes = preferences.getInt("lifes", AppConstants.num_of_lifes);
		numberOfLifes = numberOfLifes - 1;
		editor.putInt("lifes", numberOfLifes);
		editor.commit();
		if (GameConstants.lifes > 0) {
			life_imgview.setImageResource(life_resource.get(GameConstants.lifes - 1));
			System.out.println("lost  a lifeeeeeeeeeee " + numberOfLifes);
			wrong_dia_text.setText(GameConstants.generateRandomFailMessage(context));
			wrong_dia_img.setImageResource(GameConstants.generateRandomSadDrawableResource());
			/* set visibilities*/
			grid.setVisibility(View.GONE);
			selecttext.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			frame.setVisibility(View.GONE);
			wrongdialogtrybutton.setVisibility(View.VISIBLE);
			wronganslayout.setVisibility(View.VISIBLE);

		} else {
			// Cancelling first keeps a later onFinish from running after the activity is finished.
			question_timer.cancel();
			Intent i = new Intent(context, NoLifeActivity.class).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			NoLifeActivity.level = level;
			NoLifeActivity.score = score;
			i.putExtra(AppConstants.levelkey, level);
			i.putExtra(AppConstants.scorekey, score);
			startActivity(i);
			getActivity().finish();

		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// The sequence and the question's time stand still while the game is away: no tick reaches
		// a screen that has gone, and no life goes in the background.
		stopTimer();
		mTimerHandler.removeCallbacksAndMessages(null);
		question_timer.cancel();
	}

	@Override
	public void onResume() {
		// On the first resume sequenceTimer is still null, since startTimer runs only from the
		// grid.post runnable, and count is 0, so neither branch runs then.
		super.onResume();
		// The sequence goes on from the cell it had reached; a question still on screen gets its
		// full time again.
		if (count <= limit && sequenceTimer != null) {
			stopTimer();
			startTimer();
		} else if (count > limit && frame.getVisibility() == View.VISIBLE) {
			question_timer.cancel();
			question_timer.start();
		}
	}

	@Override
	public void onDestroy() {
		// When the lives have run out, GameConstants.startTime is saved under "timeforlife" so it
		// outlasts this fragment.
		question_timer.cancel();
		if (GameConstants.lifeEmpty) {
			editor = preferences.edit();
			editor.putLong("timeforlife", GameConstants.startTime);
			editor.commit();
		}
		System.out.println("onDestroy");
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Next round: the score gains 10 before setLimit, so the new limit already reflects it,
		// and count and answerCount are zeroed before startTimer begins the new sequence.
		case R.id.rightdialogbutton:
			grid.setVisibility(View.VISIBLE);
			frame.setVisibility(View.VISIBLE);
			rightanslayout.setVisibility(View.GONE);
			updatescore(10);
			question_timer.cancel();
			setLimit();
			setNextQuestion(getnumberofcells());
			count = 0;
			answerCount = 0;
			startTimer();
			this.selecttext.setVisibility(View.VISIBLE);
			break;

		// Moves past a lost round to a fresh board and sequence with the score unchanged.
		case R.id.wrongdialogbutton:
			grid.setVisibility(View.VISIBLE);
			wronganslayout.setVisibility(View.GONE);
			frame.setVisibility(View.VISIBLE);
			selecttext.setVisibility(View.VISIBLE);
			updatescore(0);
			question_timer.cancel();
			setLimit();
			startTimer();
			setNextQuestion(getnumberofcells());
			count = 0;
			answerCount = 0;
			break;

		// Replays the same sequence: board, sequence and count stay as they are, and only the
		// countdown restarts from full, with answers entered from index 0 again.
		case R.id.wrongdialogtrybutton:
			grid.setVisibility(View.VISIBLE);
			wronganslayout.setVisibility(View.GONE);
			frame.setVisibility(View.VISIBLE);
			selecttext.setVisibility(View.VISIBLE);
			question_timer.start();
			answerCount = 0;
			break;

		}
	}
}
