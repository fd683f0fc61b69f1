/*
 * Handles taps on the broadcast-based push notifications. When the intent's action is accepted, it
 * stores the push JSON and a flag in static GameConstants fields, then starts SplashActivity in a
 * new task so the app can act on that data when it opens.
 */
package com.qualafen.brainmemorymaster.push_recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualafen.brainmemorymaster.SplashActivity;
import com.qualafen.brainmemorymaster.utils.GameConstants;

public class NotificationClickReciever extends BroadcastReceiver {
    final String notificationAction = "notification";
    final String jsondata = "jsondata";

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("++++++++++++++++++++++++++++++++++ NotificationClickReciever +++++++++++++++++++");
        // contains is called on the constant, so this accepts "notification" itself or any
        // substring of it, even an empty one; a null action throws.
        if (notificationAction.contains(intent.getAction())) {
            GameConstants.notificationActionNeeded = true;
            GameConstants.notificationJsonData = intent.getStringExtra(jsondata);
            System.out.println("+++++++++ jsondata " + GameConstants.notificationJsonData + " +++++++++");
            System.out.println("GameConstants.notificationActionNeeded = " + GameConstants.notificationActionNeeded);
            setAppLaunchingType(context);
        }
    }

    private void setAppLaunchingType(Context context){
        Intent intent = new Intent(context, SplashActivity.class);
        String pck = "com.qualafen.brainmemorymaster";
        String cls = "com.qualafen.brainmemorymaster.SplashActivity";
        intent.setClassName(pck, cls);
        // set the flag to start a new activity
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
