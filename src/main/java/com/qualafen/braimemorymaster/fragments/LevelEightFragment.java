/*
 * Runs a timed grid question: the player must find the one right cell before the timer drains the
 * progress bar. onCreateView looks up views, mostly in the host activity's layout, and calls
 * setMyList, which asks getCells, generateRandom and setQuestion for the cells, the right position
 * and the adapter. onActivityCreated then builds and starts the timer. A right tap shows the right
 * panel, whose button adds 10 points and loads the next question. A wrong tap or a timeout goes
 * through decrementlife, which lowers the life counts and either shows the wrong panel or leaves
 * for NoLifeActivity. Subclasses change getCells, setQuestion and isRight.
 */
package com.qualafen.braimemorymaster.fragments;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualafen.brainmemorymaster.NoLifeActivity;
import com.qualafen.brainmemorymaster.R;
import com.qualafen.brainmemorymaster.adapters.GridAdapter8;
import com.qualafen.brainmemorymaster.utils.AppConstants;
import com.qualafen.brainmemorymaster.utils.GameConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Level 8: one face differs from the others and a tap on it is right. Levels 1, 3 and 4 extend
 * this class and only change the cells, the prompt and the check.
 */
public class LevelEightFragment extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * The host activity; most views below are found in its layout rather than in root, so the host
	 * must hold those ids.
	 */
	public FragmentActivity context;
	public View root;
	public GridView grid;
	public ListAdapter adapter;
	Resources res;
	ProgressBar progressBar;
	TextView selecttext;
	private TextView level_textview, score_textview, tip_text;
	private TextView right_dia_text, wrong_dia_text;
	private ImageView wrong_dia_img, right_dia_img;
	/**
	 * Static, so every instance shares the last fragment's life view and images; setLifeImage
	 * reads these.
	 */
	public static ImageView life_imgview;
	public static List<Integer> life_resource;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	CountDownTimer question_timer;
	FrameLayout frame;
	LinearLayout rightanslayout, wronganslayout;
	private Button rightdialogbutton, wrongdialogbutton, wrongdialogtrybutton;
	/**
	 * Taps count only while this is true. It is false until the timer first starts and while the
	 * right panel is up.
	 */
	boolean gridclickable;

	// answer state: the cells shown and the position of the right one
	List<String> anslist;
	/**
	 * Index into anslist of the right cell; isRight compares the tapped position with it.
	 */
	int position;
	/**
	 * 0 or 1 from generateRandom(2); handed to GridAdapter8 to choose the faces.
	 */
	int smily;
	/**
	 * Reset to 0 each time the view is created and raised 10 per right answer; it also sizes the
	 * grid.
	 */
	int score;
	/**
	 * Subclass constructors overwrite this; it labels the screen and goes to NoLifeActivity.
	 */
	int level = 8;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Every level uses this layout; only the grid is found in root.
		root = inflater.inflate(R.layout.level_one_fragment, container, false);
		context = getActivity();
		res = getResources();
		score = 0;
		// The same preferences file NoLifeActivity opens; "lifes" and "timeforlife" live here.
		preferences = context.getSharedPreferences("facebook",
				Context.MODE_PRIVATE);

		// Indexed by lifes - 1: one life shows life1, five show lifes; any count outside 1 to 5 is
		// out of range.
		life_resource = new ArrayList<Integer>();
		life_resource.add(R.drawable.life1);
		life_resource.add(R.drawable.life2);
		life_resource.add(R.drawable.life3);
		life_resource.add(R.drawable.life4);
		life_resource.add(R.drawable.lifes);

		grid = (GridView) root.findViewById(R.id.grid);
		progressBar = (ProgressBar) context.findViewById(R.id.time_progress);
		progressBar.setMax(5000);

		selecttext = (TextView) context.findViewById(R.id.selectCharacter);
		level_textview = (TextView) context.findViewById(R.id.leveltextview);
		score_textview = (TextView) context.findViewById(R.id.score);
		life_imgview = (ImageView) context.findViewById(R.id.life_image);
		right_dia_text = (TextView) context.findViewById(R.id.right_dia_text);
		wrong_dia_text = (TextView) context.findViewById(R.id.wrong_dia_text);
		wrong_dia_img = (ImageView) context.findViewById(R.id.wrong_dia_img);
		right_dia_img = (ImageView) context.findViewById(R.id.right_dia_img);
		tip_text = (TextView) context.findViewById(R.id.tip_textview);
		frame = (FrameLayout) context.findViewById(R.id.container);
		rightanslayout = (LinearLayout) context.findViewById(R.id.rightanslinlayout);
		wronganslayout = (LinearLayout) context.findViewById(R.id.wronganslinlayout);
		rightdialogbutton = (Button) context.findViewById(R.id.rightdialogbutton);
		wrongdialogbutton = (Button) context.findViewById(R.id.wrongdialogbutton);
		wrongdialogtrybutton = (Button) context.findViewById(R.id.wrongdialogtrybutton);

		// Adding 0 just puts the starting score on screen.
		updatescore(score);
		setLifeImage();
		level_textview.setText("Game-" + level);
		grid.setScrollContainer(false);
		// Kept off until onActivityCreated has built and started the timer.
		gridclickable = false;

		setMyList();

		grid.setOnItemClickListener(this);
		rightdialogbutton.setOnClickListener(this);
		wrongdialogbutton.setOnClickListener(this);
		wrongdialogtrybutton.setOnClickListener(this);

		return root;
	}

	/**
	 * Example: with GameConstants.lifes at 3 it shows index 2, life3. An out-of-range count is
	 * caught and logged, leaving the old image.
	 */
	public static void setLifeImage() {
		try {
			life_imgview.setImageResource(life_resource
					.get(GameConstants.lifes - 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The timer must exist before onPause, onResume or onDestroy, which all call it; this runs
		// before them.
		initialiseTimer();
		gridclickable = true;
		question_timer.start();
	}

	private void initialiseTimer() {
		// 5000 ms matches progressBar's max, so the bar drains from full to empty.
		question_timer = new CountDownTimer(AppConstants.progress_duration, AppConstants.progress_tick) {

			public void onTick(long millisUntilFinished) {
				// Progress is the time left, so the bar shrinks as the question runs out.
				progressBar.setProgress((int) millisUntilFinished);
				// Set on each tick because the panels hide the bar and prompt.
				progressBar.setVisibility(View.VISIBLE);
				selecttext.setVisibility(View.VISIBLE);
			}

			public void onFinish() {
				// a timeout costs a life like a wrong tap, but offers no retry
				progressBar.setVisibility(View.GONE);
				// decrementlife shows the wrong panel or leaves the game. The timeout text
				// replaces its fail message only while a life remains.
				decrementlife();
				if (GameConstants.lifes > 0) {
					wrong_dia_text.setText("Time Out..!");
					wrongdialogtrybutton.setVisibility(View.GONE);
				}
			}
		};
	}

	/**
	 * New cells and a new right position; the cell count grows with the score.
	 */
	void setMyList() {
		anslist = getCells();
		// Always in 0 to size - 1.
		position = generateRandom(anslist.size());
		setQuestion();
		grid.setNumColumns(getnumofColumns());
		// setQuestion must have built adapter by now; subclasses assign it there.
		grid.setAdapter(adapter);
	}

	/**
	 * Blank strings; the adapter draws faces from position and smily instead.
	 */
	List<String> getCells() {
		List<String> cells = new ArrayList<String>();
		for (int i = 0; i < getnumberofcells(); i++) {
			cells.add(" ");
		}
		return cells;
	}

	void setQuestion() {
		smily = generateRandom(2);
		adapter = new GridAdapter8(context, anslist, position, smily);
		selecttext.setText(context.getString(R.string.select, "the different face"));
	}

	boolean isRight(int position) {
		return position == this.position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		checkanswer(position);
	}

	private void checkanswer(int position) {
		// taps while a panel is showing are ignored
		if (gridclickable) {
			// A wrong tap leaves gridclickable set; decrementlife hides the grid instead.
			if (isRight(position)) {
				gridclickable = false;
				question_timer.cancel();
				right_dia_text.setText(GameConstants
						.generateRandomSuccessMessage(context));
				right_dia_img.setImageResource(GameConstants
						.generateRandomHappyDrawableResource());
				tip_text.setText(GameConstants.generateRandomTip(context));
				grid.setVisibility(View.GONE);
				frame.setVisibility(View.GONE);
				selecttext.setVisibility(View.GONE);
				progressBar.setVisibility(View.INVISIBLE);
				rightanslayout.setVisibility(View.VISIBLE);
			} else {
				decrementlife();
			}
		}
	}

	/**
	 * Example: score 150 plus 10 gives 160, shown through R.string.score.
	 */
	private void updatescore(int points) {
		score = score + points;
		score_textview.setText(res.getString(R.string.score, score));
	}

	private void setNextQuestion() {
		setMyList();
		initialiseTimer();
		question_timer.start();
	}

	/**
	 * size must be above 0 or nextInt throws.
	 */
	public int generateRandom(int size) {
		Random r = new Random();
		return r.nextInt(size);
	}

	int getnumberofcells() {
		// the same bands as level 2: 6, 9, 16, 20 and 24 cells
		return (score > 150) ? 24 : (score > 120) ? 20 : (score > 90) ? 16 : (score > 60) ? 9 : 6;
	}

	int getnumofColumns() {
		// From score 100 on there are 4 columns; 16 cells then make 4 rows, 9 cells at score 70
		// make 3 by 3.
		return (score > 90) ? 4 : 3;
	}

	private void decrementlife() {
		question_timer.cancel();
		// The in-memory count and the stored "lifes" drop separately. Example: stored 3 becomes 2;
		// with no stored value it starts from AppConstants.num_of_lifes.
		GameConstants.lifes = GameConstants.lifes - 1;
		editor = preferences.edit();
		int n = preferences.getInt("lifes", AppConstants.num_of_lifes) - 1;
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
			progressBar.setVisibility(View.INVISIBLE);
			frame.setVisibility(View.GONE);
			wrongdialogtrybutton.setVisibility(View.VISIBLE);
			wronganslayout.setVisibility(View.VISIBLE);
		} else {
			// The flags clear the task, so back cannot return to the game. Level and score go both
			// in static fields and in extras.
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

	@Override
	public void onPause() {
		super.onPause();
		// the question's time stands still while the game is away, so no life goes in the background
		question_timer.cancel();
	}

	@Override
	public void onResume() {
		super.onResume();
		// a question still on screen gets its full time again
		if (frame.getVisibility() == View.VISIBLE) {
			question_timer.cancel();
			question_timer.start();
		}
	}

	@Override
	public void onDestroy() {
		question_timer.cancel();
		// The same time is kept by NoLifeActivity.onDestroy while the lives are empty.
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
		// Points are added before setNextQuestion, so the new grid is sized with the new score.
		case R.id.rightdialogbutton:
			grid.setVisibility(View.VISIBLE);
			frame.setVisibility(View.VISIBLE);
			rightanslayout.setVisibility(View.GONE);
			gridclickable = true;
			// the next grid is sized from the new score
			updatescore(10);
			setNextQuestion();
			break;
		case R.id.wrongdialogbutton:
			grid.setVisibility(View.VISIBLE);
			frame.setVisibility(View.VISIBLE);
			wronganslayout.setVisibility(View.GONE);
			gridclickable = true;
			// After a wrong answer or timeout: a new question, no points.
			setNextQuestion();
			break;
		case R.id.wrongdialogtrybutton:
			// same grid and answer, timer from the start
			grid.setVisibility(View.VISIBLE);
			frame.setVisibility(View.VISIBLE);
			wronganslayout.setVisibility(View.GONE);
			gridclickable = true;
			question_timer.start();
			break;
		default:
			break;
		}
	}
}
