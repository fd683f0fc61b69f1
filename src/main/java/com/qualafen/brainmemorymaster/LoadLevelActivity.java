/*
 * Pre-level screen: shows the picture for GameConstants.selectedLevel, animates the label, logo
 * and begin button, and lists ranked users from Firebase. Begin opens GameActivity, and back, by
 * key or button, returns to LevelSelectionActivity. setAdapter listens to the whole "users" node
 * and rebuilds the horizontal list on every change. setFriendsAdapter attaches a query listener
 * that only logs. Both listeners are kept in fields so onDestroy can detach them, and onDestroy
 * also saves the life timer like the other screens.
 */
package com.qualafen.brainmemorymaster;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.qualafen.brainmemorymaster.adapters.RankAdapter;
import com.qualafen.brainmemorymaster.database.ModelUserDatas;
import com.qualafen.brainmemorymaster.utils.GameConstants;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.meetme.android.horizontallistview.HorizontalListView;

import java.util.ArrayList;

public class LoadLevelActivity extends Activity implements View.OnClickListener {

	private AlertDialog.Builder alert;

	/**
	 * Given a new RankAdapter by setAdapter each time the users data changes.
	 */
	HorizontalListView rankList;

	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	ImageView levelImage;
	// the ranking's and the friends' listeners, removed when this screen goes
	DatabaseReference myRef;
	ValueEventListener rankListener;
	Query mQueryRef;
	ChildEventListener friendsListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_level_activity);

		// The Firebase listeners are attached before the layout lookups below and are removed in
		// onDestroy.
		setAdapter();
		setFriendsAdapter();
		preferences=getApplicationContext().getSharedPreferences("facebook", 0);

		Animation c = AnimationUtils.loadAnimation(this, R.anim.sliding_l_to_r);
		ImageView label = (ImageView) findViewById(R.id.imageButton1);
		label.startAnimation(c);

		Animation c1 = AnimationUtils.loadAnimation(this, R.anim.sliding_r_to_l);
		Animation c2 = AnimationUtils.loadAnimation(this, R.anim.fadeinfadeoutanim);

		ImageView mainlogo = (ImageView) findViewById(R.id.mainlogo);
		// Passing false lets each animation keep its own interpolator, so the logo slides in from
		// the right while fading.
		AnimationSet s = new AnimationSet(false);
		s.addAnimation(c1);
		s.addAnimation(c2);
		mainlogo.startAnimation(s);


		Animation c3 = AnimationUtils.loadAnimation(this, R.anim.fadein);
		Button play = (Button) findViewById(R.id.begin);
		play.startAnimation(c3);

		levelImage = (ImageView) findViewById(R.id.levelImage);
		// On "yes", SplashActivity is started with EXIT set to true and both clear flags, then
		// this screen finishes. "No" only dismisses.
		alert = new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(R.string.quit)
		.setMessage(R.string.really_quit)
		.setNegativeButton(R.string.no, null)
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener(

				) {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("EXIT", true);
				startActivity(intent);
				Log.e("CHECK", "GOING TO LOGIN");
				finish();
			}

		});

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.begin).setOnClickListener(this);

	
		//show the image of the selected level
		switch (GameConstants.selectedLevel) {

		case 1:
			levelImage.setBackgroundResource(R.drawable.missing_alphabet);
			break;
		case 2:
			levelImage.setBackgroundResource(R.drawable.color_identity);
			break;
		case 3:
			levelImage.setBackgroundResource(R.drawable.face_identity);
			break;
		case 4:
			levelImage.setBackgroundResource(R.drawable.slightly_different_cell);
			break;
		case 5:
			levelImage.setBackgroundResource(R.drawable.letter_missing);
			break;
		case 6:
			levelImage.setBackgroundResource(R.drawable.red_blue_cell);
			break;
		case 7:
			levelImage.setBackgroundResource(R.drawable.identity_sequence);
			break;
		case 8:
			levelImage.setBackgroundResource(R.drawable.diffrent_smily);
			break;
		case 9:
			levelImage.setBackgroundResource(R.drawable.color_pair);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// As in LevelSelectionActivity, the event still goes to super after finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(LoadLevelActivity.this, LevelSelectionActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.begin:
			Intent i = new Intent(LoadLevelActivity.this, GameActivity.class);
			// Finishing here means back from the game does not return to this screen.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			finish();
			break;
		case R.id.back:
			Intent j = new Intent(LoadLevelActivity.this, LevelSelectionActivity.class);
			j.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(j);
			finish();

			break;
		default:
			break;
		}
	}

	public void setFriendsAdapter(){
		
        // The query keeps only users whose score child equals the string "score". onChildAdded and
        // onChildChanged just print the matched children.
        mQueryRef = FirebaseDatabase.getInstance().getReference().child("users").orderByChild("score").equalTo("score");
        // addChildEventListener returns the listener it was given, so storing it lets onDestroy
        // remove that same object.
        friendsListener = mQueryRef.addChildEventListener(new ChildEventListener() {

			@Override
			public void onChildAdded(
					DataSnapshot snapshot, String previousChild) {
				    System.out.println("LoadLevelActivity.onChildAdded"+ snapshot.getChildren());
				
			}

		@Override
		public void onChildChanged(DataSnapshot dataSnapshot, String s) {
				System.out.println("onchildchanged" +dataSnapshot.getChildren());
		}

		// Removals, moves and cancellation are ignored.
		@Override
		public void onChildRemoved(DataSnapshot dataSnapshot) {

		}

		@Override
		public void onChildMoved(DataSnapshot dataSnapshot, String s) {
		}

		@Override
		public void onCancelled(DatabaseError databaseError) {

		}
	});
}
    
    public void setAdapter(){
		  rankList = (HorizontalListView)findViewById(R.id.rankList);
		  
		  myRef = FirebaseDatabase.getInstance().getReference("users");
		  // A value listener fires once with the current data and again after each change anywhere
		  // under "users".
		  rankListener = myRef.addValueEventListener(new ValueEventListener() {
			  @Override
			  public void onDataChange(DataSnapshot snapshot) {
				  // A fresh list is built per callback, so the adapter reflects the latest full
				  // snapshot rather than appending to an old one.
				  ArrayList<ModelUserDatas> frndsArrayList = new ArrayList<>();
				  for (DataSnapshot postSnapshot: snapshot.getChildren()) {
					  System.out.println("fjlksdjfklj" + postSnapshot);
			         // Each child under "users" is mapped onto ModelUserDatas, in snapshot order.
			         ModelUserDatas friendModel = postSnapshot.getValue(ModelUserDatas.class);
			         frndsArrayList.add(friendModel);
			         System.out.println("LoadLevelActivity.onDataChange"+ friendModel.getUsername());
			        
				  }
				
				  // A new RankAdapter replaces the previous one each time, and the list is made
				  // visible once data arrives.
				  RankAdapter adapter = new RankAdapter(LoadLevelActivity.this, frndsArrayList);
				  rankList.setAdapter(adapter);
				  rankList.setVisibility(View.VISIBLE);
			  }
		 
			  @Override
			  public void onCancelled(DatabaseError databaseError) {
			      // On a failed read the list keeps whatever it last showed.
			      System.out.println("The read failed: " + databaseError.getMessage());
			  }
		});
		   
		  }
    
   
	@Override
	protected void onDestroy() {
		// Detaching both listeners stops Firebase callbacks into this destroyed activity. myRef
		// and mQueryRef are assigned in onCreate, which must have run first.
		myRef.removeEventListener(rankListener);
		mQueryRef.removeEventListener(friendsListener);
		// Same life-timer save as the other screens, done only when GameConstants.lifeEmpty is
		// set.
		if(GameConstants.lifeEmpty){
			editor=preferences.edit();
			editor.putLong("timeforlife", GameConstants.startTime);
			editor.commit();
		}

		System.out.println("onDestroy");
		super.onDestroy();
	}
}
