package com.qualafen.braimemorymaster.fragments;

import com.qualafen.brainmemorymaster.R;
import com.qualafen.brainmemorymaster.adapters.GridAdapter4;

/**
 * Level 4: cells of one colour, the one at position fainter, less so as the score rises. Timer,
 * lives and panels are level 8's.
 */
public class LevelFourFragment extends LevelEightFragment {

	/**
	 * Set in the constructor so onCreateView's title and the no-life screen see level 4.
	 */
	public LevelFourFragment() {
		level = 4;
	}

	@Override
	void setQuestion() {
		// colour codes 1 to 5; the score sets how faint the odd cell is
		adapter = new GridAdapter4(context, anslist, position, score,
				generateRandom(5) + 1);
		selecttext.setText(context.getString(R.string.select, "the fainter cell"));
	}
}
