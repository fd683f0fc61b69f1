/*
 * Runs repeated color-pair memory rounds: a shuffled grid of colored cells is shown while a
 * countdown runs, then the colors are hidden behind blank cells and the player must tap both cells
 * of a named color. generateGrid builds the colors in play and a list holding each color twice,
 * and setMyList shuffles that list and shows it. The timer's onFinish then hides the colors, picks
 * the answer and turns on taps, which checkanswer judges. Correct and wrong outcomes swap the grid
 * for success or failure layouts owned by the host activity, whose buttons, handled in onClick,
 * start the next round or retry. Lives are kept both in the shared GameConstants.lifes count and
 * in preferences, and running out moves the game to NoLifeActivity.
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
import com.qualafen.brainmemorymaster.adapters.GridAdapter1;
import com.qualafen.brainmemorymaster.adapters.GridAdapter9;
import com.qualafen.brainmemorymaster.utils.AppConstants;
import com.qualafen.brainmemorymaster.utils.GameConstants;
import com.qualafen.brainmemorymaster.utils.HelperUtils;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Grid taps arrive through onItemClick and the three dialog buttons through onClick; apart from
 * the grid, every view this class drives is looked up in the activity, not in the fragment's own
 * layout.
 */
public class LevelNineFragment extends Fragment implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    public View root;
    public FragmentActivity context;
    private Button rightdialogbutton, wrongdialogbutton, wrongdialogtrybutton;
    public GridView grid;
    int score;
    boolean gridclickable;
    private ImageView right_dia_img, wrong_dia_img;
    Resources res;
    private TextView score_textview, selecttext, wrong_dia_text,
            right_dia_text, level_textview, tip_text;
    private ProgressBar progressBar;
    private Animation animationFadeIn;
    public List<String> list;
    private List<String> list2;
    public List<String> temp_list;
    CountDownTimer question_timer;
    AlertDialog.Builder alert;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Static so the static setLifeImage can reach it; each onCreateView overwrites it with the
     * current activity's view.
     */
    public static ImageView life_imgview;
    private List<String> numofcells;
    private List<String> numofcolumns;
    FrameLayout frame;
    InterstitialAd interstitialad;
    LinearLayout mainlayout, wronganslayout, rightanslayout, fulladlayout;
    /**
     * Drawables indexed by lives minus one; with five entries, lives must be between 1 and 5 for
     * any lookup to succeed.
     */
    public static List<Integer> life_resource;
    static int ad_counter;
    boolean adloaded;

    /**
     * Cells of the current round in grid order, holding each colorList object twice.
     */
    List<ColorPickerModel> pairList = new ArrayList<ColorPickerModel>();
    /**
     * Distinct colors in play: the first 4 of generateGrid's array, or the first 6 once the score
     * passes 60.
     */
    List<ColorPickerModel> colorList = new ArrayList<ColorPickerModel>();
    /**
     * Correct taps so far this round; two entries mean the pair has been found.
     */
    List<ColorPickerModel> ansListModel = new ArrayList<ColorPickerModel>();
    /**
     * Color the player must find; it is null from the start of onFinish until the answer is
     * picked.
     */
    ColorPickerModel ansModel = new ColorPickerModel();
    static int answer = 0;
    public GridAdapter9 adapter;
    int level = 9;
    private List<String> anslist;
    boolean clicked = false;
    /**
     * Grid position of the first correct tap, used to reject tapping the same cell twice;
     * setMyList resets it to 0.
     */
    int prePosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // These views must already exist in the activity's layout, or findViewById returns null
        // and the calls made on them fail.
        root = inflater.inflate(R.layout.level_nine_fragment, container, false);
        context = getActivity();
        res = getResources();
        score = 0;
        level = 9;
        preferences = context.getSharedPreferences("facebook",
                Context.MODE_PRIVATE);
        life_resource = new ArrayList<Integer>();
        life_resource.add(R.drawable.life1);
        life_resource.add(R.drawable.life2);
        life_resource.add(R.drawable.life3);
        life_resource.add(R.drawable.life4);
        life_resource.add(R.drawable.lifes);
        grid = (GridView) root.findViewById(R.id.grid);
        progressBar = (ProgressBar) getActivity().findViewById(
                R.id.time_progress);
        // onTick writes the remaining milliseconds as progress, so the bar reads full when 5000 ms
        // are left.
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
        fulladlayout = (LinearLayout) context
                .findViewById(R.id.fullscreenlayout);
        numofcells = Arrays.asList(res.getStringArray(R.array.numberofcells));
        tip_text = (TextView) context.findViewById(R.id.tip_textview);
        gridclickable = false;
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

        // Adding 0 only paints the starting score.
        updatescore(score);
        setLifeImage();
        level_textview.setText("Game-" + level);
        // setMyList later replaces this with four columns.
        grid.setNumColumns(25);
        grid.setScrollContainer(false);
        // Builds, shuffles and shows the first round; its countdown only starts in
        // onActivityCreated.
        generateGrid();
        setMyList(pairList, getnumberofcells());

        rightdialogbutton.setOnClickListener(this);
        wrongdialogbutton.setOnClickListener(this);
        wrongdialogtrybutton.setOnClickListener(this);
        return root;
    }

    /**
     * Shows the life image for the shared life count, which must be between 1 and 5 to index
     * life_resource.
     */
    public static void setLifeImage() {
        life_imgview
                .setImageResource(life_resource.get(GameConstants.lifes - 1));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starting the timer begins the viewing phase, in which the colored grid is visible and
        // taps are still off.
        initialiseTimer();
        gridclickable = false;
        question_timer.start();
    }

    // questions timer
    private void initialiseTimer() {
        // Both callers either have no earlier timer or have cancelled it first, so only one timer
        // drives the progress bar.
        if (question_timer != null) {
            question_timer = null;
        }
        question_timer = new CountDownTimer(AppConstants.progress_duration,
                AppConstants.progress_tick) {

            @Override
            public void onTick(long millisUntilFinished) {
                // set progress
                progressBar.setProgress((int) millisUntilFinished);
                progressBar.setVisibility(View.VISIBLE);
                selecttext.setVisibility(View.VISIBLE);
                gridclickable = true;
            }

            @Override
            public void onFinish() {
                // Clears taps left over from the previous round, for example one correct tap
                // followed by a wrong one and then a press of the next button.
                ansListModel.clear();
                ansModel = null;
                gridclickable = true;
                // Swaps in a blank adapter with the same cell count, hiding the colors while
                // positions still match pairList.
                grid.setAdapter(new GridAdapter1(context, getTempList()));
                // The answer is chosen among the colors in play, so it always has two cells in
                // pairList.
                ansModel = colorList.get(generateRandom(colorList.size()));
                String name = null;

                // Needs a case for every color in generateGrid, or the prompt would read "null".
                switch (ansModel.cCode) {
                    case Color.BLACK:
                        name = "Black";
                        break;
                    case Color.BLUE:
                        name = "Blue";
                        break;
                    case Color.GREEN:
                        name = "Green";
                        break;
                    case Color.YELLOW:
                        name = "Yellow";
                        break;
                    case Color.WHITE:
                        name = "White";
                        break;
                    case 0xffff9933:
                        name = "Orange";
                        break;
                    default:
                        break;
                }
                selecttext.setText("identify the color pair of " + name);

                // Taps are accepted only from here on; setNextQuestion switches them off again for
                // the next viewing phase.
                clickOn(true);
                progressBar.setVisibility(View.GONE);
                selecttext.setVisibility(View.VISIBLE);

            }
        };

    }

    public void clickOn(boolean on) {
        if (on) {
            grid.setOnItemClickListener(this);
        } else {
            grid.setOnItemClickListener(null);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        checkanswer(position, view);
    }

    /**
     * With a score of 0, limit is 4, so colorList is Black, White, Blue and Green, and pairList
     * holds those four twice (8 entries) before shuffling; at a score of 70, all six colors give
     * 12 entries.
     */
    public void generateGrid() {

        int[] colorArray = {Color.BLACK,
                Color.WHITE, Color.BLUE,
                Color.GREEN, 0xffff9933,
                Color.YELLOW,};

        colorList.clear();
        pairList.clear();

        // This must stay half of getnumberofcells, since both test score > 60 and the blank grid
        // is sized from that count.
        int limit = 4;
        if (score > 60) {
            limit = 6;
        }

        for (int i = 0; i < limit; i++) {

            ColorPickerModel model = new ColorPickerModel();

            // The short names are stored on the model; the prompt in onFinish uses its own full
            // names instead.
            String cName = null;
            int cCode = colorArray[i];

            switch (cCode) {
                case Color.BLACK:
                    cName = "Blac";
                    break;
                case Color.BLUE:
                    cName = "Blue";
                    break;
                case Color.GREEN:
                    cName = "Gree";
                    break;
                case Color.YELLOW:
                    cName = "Yell";
                    break;
                case Color.WHITE:
                    cName = "Whit";
                    break;
                case 0xffff9933:
                    cName = "Oran";
                    break;
                default:
                    break;
            }
            model.cName = cName;
            model.cCode = cCode;
            colorList.add(model);
        }

        // every color appears twice so it can be matched as a pair
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < limit; j++) {
                pairList.add(colorList.get(j));
            }
        }

    }

    /**
     * A tap counts as wrong when its cell holds a different model than the answer, or when it
     * repeats the first correct cell. Comparison is by reference, which works because pairList
     * reuses colorList's objects.
     */
    private void checkanswer(int position, View view) {
        question_timer.cancel();
        if (ansModel != pairList.get(position)
                || (!ansListModel.isEmpty() && position == prePosition)) {
            decrementlife();
        } else {
            ansListModel.add(pairList.get(position));
            // Only the first correct tap's position is kept, so the second correct tap must land
            // on the other cell of the pair.
            if (ansListModel.size() == 1) {
                prePosition = position;
            }

        }
        // Reached after the second distinct correct tap: the grid is replaced by the success
        // layout, and points are added only when its button is pressed.
        if (ansListModel.size() == 2) {
            right_dia_text.setText(GameConstants.generateRandomSuccessMessage(
                    context).toString());
            rightanslayout.setVisibility(View.VISIBLE);
            right_dia_img
                    .setImageResource(GameConstants
                            .generateRandomHappyDrawableResource());
            tip_text.setText(GameConstants.generateRandomTip(getActivity()));
            grid.setVisibility(View.GONE);
            frame.setVisibility(View.GONE);
            selecttext.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Adds i to the running score and repaints it. Each found pair adds 10, so the seventh pair
     * brings the score to 70, past 60, and the next grid grows to 12 cells.
     */
    private void updatescore(int i) {
        score = score + i;
        score_textview.setText(res.getString(R.string.score, score));
    }

    /**
     * Order matters: taps go off first so the colored grid can't be tapped, the grid is rebuilt
     * before setMyList shows it, and a fresh timer then starts the viewing phase.
     */
    private void setNextQuestion() {
        clickOn(false);
        clicked = false;
        generateGrid();
        setMyList(pairList, getnumberofcells());
        initialiseTimer();
        question_timer.start();

    }

    /**
     * Returns one blank label per cell, so the hidden grid keeps the same positions as pairList;
     * the list is reused until the cell count changes, for example from 8 to 12.
     */
    protected List<String> getTempList() {
        if (list2 == null
                || list2.size() != getnumberofcells()) {
            list2 = new ArrayList<String>();
            for (int i = 0; i < getnumberofcells(); i++) {
                list2.add(i, " ");
            }
        }
        return list2;
    }

    /**
     * Returns a value from 0 to size minus 1; size must be positive, which holds because colorList
     * has 4 or 6 entries when it is called.
     */
    public int generateRandom(int size) {
        Random r = new Random();
        return r.nextInt(size);
    }

    private void setMyList(List<ColorPickerModel> list, int size) {
        // Shuffles in place, so pairList order is exactly what the grid shows.
        Collections.shuffle(list);

        adapter = new GridAdapter9(context, list);
        grid.setNumColumns(getnumofColumns());
        grid.setAdapter(adapter);
        selecttext.setText("Remember the color pair ");
        // A new round starts with no first tap recorded.
        prePosition = 0;

    }

    int getnumberofcells() {

        // Twice the color count from generateGrid: in four columns, 8 cells make 2 rows and 12
        // cells make 3.
        return ((score > 60) ? 12 : 8);
    }

    int getnumofColumns() {
        return 4;
    }

    private boolean isgridviewClickable() {
        return gridclickable;
    }

    private void fadeText(TextView text) {
        text.startAnimation(animationFadeIn);
    }

    /**
     * Lowers both the shared life count and the stored "lifes" value by one; the stored value
     * falls back to AppConstants.num_of_lifes when absent.
     */
    private void decrementlife() {
        GameConstants.lifes--;
        editor = preferences.edit();
        editor.putInt("lifes", preferences.getInt("lifes", AppConstants.num_of_lifes) - 1);
        editor.commit();

        // With lives left, the index lifes - 1 stays in range and the failure layout replaces the
        // grid; its buttons continue in onClick.
        if (GameConstants.lifes > 0) {
            life_imgview
                    .setImageResource(life_resource.get(GameConstants.lifes - 1));
            wrong_dia_text.setText(GameConstants
                    .generateRandomFailMessage(context));
            wrong_dia_img.setImageResource(GameConstants
                    .generateRandomSadDrawableResource());
            grid.setVisibility(View.GONE);
            selecttext.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
            frame.setVisibility(View.GONE);
            wronganslayout.setVisibility(View.VISIBLE);
        } else {

            question_timer.cancel();
            // The flags clear the task, so going back does not return to this game; level and
            // score are handed over both as NoLifeActivity's static fields and as extras.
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
    public void onDestroy() {
        // Stops the countdown so its callbacks no longer touch views after the fragment is gone.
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
            // Pair found: the grid area is restored, 10 points are added, and the next round
            // starts.
            case R.id.rightdialogbutton:
                System.out.println("right 1");
                grid.setVisibility(View.VISIBLE);
                frame.setVisibility(View.VISIBLE);
                rightanslayout.setVisibility(View.GONE);
                gridclickable = true;
                updatescore(10);
                question_timer.cancel();
                System.out.println("right 2");
                setNextQuestion();
                break;
            // Moving on after a wrong tap: no points are added and updatescore(0) only repaints.
            case R.id.wrongdialogbutton:
                gridclickable = false;
                grid.setVisibility(View.VISIBLE);
                wronganslayout.setVisibility(View.GONE);
                frame.setVisibility(View.VISIBLE);
                selecttext.setVisibility(View.VISIBLE);
                updatescore(0);
                question_timer.cancel();
                setNextQuestion();
                break;
            // Retry keeps the same hidden grid, answer and tap listener, and the timer is not
            // restarted. Clearing the taps also turns off the repeated-cell check, so both cells
            // of the pair must be tapped again.
            case R.id.wrongdialogtrybutton:
                ansListModel.clear();
                grid.setVisibility(View.VISIBLE);
                wronganslayout.setVisibility(View.GONE);
                frame.setVisibility(View.VISIBLE);
                selecttext.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }

    }

}
