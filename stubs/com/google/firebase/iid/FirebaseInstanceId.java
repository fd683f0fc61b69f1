// Stand-in for Firebase's instance id: there is no push registration here, so there is no token.
package com.google.firebase.iid;

public class FirebaseInstanceId {

	public static FirebaseInstanceId getInstance() {
		return new FirebaseInstanceId();
	}

	public String getToken() {
		// Always null here, unlike Firebase, which returns a token once registered.
		return null;
	}
}
