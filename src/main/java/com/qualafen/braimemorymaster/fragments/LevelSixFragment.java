/*
 * Runs a timed quiz round in which the player judges whether a grid holds more red cells, more
 * blue cells or equal numbers of each, answering with three buttons. onCreateView wires the views,
 * most of them looked up in the host activity, and builds the first grid through setMyList;
 * onActivityCreated then starts the question timer. Each answer or timeout leads to a right or
 * wrong panel whose buttons call setNextQuestion, which reshuffles the grid and restarts the
 * timer. Lives are kept both in the static GameConstants.lifes and in the "lifes" preference;
 * running out opens NoLifeActivity, while reaching 150 points opens ResultActivity.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualafen.brainmemorymaster.NoLifeActivity;
import com.qualafen.brainmemorymaster.R;
import com.qualafen.brainmemorymaster.ResultActivity;
import com.qualafen.brainmemorymaster.adapters.GridAdapter6;
import com.qualafen.brainmemorymaster.utils.AppConstants;
import com.qualafen.brainmemorymaster.utils.GameConstants;
import com.qualafen.brainmemorymaster.utils.HelperUtils;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class LevelSixFragment extends Fragment implements View.OnClickListener {

	/**
	 * Fixed game number handed to NoLifeActivity and ResultActivity; onCreateView sets it to 6
	 * again.
	 */
	int level=6;
	/**
	 * Running total, changed only through updatescore; it also picks the grid size (above 60 gives
	 * the larger grid) and the level label.
	 */
	int score;
	/**
	 * list holds every entry from R.array.characters and is shuffled in place for each question.
	 */
	public List<String> list,temp_list;
	private List<String> numofcolumns,numofcells;
	boolean gridclickable;
	private TextView level_textview,score_textview, wrong_dia_text, right_dia_text,selecttext,tip_text;
	private Animation animationFadeIn;
	public FragmentActivity context ;
	Resources res;
	private Button rightdialogbutton,wrongdialogbutton,wrongdialogtrybutton;
	private ImageView wrong_dia_img, right_dia_img;
	private ProgressBar progressBar;
	CountDownTimer question_timer;
	LinearLayout rightanslayout,wronganslayout;
	public View root;
	public GridAdapter6 adapter;
	private List<String> anslist;
	public GridView grid;
	LinearLayout mainlayout, fulladlayout;
	FrameLayout frame;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	/**
	 * Static so the static setLifeImage can reach them; each new fragment instance overwrites them
	 * in onCreateView.
	 */
	public static ImageView life_imgview;
	public static List<Integer> life_resource;
	boolean adloaded;
	InterstitialAd interstitialad;
	static int ad_counter=0;
	static int answer=0;
	Button equalbtn;
	AlertDialog.Builder alert;
	Button truebtn,falsebtn;
	private List<String> list2;
	/**
	 * True once the current question has been answered; it stops the timer's onFinish from taking
	 * a life, and setNextQuestion clears it.
	 */
	boolean clicked=false;


	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.level_six_fragment, 	container, false);
		this.context = getActivity();
		res = getResources();

		score = 0;
		level=6;

		// Stores the persisted "lifes" count and, in onDestroy, "timeforlife".
		preferences = context.getSharedPreferences("facebook",
				Context.MODE_PRIVATE);

		// Indexed by lives minus one, so one life shows life1 and five lives show lifes; a life
		// count outside 1..5 would go out of range.
		life_resource = new ArrayList<Integer>();
		life_resource.add(R.drawable.life1);
		life_resource.add(R.drawable.life2);
		life_resource.add(R.drawable.life3);
		life_resource.add(R.drawable.life4);
		life_resource.add(R.drawable.lifes);

		grid = (GridView) root.findViewById(R.id.grid);


		// onTick writes the milliseconds remaining into this bar, so with a max of 5000 it reads
		// full only while at least 5000 ms remain.
		progressBar = (ProgressBar) getActivity().findViewById(
				R.id.time_progress);
		progressBar.setMax(5000);

		animationFadeIn = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fadein);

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
		fulladlayout = (LinearLayout) context.findViewById(R.id.fullscreenlayout);

		numofcells = Arrays.asList(res.getStringArray(R.array.numberofcells));

		tip_text = (TextView) context.findViewById(R.id.tip_textview);
		gridclickable = false;

		frame = (FrameLayout) context.findViewById(R.id.container);

		rightanslayout = (LinearLayout) context.findViewById(R.id.rightanslinlayout);
		wronganslayout = (LinearLayout) context.findViewById(R.id.wronganslinlayout);
		rightdialogbutton = (Button) context.findViewById(R.id.rightdialogbutton);
		wrongdialogbutton = (Button) context.findViewById(R.id.wrongdialogbutton);
		wrongdialogtrybutton = (Button) context.findViewById(R.id.wrongdialogtrybutton);
		right_dia_text = (TextView) context.findViewById(R.id.right_dia_text);

		numofcolumns = Arrays.asList(res.getStringArray(R.array.numberofcolums));
		
		updatescore(score);
		setLifeImage();
		level_textview.setText("Game-6");
		// This column count is replaced in setMyList by getnumofColumns.
		grid.setNumColumns(25);
		grid.setScrollContainer(false);
		// Builds the first question before the answer buttons are wired; the timer does not start
		// until onActivityCreated.
		setMyList(list,getnumberofcells());
		rightdialogbutton.setOnClickListener(this);
		wrongdialogbutton.setOnClickListener(this);
		wrongdialogtrybutton.setOnClickListener(this);

		truebtn   =(Button) root.findViewById(R.id.truebtn);
		truebtn.setOnClickListener(this);
		
		falsebtn  =(Button) root.findViewById(R.id.falsebtn);
		falsebtn.setOnClickListener(this);
		
		equalbtn =(Button) root.findViewById(R.id.eqlbtn);
		equalbtn.setOnClickListener(this);


		return root;
	}

	public static void setLifeImage() {
		// Index is lives minus one; e.g. 3 lives shows the third drawable, life3.
		life_imgview.setImageResource(life_resource.get(GameConstants.lifes-1));

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts the first question's countdown; onResume then restarts it from full, since the
		// grid is visible and unanswered.
		initialiseTimer();
		gridclickable=false;
		question_timer.start();
	}

	

	/**
	 * Builds a fresh countdown for one question without starting it; dropping the old reference
	 * does not stop an old timer, so callers cancel it first, as onClick does before
	 * setNextQuestion.
	 */
	private void initialiseTimer() {
		if (question_timer != null)
			question_timer = null;
		question_timer = new CountDownTimer(AppConstants.progress_duration, AppConstants.progress_tick) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Remaining milliseconds drive the bar down toward zero; the prompt is rewritten
				// and shown on every tick.
				progressBar.setProgress((int) millisUntilFinished);
				selecttext.setText("is red cells are more then blue cells ");

				progressBar.setVisibility(View.VISIBLE);
				selecttext.setVisibility(View.VISIBLE);
				gridclickable=false;
			}

			@Override
			public void onFinish() {
				progressBar.setVisibility(View.GONE);
				selecttext.setVisibility(View.VISIBLE);
				// Only an unanswered question costs a life on timeout.
				if(!clicked){
				GameConstants.lifes = GameConstants.lifes - 1;
				editor = preferences.edit();
				// The stored count drops by one from its saved value, defaulting to
				// AppConstants.num_of_lifes when none is saved, independently of the static count
				// above.
				editor.putInt("lifes",preferences.getInt("lifes", AppConstants.num_of_lifes) - 1);
				editor.commit();
				

				if (GameConstants.lifes > 0) {
					life_imgview.setImageResource(life_resource.get(GameConstants.lifes-1));

					wrong_dia_text.setText("Time Out..!");
					wrong_dia_img.setImageResource(GameConstants.generateRandomSadDrawableResource());
					selecttext.setVisibility(View.INVISIBLE);
					frame.setVisibility(View.GONE);
					// Unlike a wrong answer, a timeout hides the retry button, leaving only the
					// button that moves to a new question.
					wrongdialogtrybutton.setVisibility(View.GONE);
					wronganslayout.setVisibility(View.VISIBLE);
				} else {
					// Out of lives: clears the task and opens NoLifeActivity, passing level and
					// score both through its static fields and as extras.
					Intent intent = new Intent(context,NoLifeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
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

	/**
	 * Adds i to the total and refreshes the label; callers pass 0 just to redraw it.
	 */
	private void updatescore(int i) {
		score += i;
		score_textview.setText(res.getString(R.string.score, score));

	}

	/**
	 * Maps score to a level label in bands of 30: e.g. 70 falls in 61..90 and shows level 3.
	 * Exactly 150 ends the game by opening ResultActivity; a score above 150 matches no branch and
	 * leaves the label unchanged.
	 */
	private void setLevel() {

		if (score <= 30) {
			level_textview.setText(res.getString(R.string.level, 1));

		} else if (score > 30 && score <= 60) {

			level_textview.setText(res.getString(R.string.level, 2));
		} else if (score > 60 && score <= 90) {

			level_textview.setText(res.getString(R.string.level, 3));
		} else if (score > 90 && score <= 120) {
			level_textview.setText(res.getString(R.string.level, 4));
		} else if (score > 120 && score < 150) {

			level_textview.setText(res.getString(R.string.level, 5));
		} else if (score == 150) {
			Intent intent = new Intent(context,ResultActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(AppConstants.levelkey, level);
			intent.putExtra(AppConstants.scorekey, score);
			startActivity(intent);
			getActivity().finish();
		}

	}

	/**
	 * Resets the answered flag before the new grid appears, so the new timer can take a life again
	 * on timeout.
	 */
	private void setNextQuestion() {
		clicked=false;
		setMyList(list,getnumberofcells());
		initialiseTimer();
		question_timer.start();
	}

	/**
	 * Lazily builds a list of blank strings, one per cell, and rebuilds it when the cell count
	 * changes, e.g. from 72 to 120 once score passes 60.
	 */
	protected List<String> getTempList() {

		if (this.list2 == null || list2.size() != getnumberofcells()) {
			list2 = new ArrayList<String>();
			for (int i = 0; i < this.getnumberofcells(); i++) {
				list2.add(i, " ");
			}
		}
		return list2;

	}
	
	/**
	 * Returns a value from 0 to size-1; size must be positive or Random.nextInt throws.
	 */
	public int generateRandom(int size) {
		Random r = new Random();
		return r.nextInt(size);
	}

	/**
	 * Shuffles the master list in place and shows its first size entries; size must not exceed the
	 * list's length or subList throws. anslist is a view of list, not a copy, so later shuffles
	 * reorder it too. Red and blue counts are zeroed here before the new adapter is set; the
	 * answer buttons compare whatever those counts hold when pressed.
	 */
	private void setMyList(List<String> list, int size) {
		System.out.println("inside setMyList");
		
		Collections.shuffle(list);
		this.anslist = list.subList(0, size);
		GameConstants.redCount =0;
		GameConstants.blueCount = 0;
		this.adapter = new GridAdapter6(context, this.anslist);
		this.grid.setNumColumns(getnumofColumns());
		this.grid.setAdapter(this.adapter);
		
	}

	int getnumberofcells() {
		

		// More than 60 points switches from 72 cells to 120.
		return score > 60 ? 120 : 72; // gives number of cells
	}
	int getnumofColumns(){
		
		// Paired with the cell count: 72 cells in 12 columns make 6 rows, and 120 cells in 15
		// columns make 8 rows.
		return score > 60 ? 15:12; // gives number of colums
	}

	private boolean isgridviewClickable() {
		return this.gridclickable;
	}

	private void fadeText(TextView text) {
		text.startAnimation(this.animationFadeIn);

	}

	/**
	 * Takes one life for a wrong answer, updating both the static count and the stored preference.
	 * With lives left it shows the wrong panel with its retry button; with none it cancels the
	 * timer and opens NoLifeActivity on a cleared task.
	 */
	private void decrementlife() {
		GameConstants.lifes = GameConstants.lifes - 1;
		editor = preferences.edit();
		int n = preferences.getInt("lifes", AppConstants.num_of_lifes) - 1;
		editor.putInt("lifes", n);
		editor.commit();

		if (GameConstants.lifes > 0) {
			life_imgview.setImageResource(life_resource.get(GameConstants.lifes-1));
			System.out.println("lost  a lifeeeeeeeeeee " +n);

			wrong_dia_text.setText(GameConstants.generateRandomFailMessage(context));
			wrong_dia_img.setImageResource(GameConstants.generateRandomSadDrawableResource());
			grid.setVisibility(View.GONE);
			selecttext.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.GONE);
			frame.setVisibility(View.GONE);
			wrongdialogtrybutton.setVisibility(View.VISIBLE);
			wronganslayout.setVisibility(View.VISIBLE);
		} else {
			question_timer.cancel();
			Intent intent = new Intent(context,NoLifeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			NoLifeActivity.level = level;
			NoLifeActivity.score = score;
			intent.putExtra(AppConstants.levelkey, level);
			intent.putExtra(AppConstants.scorekey, score);
			startActivity(intent);
			getActivity().finish();
		}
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
		// When lives ran out, GameConstants.startTime is saved under "timeforlife".
		if(GameConstants.lifeEmpty)
		{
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
		// Retry shows the same grid and counts again; the timer stays cancelled and clicked stays
		// true, so no timeout follows.
		case R.id.wrongdialogtrybutton:
			grid.setVisibility(View.VISIBLE);
			wronganslayout.setVisibility(View.GONE);
			frame.setVisibility(View.VISIBLE);
			selecttext.setVisibility(View.VISIBLE);
			break;
		// Leaves the wrong panel for a fresh question with no points; the timer is cancelled
		// before setNextQuestion builds a new one.
		case R.id.wrongdialogbutton:
			gridclickable=false;
			grid.setVisibility(View.VISIBLE);
			wronganslayout.setVisibility(View.GONE);
			frame.setVisibility(View.VISIBLE);
			selecttext.setVisibility(View.VISIBLE);
			updatescore(0);
			question_timer.cancel();

			setNextQuestion();
			break;
		// True means more red than blue; a correct answer shows the right panel but scores nothing
		// until the continue button adds 10.
		case R.id.truebtn:
			
			clicked=true;
			progressBar.setVisibility(View.INVISIBLE);
			selecttext.setVisibility(View.INVISIBLE);
			question_timer.cancel();
			System.out.println("red==> "+GameConstants.redCount+" blue==>  "+GameConstants.blueCount);
			if(GameConstants.redCount > GameConstants.blueCount){
				
				right_dia_text.setText(GameConstants.generateRandomSuccessMessage(context).toString());
				rightanslayout.setVisibility(View.VISIBLE);
				right_dia_img.setImageResource(GameConstants.generateRandomHappyDrawableResource());
				tip_text.setText(GameConstants.generateRandomTip(getActivity()));
				frame.setVisibility(View.GONE);
				selecttext.setVisibility(View.GONE);	
				}
			else {
				updatescore(0);
				decrementlife();
			}
			break;
			
		// False means fewer red than blue, so equal counts make both true and false wrong.
		case R.id.falsebtn:
			
			clicked=true;
			progressBar.setVisibility(View.INVISIBLE);
			selecttext.setVisibility(View.INVISIBLE);
			question_timer.cancel();
			System.out.println("red==> "+GameConstants.redCount+" blue==>  "+GameConstants.blueCount);
			if(GameConstants.redCount < GameConstants.blueCount){
				
				right_dia_text.setText(GameConstants.generateRandomSuccessMessage(context).toString());
				rightanslayout.setVisibility(View.VISIBLE);
				right_dia_img.setImageResource(GameConstants.generateRandomHappyDrawableResource());
				tip_text.setText(GameConstants.generateRandomTip(getActivity()));
				frame.setVisibility(View.GONE);
				selecttext.setVisibility(View.GONE);	
				}
			else {
				decrementlife();
			}
			break;
		// Equal counts score 10 right here, before the continue button adds its own 10.
		case R.id.eqlbtn:
			clicked=true;
			progressBar.setVisibility(View.INVISIBLE);
			selecttext.setVisibility(View.INVISIBLE);
			question_timer.cancel();
			System.out.println("red==> "+GameConstants.redCount+" blue==>  "+GameConstants.blueCount);
			if(GameConstants.redCount == GameConstants.blueCount){
				updatescore(10);
				setLevel();
				
				right_dia_text.setText(GameConstants.generateRandomSuccessMessage(context).toString());
				rightanslayout.setVisibility(View.VISIBLE);
				right_dia_img.setImageResource(GameConstants.generateRandomHappyDrawableResource());
				tip_text.setText(GameConstants.generateRandomTip(getActivity()));
				frame.setVisibility(View.GONE);
				selecttext.setVisibility(View.GONE);								
			} else {
				updatescore(0);
				decrementlife();
			}

			break;
		// Continue after a right answer: adds 10, updates the level label, then builds the next
		// question.
		case R.id.rightdialogbutton:
			grid.setVisibility(View.VISIBLE);
			frame.setVisibility(View.VISIBLE);
			rightanslayout.setVisibility(View.GONE);
			
			
			gridclickable = true;
			
			updatescore(10);
			setLevel();
			question_timer.cancel();

			setNextQuestion();
		}

	}

}
