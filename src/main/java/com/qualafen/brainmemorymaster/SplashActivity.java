/*
 * On launch, loads the saved life-empty flag into GameConstants, then takes one of two paths. If
 * GameConstants marks a pending notification, it parses the stored JSON, shows a popup for the
 * "contest" or "general" types, and clears the pending state. Otherwise, an EXIT extra finishes
 * the activity and kills the process, and without it HomeActivity starts after three seconds. The
 * popup reaches the screen in steps: a one-second Timer, then runOnUiThread, then a post to the
 * activity's Handler.
 */
package com.qualafen.brainmemorymaster;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.appnextsdk.AppnextTrack;
import com.qualafen.brainmemorymaster.utils.GameConstants;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

	/**
	 * Built during field initialisation on the thread that creates the activity, so runnables
	 * posted to it run on the main thread.
	 */
	Handler	handler = new Handler();
	SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.splash_activity);
    	AppnextTrack.track(this); 
		preferences=getApplicationContext().getSharedPreferences("facebook", 0);
		// Defaults to false when the key has never been saved.
		GameConstants.lifeEmpty = preferences.getBoolean("lifeempty", false);
		
		System.out.println("GameConstants.lifeEmpty    "+(!GameConstants.lifeEmpty));

		boolean notification=GameConstants.notificationActionNeeded;
		if(notification){
			String jsondata= GameConstants.notificationJsonData;
			System.out.println("+++++++++ jsondata "+jsondata+" +++++++++");

			PushPopupSetup(jsondata);
			// GameConstants fields are static, so clearing them keeps a later launch of this
			// activity from showing the same popup again.
			GameConstants.notificationActionNeeded=false;
			GameConstants.notificationJsonData=null;
		}
		
		else{

		// finish alone would leave the process alive, so the process is killed right after it.
		if(getIntent().getBooleanExtra("EXIT", false))
		{
			Log.e("SPLASH", "FINISHING");
		    finish();
		    android.os.Process.killProcess(android.os.Process.myPid());
		    
		}
		else
		{
			// 3000 ms splash delay; finish() afterwards takes the splash off the back stack.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					startActivity(new Intent(SplashActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
					finish();
				}
				
			}, 3000);
		}
		
		System.out.println("No notification ");
	}	
	}
	/**
	 * A parse failure or a missing "type" key is only printed and returns silently; types other
	 * than "contest" and "general" are logged but show nothing.
	 */
	private void PushPopupSetup(String jsondata) {
		JSONObject jsonData = null;
		try {
			jsonData = new JSONObject(jsondata);

		} catch (JSONException e) {
			e.printStackTrace();
		} 
		// Still null here only when the JSONObject constructor threw.
		if (jsonData == null) {
			return;
		}
		try {
			String messageType = jsonData.getString("type");
			System.out.println("Message Type "+messageType);
			switch (messageType) {
			case "contest":
				showPushPopup(jsonData);
				break;
			case "general":
				showPushPopup(jsonData);
				break;
			default :
				System.out.println("Another type");
				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	Dialog pushDialog;
	private void showPushPopup(final JSONObject jsonData) {
		// The TimerTask runs on the Timer's background thread, so all dialog work is handed to the
		// UI thread below; the delay is 1 * 1000 = 1000 ms.
		final Timer t = new Timer();
		t.schedule(new TimerTask() {
			public void run() {
				// the popup is the timer's only task
				t.cancel();
				runOnUiThread(new Runnable() {
					public void run() {
						handler.post(new Runnable() {
							public void run() {
								pushDialog = new Dialog(SplashActivity.this);
								pushDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								pushDialog.setContentView(R.layout.game_notification_layout);

								WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
								Window window = pushDialog.getWindow();
								// Copies the window's current attributes first, so that only width
								// (full screen) and height (fit content) change.
								lp.copyFrom(window.getAttributes());
								lp.width = WindowManager.LayoutParams.MATCH_PARENT;
								lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
								window.setAttributes(lp);
								ImageView imgClose = (ImageView) pushDialog.findViewById(R.id.imageView2close);
								Button continueButton = (Button) pushDialog.findViewById(R.id.buttonContinue);
								TextView	textViewmessage;
								TextView	textViewUrl;
								textViewmessage = (TextView) pushDialog.findViewById(R.id.textView1pushDiscription);
								textViewUrl = (TextView) pushDialog.findViewById(R.id.textView1url);

								imgClose.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										pushDialog.dismiss();




									}
								});
								try {
									// getString throws if "message" is absent; the catch below
									// then skips show(), and no popup appears.
									final String messageDescription= jsonData.getString("message");
									// With no "url", Continue only closes the popup.
									final String url = jsonData.optString("url", null);
									if(url==null){
										continueButton.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												pushDialog.dismiss();




											}
										});
									}else{
										textViewUrl.setText(url);
										continueButton.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												// The url string is opened as-is with ACTION_VIEW;
												// if no app handles it, the exception is caught and
												// the dialog still closes.
												Intent intent1 = new Intent(Intent.ACTION_VIEW);
												intent1.setData(Uri.parse(url));
												try {
													SplashActivity.this.startActivity(intent1);
												} catch (ActivityNotFoundException e) {
													System.out.println("No app opens url = "+e);
												}
												pushDialog.dismiss();

											}
										});
									}	
									textViewmessage.setText(messageDescription);
									// A transparent window background lets only the layout's own
									// drawing show around the content.
									pushDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
									pushDialog.show();

								} catch (JSONException e) {
									System.out.println("Error In json = "+e);
								}
							}
						});
					}
				});
			}
		}, 1 * 1000);

	}

}
