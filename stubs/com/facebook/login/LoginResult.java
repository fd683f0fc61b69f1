// Stand-in for Facebook's LoginResult: the signed-in account's token and the permissions granted.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public class LoginResult {

	final AccessToken accessToken;
	final Set<String> recentlyGrantedPermissions;

	LoginResult(AccessToken accessToken, Set<String> recentlyGrantedPermissions) {
		this.accessToken = accessToken;
		this.recentlyGrantedPermissions = recentlyGrantedPermissions;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public Set<String> getRecentlyGrantedPermissions() {
		return recentlyGrantedPermissions;
	}
}
