/*
 * Refills the player's lives one at a time while they have none, as a started background service.
 * onStartCommand loads the "facebook" preferences, restores the lives added so far and the stored
 * time per life, then starts a MyCountDownTimer. Each finish adds a life, saves the counters and
 * updates the no-life screen and the current level's image, then starts a fresh timer until
 * AppConstants.num_of_lifes is reached, when it resets and stops. State is shared through
 * SharedPreferences keys ("locallife", "lifes", "timeforlife", "lifeempty") and static fields of
 * GameConstants, NoLifeActivity and the level fragments.
 */
package com.qualafen.brainmemorymaster.utils;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.view.View;

import com.qualafen.braimemorymaster.fragments.LevelEightFragment;
import com.qualafen.braimemorymaster.fragments.LevelFiveFragment;
import com.qualafen.braimemorymaster.fragments.LevelFourFragment;
import com.qualafen.braimemorymaster.fragments.LevelNineFragment;
import com.qualafen.braimemorymaster.fragments.LevelSevenFragment;
import com.qualafen.braimemorymaster.fragments.LevelSixFragment;
import com.qualafen.braimemorymaster.fragments.LevelThreeFragment;
import com.qualafen.braimemorymaster.fragments.LevelTwoFragment;
import com.qualafen.braimemorymaster.fragments.LeveloneFragment;
import com.qualafen.brainmemorymaster.NoLifeActivity;
import com.qualafen.brainmemorymaster.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class Adding_Life extends Service {

	/**
	 * Set in onStartCommand before any timer is created, which matters because every timer
	 * callback reads and writes through it.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	/**
	 * Lives added in the current refill cycle, saved as "locallife" after each change and reset to
	 * 0 when the cycle ends.
	 */
	public static int life;
	/**
	 * Countdown length per life in milliseconds (20 s), written back to "timeforlife" whenever a
	 * life is added or the cycle resets.
	 */
	private final long TIME = 20000;
	/**
	 * The running refill timer; each finish replaces it with a new instance, and onTick sets it to
	 * null after cancelling.
	 */
	public static CountDownTimer countDownTimer;
	long next;
	/**
	 * Tick period, so onTick runs about once per second.
	 */
	private final long interval = 1000;
	/**
	 * When true, the next tick recomputes nextSmileyChange; it is set again after each added life
	 * so the new timer reschedules the smiley.
	 */
	public boolean taken = true;
	/**
	 * Flips on every tick so the life image alternates between two frames.
	 */
	public boolean show = false;
	/**
	 * "mm:ss" time-left label at which the smiley changes next.
	 */
	String nextSmileyChange;

	 public void onCreate() {
		super.onCreate();
	}

	 
	public class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {

			
			if(GameConstants.lifeEmpty==true)
				{
				
				System.out.println("life on finish "+life);
				// Cycle still open: add one life and keep counting.
				if (life < AppConstants.num_of_lifes) {
					
					System.out.println("life on if(life<5) "+life);
					
					
					 taken = true;
					
						life++;
						editor = preferences.edit();
						editor.putInt("locallife", life);
						editor.commit();
					

					// The stored "lifes" count grows only while it is at most 4, so it stops at 5;
					// for example, 4 becomes 5, and at 5 the block is skipped.
					if (preferences.getInt("lifes", 0) <= 4) {
						

						editor = preferences.edit();
						
						System.out.println("lifes before  "+preferences.getInt("lifes", 0));
						editor.putInt("lifes",  preferences.getInt("lifes", 0) + 1);
						editor.putLong("timeforlife",TIME);
						editor.commit();
						
						
						System.out.println("lifes after  "+preferences.getInt("lifes", 0));
						GameConstants.lifes++;

						setLifeImageSoon();
					}
					
					// The next timer's length comes from the stored value, which the block above
					// has just reset to TIME when it ran.
					GameConstants.startTime=preferences.getLong("timeforlife", TIME);
					
					
				
					
					// Example: starting from 0, the fifth finish makes life 5 and closes the
					// cycle, clearing "lifeempty" and resetting the counters.
					if (life == AppConstants.num_of_lifes) {
						
						
						System.out.println("life on if(life==5) "+life);
						editor = preferences.edit();
						editor.putBoolean("lifeempty", false);
						editor.commit();
						System.out.println("i put false at life==5");
						GameConstants.lifeEmpty = false;
						life = 0;
						editor = preferences.edit();
						editor.putInt("locallife", life);
						editor.commit();
						editor = preferences.edit();
						editor.putLong("timeforlife", TIME);
						editor.commit();
						
					
						// The no-life views are static and non-null only while that screen exists,
						// so the UI update is skipped otherwise.
						if (NoLifeActivity.text != null&& NoLifeActivity.lifeImage != null&& NoLifeActivity.playBtn != null) {

							NoLifeActivity.lifeImage.setImageResource(R.drawable.lifes);
							NoLifeActivity.text.setVisibility(View.GONE);
							NoLifeActivity.playBtn.setVisibility(View.VISIBLE);
							NoLifeActivity.result_img .setImageResource(R.drawable.welldone1);
							
							
							setLifeImageSoon();
						}
						// Stopping the service runs onDestroy, which cancels countDownTimer.
						stopSelf();
					} else {
						
						countDownTimer = new MyCountDownTimer(GameConstants.startTime, interval);
						countDownTimer.start();
					}
					System.out.println("service onFinish " + preferences.getLong("timeforlife", TIME)+" lifes "+preferences.getInt("lifes", 0));
					
	
					System.out.println("life addeeeed " + life);
				} else {
					
				
				
					// Reached when life is already at or above the cap; GameConstants.lifes values
					// outside 1 to 5 leave the image unchanged.
					if (NoLifeActivity.text != null&& NoLifeActivity.lifeImage != null&& NoLifeActivity.playBtn != null) {
						switch (GameConstants.lifes) {
						case 1:

							NoLifeActivity.lifeImage.setImageResource(R.drawable.life1);

							break;
						case 2:

							NoLifeActivity.lifeImage.setImageResource(R.drawable.life2);

							break;
						case 3:

							NoLifeActivity.lifeImage.setImageResource(R.drawable.life3);

							break;
						case 4:

							NoLifeActivity.lifeImage.setImageResource(R.drawable.life4);

							break;
						case 5:

							NoLifeActivity.lifeImage.setImageResource(R.drawable.lifes);

							break;
						}
						NoLifeActivity.text.setVisibility(View.GONE);
						NoLifeActivity.playBtn.setVisibility(View.VISIBLE);
						
					}
					GameConstants.lifeEmpty = false;
					System.out.println("life on ! if(life<5) "+life);
					editor = preferences.edit();
					editor.putBoolean("lifeempty", false);
					editor.commit();
					System.out.println("i put false at life==5");
					life = 0;
					editor = preferences.edit();
					editor.putInt("locallife", life);
					editor.commit();
					editor = preferences.edit();
					editor.putLong("timeforlife", TIME);
					editor.commit();
					stopSelf();

				}
	
	 }else{
				System.out.println("Life is not empty");
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			
			// A refill made elsewhere is consumed here; since lifeEmpty is now false, the check
			// below cancels this timer on the same tick.
			if (GameConstants.isLifeRefilled) {
				GameConstants.isLifeRefilled = false;
				GameConstants.lifeEmpty = false;
				
				System.out.println("life on ! if(life<5) "+life);
				editor = preferences.edit();
				editor.putBoolean("lifeempty", false);
				editor.commit();
				System.out.println("i put false at life==5");
				life = 0;
				editor = preferences.edit();
				editor.putInt("locallife", life);
				editor.commit();
				editor = preferences.edit();
				editor.putLong("timeforlife", TIME);
				editor.commit();
				stopSelf();

			}

			
			if(GameConstants.lifeEmpty==true){
			String timeLeft = new SimpleDateFormat("mm:ss").format(new Date(
					millisUntilFinished));
			// Example: on the first tick with 20000 ms left, timeLeft is "00:20" and the next
			// change is set to "00:10".
			if (taken) {
				nextSmileyChange = new SimpleDateFormat("mm:ss").format(new Date(
						millisUntilFinished - (10000)));
				System.out.println("next<<<<<<<<<< " + nextSmileyChange + ">>>>>>>>>>>>>"
						+ timeLeft);
				taken = false;
			}
			// every ten seconds the smiley on the no-life screen changes
			if (nextSmileyChange.equalsIgnoreCase(timeLeft)) {
				 nextSmileyChange = new SimpleDateFormat("mm:ss").format(new Date(
						millisUntilFinished - (10000)));
				System.out.println("next<<<<<<<<<< " + nextSmileyChange + ">>>>>>>>>>>>>"
						+ timeLeft);
				NoLifeActivity.changeSmily();
			}


			
			// Minutes and seconds without zero padding, e.g. 75000 ms gives "1 : 15 ".
			String hms = String.format(
					"%d : %d ",
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millisUntilFinished)));
			
			// Remaining time is kept only in memory; a service restart reads "timeforlife"
			// instead.
			GameConstants.timer = millisUntilFinished;
			GameConstants.startTime = millisUntilFinished;
			// set text at side
			if (NoLifeActivity.text != null&& NoLifeActivity.lifeImage != null) {
				// With lifes = 2, the image alternates between life3 and life2 each second,
				// previewing the life being earned; a count of 5 matches no case.
				if(show){
				switch (GameConstants.lifes) {
				case 0:

					NoLifeActivity.lifeImage.setImageResource(R.drawable.life1);

					break;
				case 1:

					NoLifeActivity.lifeImage.setImageResource(R.drawable.life2);

					break;
				case 2:

					NoLifeActivity.lifeImage.setImageResource(R.drawable.life3);

					break;
				case 3:

					NoLifeActivity.lifeImage.setImageResource(R.drawable.life4);

					break;
				case 4:

					NoLifeActivity.lifeImage.setImageResource(R.drawable.lifes);

					break;
				}
				
				
				
				show = false;
				
				
				}else{
					
					switch (GameConstants.lifes) {
					case 0:

						NoLifeActivity.lifeImage.setImageResource(R.drawable.life0);

						break;
					case 1:

						NoLifeActivity.lifeImage.setImageResource(R.drawable.life1);

						break;
					case 2:

						NoLifeActivity.lifeImage.setImageResource(R.drawable.life2);

						break;
					case 3:

						NoLifeActivity.lifeImage.setImageResource(R.drawable.life3);

						break;
					case 4:

						NoLifeActivity.lifeImage.setImageResource(R.drawable.life4);

						break;
					}
					
					
					
					show = true;
					
				}
				NoLifeActivity.text.setText(hms);
				

					
				
			}
				
				
				System.out.println( timeLeft);
				
			}else{
				// Lives are no longer empty, so the timer is cancelled and its static reference
				// cleared to stop further ticks.
				System.out.println("got 55555555555555555555555555555555555");
				if(countDownTimer!=null)
					{
					countDownTimer.cancel();
					cancelThis();
					countDownTimer=null;
					System.out.println("made it nullllllllllllllllll");
					}
				
			}
		}
		

		/**
		 * Gives the enclosing code access to this timer's CountDownTimer.cancel.
		 */
		void cancelThis() {
			cancel();

		}
	}

	/**
	 * Holds two java.util.Timer objects; each start method schedules a task on its timer's own
	 * thread, first after 500 ms and then every 1000 ms.
	 */
	public class MyCountDownTimer2 {
		public Timer timerForLife = new Timer();
		public Timer timerForStopFromFB = new Timer();

		public void startMyTimer() {
			timerForLife.schedule(new TimerTask() {

				public void run() {

				}
			}, 500, 1000);
		}

		public void startMyTimerToTimerForStopFromFB() {
			timerForStopFromFB.schedule(new TimerTask() {

				public void run() {
					if (GameConstants.isLifeRefilled) {

					}
				}
			}, 500, 1000);
		}
	}

	/**
	 * START_STICKY lets the system recreate the service after it is killed; the countdown then
	 * starts again from the stored counters.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		preferences = getApplicationContext().getSharedPreferences("facebook",
				0);
		life = preferences.getInt("locallife", 0);
		GameConstants.startTime=preferences.getLong("timeforlife", TIME);
		
		System.out.println("service onStartCommand " + GameConstants.startTime);
		countDownTimer = new MyCountDownTimer(GameConstants.startTime, interval);
		countDownTimer.start();

		return START_STICKY;

	}

	/**
	 * Cancelling here halts ticking whenever a callback calls stopSelf.
	 */
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		if(countDownTimer!=null){
			countDownTimer.cancel();
		}
		
		System.out.println("service destroyed");

	}
	/**
	 * Started-only service; binding is not offered.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Refreshes the life image of the fragment for GameConstants.selectedLevel (1 to 9), only when
	 * that fragment's image view exists; other levels do nothing.
	 */
	public void setLifeImageSoon() {
		switch (GameConstants.selectedLevel) {

		case 1:
			if (LeveloneFragment.life_imgview != null) {
				LeveloneFragment.setLifeImage();
			}
			break;
		case 2:
			if (LevelTwoFragment.life_imgview != null) {
				LevelTwoFragment.setLifeImage();
			}
			break;
		case 3:
			if (LevelThreeFragment.life_imgview != null) {
				LevelThreeFragment.setLifeImage();
			}
			break;
		case 4:
			if (LevelFourFragment.life_imgview != null) {
				LevelFourFragment.setLifeImage();
			}
			break;
		case 5:
			if (LevelFiveFragment.life_imgview != null) {
				LevelFiveFragment.setLifeImage();
			}
			break;
		case 6:
			if (LevelSixFragment.life_imgview != null) {
				LevelSixFragment.setLifeImage();
			}
			break;
		case 7:
			if (LevelSevenFragment.life_imgview != null) {
				LevelSevenFragment.setLifeImage();
			}
			break;
		case 8:
			if (LevelEightFragment.life_imgview != null) {
				LevelEightFragment.setLifeImage();
			}
			break;
		case 9:
			if (LevelNineFragment.life_imgview != null) {
				LevelNineFragment.setLifeImage();
			}
			break;

		}

	}

}
