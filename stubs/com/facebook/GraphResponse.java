// Stand-in for Facebook's GraphResponse: the JSON answer to a GraphRequest, or null for an error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

	final JSONObject json;

	GraphResponse(JSONObject json) {
		this.json = json;
	}

	public JSONObject getJSONObject() {
		return json;
	}

	@Override
	public String toString() {
		return "{Response: " + json + "}";
	}
}
