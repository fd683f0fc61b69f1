// Stand-in for Firebase's ValueEventListener: told the data at a path, and again after each change.
package com.google.firebase.database;

public interface ValueEventListener {

	void onDataChange(DataSnapshot snapshot);

	void onCancelled(DatabaseError error);
}
