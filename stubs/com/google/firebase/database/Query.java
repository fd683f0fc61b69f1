// Stand-in for Firebase's Query: the children at a path, optionally only those whose child
// orderByChild(key) equals equalTo(value).
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class Query {

	final String path;
	final String orderKey;
	final String equalValue;

	Query(String path, String orderKey, String equalValue) {
		this.path = path;
		this.orderKey = orderKey;
		this.equalValue = equalValue;
	}

	/**
	 * Only sets the key for equalTo; children keep insertion order, where Firebase sorts them by
	 * this child.
	 */
	public Query orderByChild(String key) {
		return new Query(path, key, null);
	}

	public Query equalTo(String value) {
		return new Query(path, orderKey, value);
	}

	// Called with the current data, and again after each write that changes it.
	public ValueEventListener addValueEventListener(final ValueEventListener listener) {
		// Keyed by listener: adding it to a second query drops the first, which Firebase keeps.
		FirebaseDatabase.watch(listener, new FirebaseDatabase.Watch() {
			boolean answered;
			Object last;

			public void check() {
				Object now = orderKey == null ? FirebaseDatabase.read(path) : matching();
				if (answered && (now == null ? last == null : now.equals(last))) {
					return;
				}
				answered = true;
				last = now;
				final DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(path), now);
				FirebaseDatabase.post(new Runnable() {
					public void run() {
						listener.onDataChange(snapshot);
					}
				});
			}
		});
		return listener;
	}

	// onChildAdded for each matching child now and later, onChildChanged when one changes,
	// onChildRemoved when one goes or stops matching.
	public ChildEventListener addChildEventListener(final ChildEventListener listener) {
		FirebaseDatabase.watch(listener, new FirebaseDatabase.Watch() {
			Map<String, Object> last = new LinkedHashMap<String, Object>();

			public void check() {
				Map<String, Object> now = matching();
				String previous = null;
				for (Map.Entry<String, Object> entry : now.entrySet()) {
					final DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(path).child(entry.getKey()), entry.getValue());
					final String previousKey = previous;
					if (!last.containsKey(entry.getKey())) {
						FirebaseDatabase.post(new Runnable() {
							public void run() {
								listener.onChildAdded(snapshot, previousKey);
							}
						});
					} else if (!last.get(entry.getKey()).equals(entry.getValue())) {
						FirebaseDatabase.post(new Runnable() {
							public void run() {
								listener.onChildChanged(snapshot, previousKey);
							}
						});
					}
					previous = entry.getKey();
				}
				for (Map.Entry<String, Object> entry : last.entrySet()) {
					if (!now.containsKey(entry.getKey())) {
						final DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(path).child(entry.getKey()), entry.getValue());
						FirebaseDatabase.post(new Runnable() {
							public void run() {
								listener.onChildRemoved(snapshot);
							}
						});
					}
				}
				last = now;
			}
		});
		return listener;
	}

	// No more calls to the listener after the writes that come later.
	public void removeEventListener(ValueEventListener listener) {
		FirebaseDatabase.watches.remove(listener);
	}

	public void removeEventListener(ChildEventListener listener) {
		FirebaseDatabase.watches.remove(listener);
	}

	// The children at path that pass the filter, copied.
	Map<String, Object> matching() {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		Object node = FirebaseDatabase.read(path);
		if (!(node instanceof Map)) {
			return result;
		}
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
			Object child = entry.getValue();
			if (equalValue == null || (child instanceof Map && equalValue.equals(((Map<?, ?>) child).get(orderKey)))) {
				result.put((String) entry.getKey(), child);
			}
		}
		return result;
	}
}
