/*
 * Sends Parse push broadcasts to the app and checks the notifications it posts and what tapping
 * one does. push broadcasts a payload, idles the looper and returns every notification posted so
 * far, so later calls also see earlier ones; texted picks one by its body text. A payload that is
 * not valid JSON, or has no type, must post nothing.
 */
package com.qualafen.brainmemorymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.qualafen.brainmemorymaster.utils.GameConstants;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	Application app;

	@Before
	public void setUp() {
		TestState.reset();
		app = RuntimeEnvironment.getApplication();
	}

	private List<Notification> push(String json) {
		app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").putExtra("com.parse.Data", json));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private Notification texted(List<Notification> all, String text) {
		for (Notification n : all) {
			// Notifications are matched by body text, as the types put different content in it.
			if (text.equals(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())) {
				return n;
			}
		}
		throw new AssertionError("no notification " + text);
	}

	private String title(Notification n) {
		return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	@Test
	public void pushesPostNotificationsAndATapOpensTheSplash() throws Exception {
		// The first payload is missing its closing brace.
		assertTrue(push("{\"type\":\"beat\"").isEmpty());
		assertTrue(push("{\"message\":\"no type\"}").isEmpty());
		// a contest before the beat: the beat's id must not be the general's fixed one
		push("{\"type\":\"contest\",\"message\":\"Join now\"}");
		push("{\"type\":\"beat\",\"friendName\":\"Ann\",\"level\":3,\"score\":120}");
		push("{\"type\":\"update\",\"message\":\"New levels\"}");
		List<Notification> all = push("{\"type\":\"general\",\"message\":\"Hello\"}");
		// Four types give four notifications, so none replaced another.
		assertEquals(4, all.size());
		assertEquals("Ann", title(texted(all, " Beat you on Level 3")));
		assertEquals("Update Available!", title(texted(all, "New levels")));
		assertEquals("Join Contest", title(texted(all, "Join now")));
		Notification general = texted(all, "Hello");

		// Tapping the general notification stores its JSON in GameConstants and opens
		// SplashActivity.
		general.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(GameConstants.notificationActionNeeded);
		assertEquals("{\"type\":\"general\",\"message\":\"Hello\"}", GameConstants.notificationJsonData);
		assertEquals(SplashActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// a newer beat opens the app with its own push's data
		Notification bob = texted(push("{\"type\":\"beat\",\"friendName\":\"Bob\",\"level\":4,\"score\":90}"), " Beat you on Level 4");
		bob.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("jsondata").contains("Bob"));
	}
}
