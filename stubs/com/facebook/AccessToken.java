// Stand-in for Facebook's AccessToken: the token of the account signed in with
// LoginManager.signIn, carrying that account's name and friends for GraphRequest to answer with.
package com.facebook;

import org.json.JSONArray;

public class AccessToken {

	static AccessToken current;

	final String userId;
	final String name;
	final JSONArray friends;

	public AccessToken(String userId, String name, JSONArray friends) {
		this.userId = userId;
		this.name = name;
		this.friends = friends;
	}

	public String getUserId() {
		return userId;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		current = accessToken;
	}
}
