package com.qualafen.braimemorymaster.fragments;

import com.qualafen.brainmemorymaster.R;

/**
 * Level 3: the prompt names a face and the grid holds exactly one of that kind. Timer, lives and
 * panels are level 8's.
 */
public class LevelThreeFragment extends LevelEightFragment {

	public LevelThreeFragment() {
		level = 3;
	}

	@Override
	void setQuestion() {
		// super draws smily and builds the adapter; only the prompt is replaced afterwards.
		super.setQuestion();
		// smily 1 draws one crying face among laughing ones, smily 0 the other way round
		selecttext.setText(context.getString(R.string.select,
				smily == 1 ? "the crying face" : "the laughing face"));
	}
}
