// Stand-in for Facebook's LoginManager, a sign-in service: signed out unless a test signs an
// account in with signIn. A log-in answers on the main thread, after the call, the callback
// registered last: onSuccess with the account's token and every requested permission granted, or
// onCancel when no account is signed in.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONArray;

import java.util.Collection;
import java.util.LinkedHashSet;

public class LoginManager {

	static final LoginManager instance = new LoginManager();

	FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	// For tests: signs in an account; friends holds {"id","name"} objects.
	public static void signIn(String userId, String name, JSONArray friends) {
		AccessToken.setCurrentAccessToken(new AccessToken(userId, name, friends));
	}

	// For tests: signs the account out.
	public static void signOut() {
		AccessToken.setCurrentAccessToken(null);
	}

	/**
	 * callbackManager is ignored and only the last callback is kept; Facebook's registers the
	 * callback with that manager.
	 */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		logIn(permissions);
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		logIn(permissions);
	}

	public void logOut() {
		signOut();
	}

	void logIn(Collection<String> permissions) {
		final AccessToken accessToken = AccessToken.getCurrentAccessToken();
		final LoginResult result = new LoginResult(accessToken, new LinkedHashSet<String>(permissions));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (accessToken == null) {
					callback.onCancel();
				} else {
					callback.onSuccess(result);
				}
			}
		});
	}
}
