// Stand-in for Firebase's DatabaseError; the in-memory database never cancels a listener.
package com.google.firebase.database;

public class DatabaseError {

	final String message;

	DatabaseError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
