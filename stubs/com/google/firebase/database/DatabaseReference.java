// Stand-in for Firebase's DatabaseReference: a path in the in-memory database.
package com.google.firebase.database;

public class DatabaseReference extends Query {

	DatabaseReference(String path) {
		super(path, null, null);
	}

	public DatabaseReference child(String key) {
		return new DatabaseReference(path.isEmpty() ? key : path + "/" + key);
	}

	// A reference to a new child with a unique key; nothing is written yet.
	public DatabaseReference push() {
		FirebaseDatabase.pushes++;
		// The third push gives -push00000003; Firebase's push keys are 20 characters and
		// time-based.
		return child(String.format("-push%08d", FirebaseDatabase.pushes));
	}

	// Stores a plain value, or a bean's declared fields by name.
	public void setValue(Object value) {
		FirebaseDatabase.write(path, value);
	}
}
