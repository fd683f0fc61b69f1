// Stand-in for Facebook's GraphRequest: answers /me with the token's account {"id","name"}, and
// /me/friends and /me/taggable_friends with its friends as {"data":[{"id","name","picture"}]}.
// Any other path, or no token, gets an error (a null JSON object). Answers come on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a canned Graph answer from the request's token and path and hands it over later on the
 * main looper, without any network call.
 */
public class GraphRequest {

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	final AccessToken accessToken;
	final String graphPath;
	final Callback callback;

	/**
	 * The parameters and HTTP method are ignored, so a requested field list has no effect here,
	 * unlike the real SDK.
	 */
	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, "/me", null, HttpMethod.GET, new Callback() {
			public void onCompleted(GraphResponse response) {
				callback.onCompleted(response.getJSONObject(), response);
			}
		});
	}

	public void executeAsync() {
		final GraphResponse response = new GraphResponse(answer());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCompleted(response);
			}
		});
	}

	JSONObject answer() {
		if (accessToken == null) {
			return null;
		}
		Map<String, Object> json = new HashMap<String, Object>();
		if (graphPath.equals("/me")) {
			json.put("id", accessToken.userId);
			json.put("name", accessToken.name);
			return new JSONObject(json);
		}
		if (graphPath.equals("/me/friends") || graphPath.equals("/me/taggable_friends")) {
			List<Object> data = new ArrayList<Object>();
			for (int i = 0; i < accessToken.friends.length(); i++) {
				JSONObject friend = accessToken.friends.optJSONObject(i);
				Map<String, Object> url = new HashMap<String, Object>();
				url.put("url", "https://graph.facebook.com/" + friend.optString("id") + "/picture");
				Map<String, Object> picture = new HashMap<String, Object>();
				picture.put("data", url);
				Map<String, Object> entry = new HashMap<String, Object>();
				entry.put("id", friend.optString("id"));
				entry.put("name", friend.optString("name"));
				entry.put("picture", picture);
				data.add(entry);
			}
			json.put("data", data);
			return new JSONObject(json);
		}
		return null;
	}
}
