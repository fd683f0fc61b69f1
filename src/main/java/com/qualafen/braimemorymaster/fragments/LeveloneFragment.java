package com.qualafen.braimemorymaster.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualafen.brainmemorymaster.R;
import com.qualafen.brainmemorymaster.adapters.GridAdapter1;
import com.qualafen.brainmemorymaster.utils.HelperUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Level 1: a grid of letters and a prompt naming one of them. Timer, lives and panels are level
 * 8's.
 */
public class LeveloneFragment extends LevelEightFragment {

	public List<String> list;

	public LeveloneFragment() {
		level = 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Loaded before super.onCreateView, which calls setMyList and so getCells on this list.
		list = new HelperUtils(getActivity())
				.loadMasterDataFromString(R.array.characters);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	List<String> getCells() {
		// list is fixed-size: shuffled in place, then the first cells are copied out
		Collections.shuffle(list);
		// R.array.characters needs at least 24 entries, or subList throws once the score passes
		// 150.
		return new ArrayList<String>(list.subList(0, getnumberofcells()));
	}

	@Override
	void setQuestion() {
		adapter = new GridAdapter1(context, anslist);
		selecttext.setText(context.getString(R.string.select,
				anslist.get(position)));
	}

	/**
	 * Right when the tapped cell holds the last character of the prompt, ignoring case.
	 */
	@Override
	boolean isRight(int position) {
		// Any cell holding that character, in either case, counts as right. A cell with more than
		// one character never matches.
		return anslist.get(position).equalsIgnoreCase(
				"" + selecttext.getText().toString()
						.charAt(selecttext.length() - 1));
	}
}
