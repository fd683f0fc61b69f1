/*
 * Runs a timed colour-picking game. Each question fills a grid with cells in random colours taken
 * from five, picks one of those five as the answer, and asks the player to tap a cell of that
 * colour before a countdown ends. setMyList builds the cells and the question, initialiseTimer
 * builds the countdown, and onItemClick passes each tap to checkanswer. A right tap shows a
 * success panel; a wrong tap or a timeout costs one life from both GameConstants.lifes and the
 * stored "lifes" preference, and reaching zero lives opens NoLifeActivity with the level and
 * score. The result-panel buttons in onClick then add score and build the next question, or retry
 * the same one.
 */
package com.qualafen.braimemorymaster.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.qualafen.brainmemorymaster.adapters.GridAdapter2;
import com.qualafen.brainmemorymaster.utils.AppConstants;
import com.qualafen.brainmemorymaster.utils.GameConstants;
import com.qualafen.brainmemorymaster.utils.HelperUtils;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Handles its own grid taps and the three result-panel buttons; apart from the grid, every view it
 * drives is looked up in the host activity, so that activity's layout must contain them.
 */
public class LevelTwoFragment extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Colour names from R.array.colourNames, used only as cell labels; a cell's label is chosen
	 * apart from its colour code, so the text need not match the colour.
	 */
	public List<String> list;

	public FragmentActivity context;
	public GridAdapter2 adapter;
	public GridView grid;
	private ProgressBar progressBar;
	private TextView selecttext;
	Resources res;
	private List<String> numofcells;
	private List<String> numofcolumns;
	private Animation animationFadeIn;
	private TextView level_textview, score_textview;
	/**
	 * Static so that the static setLifeImage can reach them; both are set again on each
	 * onCreateView.
	 */
	public static ImageView life_imgview;
	SharedPreferences preferences;
	public static List<Integer> life_resource;
	CountDownTimer question_timer;
	private TextView tip_text;
	/**
	 * Gate read by checkanswer: cleared after a right tap so that further taps do nothing until a
	 * panel button sets it again.
	 */
	boolean gridclickable;
	FrameLayout frame;
	LinearLayout rightanslayout;
	LinearLayout wronganslayout;
	private Button rightdialogbutton, wrongdialogbutton, wrongdialogtrybutton;
	private TextView right_dia_text;
	private TextView wrong_dia_text;
	AlertDialog.Builder alert;
	public View root;
	private ImageView wrong_dia_img, right_dia_img;
	private List<String> anslist;
	private List<String> list2;
	public List<String> temp_list;
	SharedPreferences.Editor editor;
	int score, level;
	LinearLayout fulladlayout;
	InterstitialAd interstitialad;
	boolean adloaded;
	LinearLayout mainlayout;
	static int ad_counter;
	/**
	 * Cells of the current question in grid order, so the position from onItemClick indexes it
	 * directly.
	 */
	public List<ColorPickerModel> colorPickerModelsList = new ArrayList<ColorPickerModel>();
	ColorPickerModel answerColorPickerModel;
	String answer = null;
	boolean isColorAdded = false;

	/**
	 * Source of both the answer colour and every cell colour; setMyList indexes it with
	 * generateRandom(5), so it must keep exactly five entries.
	 */
	int[] colorArray = { Color.BLACK, Color.WHITE, Color.BLUE,
			Color.rgb(255, 153, 51), Color.GREEN };

	int black = Color.BLACK;
	int white = Color.WHITE;
	int blue = Color.BLUE;
	int orange = Color.rgb(255, 153, 51);
	int green = Color.GREEN;
	/**
	 * onFinish charges a timeout only while this is false; onItemClick sets it and checkanswer
	 * clears it once a tap on an unlocked grid has been judged.
	 */
	boolean clicked = false;

	public LevelTwoFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		System.out.println("onCreateView");
		root = inflater.inflate(R.layout.level_one_fragment, container, false);
		context = getActivity();
		res = getResources();
		// Score restarts at zero whenever the view is created, and level stays 2 and is handed to
		// NoLifeActivity when lives run out.
		score = 0;
		level = 2;
		// Lives are persisted in this preferences file under the key "lifes".
		preferences = context.getSharedPreferences("facebook",
				Context.MODE_PRIVATE);

		// Index lifes - 1 picks the image, so 3 lives gives index 2, which is life3, and 5 lives
		// gives lifes.
		life_resource = new ArrayList<Integer>();
		life_resource.add(R.drawable.life1);
		life_resource.add(R.drawable.life2);
		life_resource.add(R.drawable.life3);
		life_resource.add(R.drawable.life4);
		life_resource.add(R.drawable.lifes);

		grid = (GridView) root.findViewById(R.id.grid);
		progressBar = (ProgressBar) getActivity().findViewById(
				R.id.time_progress);
		// onTick writes the milliseconds left into the bar, so the bar drains against a range of 0
		// to 5000.
		progressBar.setMax(5000);
		animationFadeIn = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fadein);
		list = new HelperUtils(context)
				.loadMasterDataFromString(R.array.colourNames);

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

		numofcolumns = Arrays.asList(res
				.getStringArray(R.array.numberofcolums));
		updatescore(score);
		setLifeImage();
		level_textview.setText("Game-2");
		// This column count is replaced in setMyList with the value from getnumofColumns.
		grid.setNumColumns(25);
		grid.setScrollContainer(false);

		GameConstants.ans.clear();

		// Builds the first question only; its countdown is started later, in onActivityCreated.
		setMyList(list, getnumberofcells());

		grid.setOnItemClickListener(this);
		rightdialogbutton.setOnClickListener(this);
		wrongdialogbutton.setOnClickListener(this);
		wrongdialogtrybutton.setOnClickListener(this);

		return root;

	}

	/**
	 * A life count of 0 or more than 5 makes get throw; the exception is caught and printed, and
	 * the old image stays.
	 */
	public static void setLifeImage() {
		try {
			life_imgview.setImageResource(life_resource
					.get(GameConstants.lifes - 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns the answer's colour code into its English name and shows it through the
	 * R.string.select format.
	 */
	public void setQuestion() {

		System.out.println("inside setQuestion");
		// Every entry of colorArray except the orange one maps to its own name, and orange falls
		// through to the default.
		switch (answerColorPickerModel.getcCode()) {
		case Color.BLACK:
			answer = "Black";
			break;
		case Color.BLUE:
			answer = "Blue";
			break;
		case Color.GREEN:
			answer = "Green";
			break;
		case Color.WHITE:
			answer = "White";
			break;
		default:
			answer = "Orange";
			break;
		}

		selecttext.setText(context.getString(R.string.select, answer));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("onActivityCreated");
		// The timer must exist before onPause, onResume and onDestroy run, since each of them
		// calls cancel on it without a null check.
		initialiseTimer();
		gridclickable = true;
		question_timer.start();
	}

	/**
	 * Builds a new timer each time and only replaces the reference, so callers cancel the old one
	 * first or it keeps running.
	 */
	private void initialiseTimer() {
		try {
			if (question_timer != null) {
				question_timer = null;
			}
			question_timer = new CountDownTimer(AppConstants.progress_duration, AppConstants.progress_tick) {

				public void onTick(long millisUntilFinished) {
					progressBar.setProgress((int) millisUntilFinished);
					progressBar.setVisibility(View.VISIBLE);
					selecttext.setVisibility(View.VISIBLE);
				}

				public void onFinish() {
					progressBar.setVisibility(View.GONE);
					selecttext.setVisibility(View.INVISIBLE);
					// A tap already judged leaves clicked false again, so only a question left
					// untouched until the end loses a life here.
					if (clicked == false ) {
						GameConstants.lifes = GameConstants.lifes - 1;
						int n;
						editor = preferences.edit();
						// The stored count is decremented separately from the in-memory one, with
						// num_of_lifes as the default when nothing is stored yet.
						n = preferences.getInt("lifes", AppConstants.num_of_lifes);
						editor.putInt("lifes", n - 1);
						editor.commit();
						if (GameConstants.lifes > 0) {
							life_imgview.setImageResource(life_resource
									.get(GameConstants.lifes - 1));
							wrong_dia_text.setText("Time Out..!");
							wrong_dia_img
									.setImageResource(GameConstants
											.generateRandomSadDrawableResource());
							selecttext.setVisibility(View.INVISIBLE);
							frame.setVisibility(View.GONE);
							// After a timeout the retry button is hidden, which leaves only the
							// next-question button; a wrong tap in decrementlife shows it.
							wrongdialogtrybutton.setVisibility(View.GONE);
							wronganslayout.setVisibility(View.VISIBLE);
						} else {
							System.out.println("inside on finish");
							// These flags clear the task, so going back from NoLifeActivity does
							// not return to this game.
							Intent intent = new Intent(context,
									NoLifeActivity.class)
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
				}
			};
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		clicked = true;
		checkanswer(position);

	}

	/**
	 * Only colour codes are compared, not labels: if the answer is Color.BLUE, a cell labelled
	 * with another colour's name but coloured blue counts as right.
	 */
	private void checkanswer(int position) {
		if (isgridviewClickable()) {
			System.out.println("isgridviewClickable Clicked");
			ColorPickerModel colorPickerModel = colorPickerModelsList
					.get(position);
			System.out.println(" colorPickerModel  " + colorPickerModel);
			System.out.println(" ansColor "
					+ answerColorPickerModel.getcCode());
			if (colorPickerModel.getcCode() == answerColorPickerModel
					.getcCode()) {
				System.out
						.println("true :: colorPickerModel.getcCode() == ansColor ");
				gridclickable = false;
				System.out.println(colorPickerModel.getcCode() + "======"
						+ answerColorPickerModel.getcCode());
				right_dia_text.setText(GameConstants
						.generateRandomSuccessMessage(context).toString());
				rightanslayout.setVisibility(View.VISIBLE);
				right_dia_img
						.setImageResource(GameConstants
								.generateRandomHappyDrawableResource());
				tip_text.setText(GameConstants.generateRandomTip(getActivity()));
				grid.setVisibility(View.GONE);
				frame.setVisibility(View.GONE);
				selecttext.setVisibility(View.GONE);
				progressBar.setVisibility(View.INVISIBLE);
				// Cancelled so that onFinish cannot run later and charge a life for a question
				// already answered.
				question_timer.cancel();

			} else {
				System.out.println(colorPickerModel.getcCode() + "======"
						+ answerColorPickerModel.getcCode());
				decrementlife();
			}
			clicked = false;
		}

	}

	/**
	 * Adds points to the running score and redraws it; onClick passes 10 for a right answer and 0
	 * just to redraw.
	 */
	private void updatescore(int points) {
		score = score + points;
		score_textview.setText(res.getString(R.string.score, score));
	}

	/**
	 * Groups levels by five: level 7 gives (6 / 5) + 1 = 2, and levels 1 to 5 give 1.
	 */
	private void setLevel() {
		level_textview.setText(res.getString(R.string.level,
				((level - 1) / 5) + 1));
	}

	private void fadeText(TextView text) {
		text.startAnimation(animationFadeIn);
	}

	/**
	 * Callers cancel the current timer before this, because initialiseTimer replaces the reference
	 * without stopping the old countdown.
	 */
	private void setNextQuestion(int cellCount) {
		setMyList(list, cellCount);
		initialiseTimer();
		question_timer.start();
	}

	/**
	 * Caches a list of blank strings, one per cell, and rebuilds it when the cell count changes,
	 * for example to 9 entries once score passes 60.
	 */
	protected List<String> getTempList() {
		if (list2 == null || list2.size() != getnumberofcells()) {
			list2 = new ArrayList<String>();
			for (int i = 0; i < getnumberofcells(); i++) {
				list2.add(i, " ");
			}
		}
		return list2;
	}

	/**
	 * Returns a value from 0 to size - 1, using a new Random on each call.
	 */
	public int generateRandom(int size) {
		Random r = new Random();
		return r.nextInt(size);
	}

	private void setMyList(List<String> sourceList, int size) {
		GameConstants.ans.clear();
		System.out.println("inside setmylist");
		isColorAdded = false;
		answerColorPickerModel = new ColorPickerModel();
		// The answer is drawn first and each cell separately, so with 6 cells there is a 0.8^6,
		// about 26%, chance that no cell matches; the branch below covers that case.
		answerColorPickerModel.setcCode(colorArray[generateRandom(5)]);
		colorPickerModelsList.clear();
		for (int i = 0; i < getnumberofcells(); i++) {
			int tmpColorCode = colorArray[generateRandom(5)];
			if (tmpColorCode == answerColorPickerModel.getcCode()) {
				System.out.println("Color Added");
				isColorAdded = true;
			}
			// Labels come from the first 25 names, whatever colour the cell gets.
			ColorPickerModel model = new ColorPickerModel(list.get(generateRandom(25)), tmpColorCode);
			colorPickerModelsList.add(model);
		}
		if (isColorAdded) {
			System.out.println("Color ALredy Added");
		} else {
			// make sure the asked colour appears at least once
			System.out.println("Color Not Added Adding Now");
			// Overwrites one of the first six cells; the smallest grid has 6 cells, so the index 0
			// to 5 fits every size.
			int insertionIndex = generateRandom(6);
			colorPickerModelsList.remove(insertionIndex);
			ColorPickerModel model = new ColorPickerModel(list.get(generateRandom(20)), answerColorPickerModel.getcCode());
			colorPickerModelsList.add(insertionIndex, model);
		}
		setQuestion();  // set question

		adapter = new GridAdapter2(context, colorPickerModelsList);

		grid.setNumColumns(getnumofColumns());
		// setAdapter is queued on the grid with post, so it runs after this method returns rather
		// than at once.
		grid.post(new Runnable() {
			@Override
			public void run() {
				grid.setAdapter(adapter);
			}
		});

		gridclickable = true;
	}

	/**
	 * Score 0 to 60 gives 6 cells, 61 to 90 gives 9, 91 to 120 gives 16, 121 to 150 gives 20, and
	 * above 150 gives 24; at 10 points per right answer, the seventh right answer (score 70) moves
	 * to 9 cells.
	 */
	int getnumberofcells() {
		return (score > 150) ? 24 : (score > 120) ? 20 : (score > 90) ? 16 : (score > 60) ? 9 : 6;
	}

	/**
	 * 3 columns up to a score of 90 and 4 above it, giving 2 rows of 3, then 3 by 3, then 4 by 4,
	 * then 5 and 6 rows of 4.
	 */
	int getnumofColumns() {
		return (score > 150) ? 4 : (score > 120) ? 4 : (score > 90) ? 4 : (score > 60) ? 3 : 3;

	}

	private boolean isgridviewClickable() {
		return gridclickable;

	}

	/**
	 * Same charge as a timeout, but here the retry button is shown, so the player may try the same
	 * grid again.
	 */
	private void decrementlife() {
		GameConstants.lifes = GameConstants.lifes - 1;
		int n;
		editor = preferences.edit();
		n = preferences.getInt("lifes", AppConstants.num_of_lifes) - 1;
		editor.putInt("lifes", n);
		editor.commit();

		if (GameConstants.lifes > 0) {
			life_imgview.setImageResource(life_resource
					.get(GameConstants.lifes - 1));
			System.out.println("lost  a lifeeeeeeeeeee " + n);
			wrong_dia_text.setText(GameConstants
					.generateRandomFailMessage(context));
			wrong_dia_img.setImageResource(GameConstants
					.generateRandomSadDrawableResource());
			grid.setVisibility(View.GONE);
			selecttext.setVisibility(View.INVISIBLE);
			// Cancelled so that the running countdown cannot charge a second life for this
			// question.
			question_timer.cancel();
			progressBar.setVisibility(View.INVISIBLE);
			frame.setVisibility(View.GONE);
			wrongdialogtrybutton.setVisibility(View.VISIBLE);
			wronganslayout.setVisibility(View.VISIBLE);
		} else {
			System.out.println("inside decriment");
			question_timer.cancel();
			Intent intent = new Intent(context, NoLifeActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(AppConstants.levelkey, level);
			NoLifeActivity.level = level;
			NoLifeActivity.score = score;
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
		if (frame.getVisibility() == View.VISIBLE) {
			question_timer.cancel();
			question_timer.start();
		}
	}

	/**
	 * When GameConstants.lifeEmpty is set, GameConstants.startTime is stored under "timeforlife"
	 * before the fragment goes away.
	 */
	@Override
	public void onDestroy() {
		question_timer.cancel();
		if (GameConstants.lifeEmpty == true) {
			editor = preferences.edit();
			editor.putLong("timeforlife", GameConstants.startTime);
			editor.commit();
		}
		System.out.println("onDestroy");
		super.onDestroy();
	}

	/**
	 * Right-panel button: add 10 and build a new question. Wrong-panel button: no points and a new
	 * question. Retry button: same cells and answer with a restarted countdown.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightdialogbutton:
			grid.setVisibility(View.VISIBLE);
			frame.setVisibility(View.VISIBLE);
			rightanslayout.setVisibility(View.GONE);
			gridclickable = true;
			updatescore(10);
			question_timer.cancel();
			setNextQuestion(getnumberofcells());
			break;
		case R.id.wrongdialogbutton:
			gridclickable = true;
			grid.setVisibility(View.VISIBLE);
			wronganslayout.setVisibility(View.GONE);
			frame.setVisibility(View.VISIBLE);
			selecttext.setVisibility(View.VISIBLE);
			updatescore(0);
			question_timer.cancel();
			setNextQuestion(getnumberofcells());

			break;
		case R.id.wrongdialogtrybutton:
			grid.setVisibility(View.VISIBLE);
			gridclickable = true;
			wronganslayout.setVisibility(View.GONE);
			frame.setVisibility(View.VISIBLE);
			selecttext.setVisibility(View.VISIBLE);
			question_timer.cancel();
			// Cells and answer stay as they were; only the countdown starts again from full.
			question_timer.start();
			break;

		default:
			break;
		}
	}
}
