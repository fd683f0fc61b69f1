// Stand-in for Parse's ParseObject, Parse being a backend server: saving keeps a copy in this
// process's memory, where ParseQuery finds it. Callbacks come on the main thread.
package com.parse;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParseObject {

	// Every object saved in this process, by objectId, as it was saved.
	static final Map<String, ParseObject> saved = new LinkedHashMap<String, ParseObject>();

	final String className;
	String objectId;
	final Map<String, Object> data = new LinkedHashMap<String, Object>();

	public ParseObject(String className) {
		this.className = className;
	}

	public void put(String key, Object value) {
		data.put(key, value);
	}

	public int getInt(String key) {
		Object value = data.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getObjectId() {
		return objectId;
	}

	public void saveInBackground() {
		save();
	}

	public void saveInBackground(final SaveCallback callback) {
		save();
		post(new Runnable() {
			public void run() {
				// Never fails here.
				callback.done(null);
			}
		});
	}

	void save() {
		if (objectId == null) {
			// Sequential ids (third save gives obj0000003), unlike Parse's random ones.
			objectId = String.format("obj%07d", saved.size() + 1);
		}
		saved.put(objectId, copy());
	}

	ParseObject copy() {
		ParseObject object = new ParseObject(className);
		object.objectId = objectId;
		object.data.putAll(data);
		return object;
	}

	static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
