/*
 * Turns an incoming push broadcast into a system notification. onReceive parses the JSON under the
 * com.parse.Data extra, picks ticker, title, text and tap action from its type field, then posts
 * the notification with the launcher icon and the default notification sound. A "beat" push opens
 * SplashActivity with the JSON, "update" opens the app's store page, and every other type sends
 * the JSON to NotificationClickReciever when tapped. The "notificationIds" preferences keep the
 * next id for beats, so beats stack while each other type reuses one fixed id and replaces its
 * previous notification.
 */
package com.qualafen.brainmemorymaster.push_recievers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.qualafen.brainmemorymaster.R;
import com.qualafen.brainmemorymaster.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BrainMemoryMasterReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Mode 0 is private, and the stored counter survives across pushes and process
            // restarts.
            SharedPreferences notificationIds = context.getSharedPreferences("notificationIds", 0);
            // Defaults to 1 when no id has been saved yet.
            int notificationId = notificationIds.getInt("id", 1);
            System.out.println("recieved notification on Brain Memory MasterReceiver");
            // Malformed JSON, or any key read below with getString that is absent, throws
            // JSONException; the catch at the end then logs it, so nothing is posted and the
            // counter is left as it was.
            JSONObject json = new JSONObject(intent.getExtras().getString("com.parse.Data"));
            System.out.println("push Response " + json.toString());
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context);
            // Tapping dismisses the notification; only the contest case turns this back off.
            mBuilder.setAutoCancel(true);
            Intent resultIntent;
            PendingIntent resultPendingIntent;
            String msgType = json.getString("type");
            System.out.println(json.toString());
            // A String switch compares with equals, so the type must match exactly, case included;
            // any other value goes to default.
            switch (msgType) {
                case "beat":
                    resultIntent = new Intent(context, SplashActivity.class);
                    resultIntent.setAction("notification");
                    mBuilder.setTicker(json.getString("friendName") + " Beat You");
                    mBuilder.setContentTitle(json.getString("friendName"));
                    // For friendName X, level 3 and score 120, the ticker reads "X Beat You", the
                    // title "X", the text " Beat you on Level 3" with its leading space, and the
                    // subtext "With score : 120".
                    mBuilder.setContentText(" Beat you on Level " + json.getString("level"));
                    mBuilder.setSubText("With score : " + json.getString("score"));
                    resultIntent.putExtra("jsondata", json.toString());
                    // The notification's id is the request code, so each "beat" tap has its own
                    // PendingIntent and opens the app with that push's data.
                    resultPendingIntent =
                            PendingIntent.getActivity(
                                    context,
                                    notificationId,
                                    resultIntent,
                                    0
                            );
                    break;
                case "update":
                    // Fixed id, so a newer update notification replaces an older one instead of
                    // stacking.
                    notificationId = 1000;
                    final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
                    System.out.println("appPackageName  == " + appPackageName);
                    // Builds the store link from the running app's own package name rather than a
                    // hard-coded one.
                    resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    mBuilder.setTicker("Update Available!");
                    mBuilder.setContentTitle("Update Available!");
                    mBuilder.setContentText(json.getString("message"));
                    resultPendingIntent =
                            PendingIntent.getActivity(
                                    context,
                                    0,
                                    resultIntent,
                                    0
                            );
                    break;
                case "contest":
                    notificationId = 1002;
                    // The tap is delivered as a broadcast to NotificationClickReciever, carrying
                    // the push JSON and the action that receiver checks for.
                    resultIntent = new Intent(context, NotificationClickReciever.class);
                    resultIntent.setAction("notification");
                    mBuilder.setTicker("Join Contest");
                    mBuilder.setContentTitle("Join Contest");
                    mBuilder.setContentText(json.getString("message"));
                    // Contest notifications stay in the tray after a tap, unlike every other type.
                    mBuilder.setAutoCancel(false);
                    resultIntent.putExtra("jsondata", json.toString());
                    resultPendingIntent =
                            PendingIntent.getBroadcast(
                                    context,
                                    notificationId,
                                    resultIntent,
                                    0
                            );
                    break;
                case "general":
                    // Same receiver and text layout as the default case, but a separate id (1003
                    // versus 1004), so each keeps its own notification slot and PendingIntent
                    // request code.
                    notificationId = 1003;
                    resultIntent = new Intent(context, NotificationClickReciever.class);
                    resultIntent.setAction("notification");
                    mBuilder.setTicker("Brain Memory Master");
                    mBuilder.setContentTitle("Brain Memory Master");
                    mBuilder.setContentText(json.getString("message"));
                    resultIntent.putExtra("jsondata", json.toString());
                    resultPendingIntent =
                            PendingIntent.getBroadcast(
                                    context,
                                    notificationId,
                                    resultIntent,
                                    0
                            );
                    break;
                default:
                    notificationId = 1004;
                    resultIntent = new Intent(context, NotificationClickReciever.class);
                    resultIntent.setAction("notification");
                    mBuilder.setTicker("Brain Memory Master");
                    mBuilder.setContentTitle("Brain Memory Master");
                    mBuilder.setContentText(json.getString("message"));
                    resultIntent.putExtra("jsondata", json.toString());
                    resultPendingIntent =
                            PendingIntent.getBroadcast(
                                    context,
                                    notificationId,
                                    resultIntent,
                                    0
                            );
                    break;
            }
            // Set after the switch, so every type gets the same icons, sound and content-intent
            // handling.
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_launcher));
            mBuilder.setSmallIcon(R.drawable.ic_launcher);
            // Every branch, default included, assigns resultPendingIntent, which is why it can be
            // used here without an initial value.
            mBuilder.setContentIntent(resultPendingIntent);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mBuilder.setSound(alarmSound);
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // notificationId is a unique int for each notification that you must define
            mNotificationManager.notify(notificationId, mBuilder.build());
            SharedPreferences.Editor editor = notificationIds.edit();
            // Only a "beat" takes its id from the counter, so only a "beat" moves it on: the
            // fixed ids of the other types never reach it.
            if (msgType.equals("beat")) {
                // For example, a beat posted with id 5 stores 6, so the next beat gets its own
                // slot.
                editor.putInt("id", notificationId + 1);
            }
            // commit writes synchronously; for non-beat types the editor holds no changes, so the
            // stored counter stays the same.
            editor.commit();
        } catch (JSONException jsonException) {
            System.out.println("Recieved jsonException = " + jsonException);
        }
    }
}
