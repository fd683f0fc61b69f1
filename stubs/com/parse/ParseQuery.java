// Stand-in for Parse's ParseQuery: finds, among the objects saved in this process, those of one
// class whose keys equal the given values. Answers come on the main thread.
package com.parse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Matches saved objects of one class against every whereEqualTo pair, searching synchronously on
 * the calling thread and only posting the callback to the main thread, whereas Parse queries its
 * server in the background.
 */
public class ParseQuery<T extends ParseObject> {

	final String className;
	final Map<String, Object> equal = new LinkedHashMap<String, Object>();

	ParseQuery(String className) {
		this.className = className;
	}

	public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
		return new ParseQuery<T>(className);
	}

	public ParseQuery<T> whereEqualTo(String key, Object value) {
		equal.put(key, value);
		return this;
	}

	@SuppressWarnings("unchecked")
	public void findInBackground(final FindCallback<T> callback) {
		final List<T> found = new ArrayList<T>();
		for (ParseObject object : ParseObject.saved.values()) {
			if (object.className.equals(className) && matches(object)) {
				found.add((T) object.copy());
			}
		}
		ParseObject.post(new Runnable() {
			public void run() {
				callback.done(found, null);
			}
		});
	}

	@SuppressWarnings("unchecked")
	public void getInBackground(String objectId, final GetCallback<T> callback) {
		ParseObject object = ParseObject.saved.get(objectId);
		final T found = object != null && object.className.equals(className) ? (T) object.copy() : null;
		final ParseException e = found == null ? new ParseException("no results found for query") : null;
		ParseObject.post(new Runnable() {
			public void run() {
				callback.done(found, e);
			}
		});
	}

	boolean matches(ParseObject object) {
		for (Map.Entry<String, Object> entry : equal.entrySet()) {
			if (!entry.getValue().equals(object.data.get(entry.getKey()))) {
				return false;
			}
		}
		return true;
	}
}
