// Stand-in for the Firebase Realtime Database client, which is the game's server: one in-memory
// database per process, a tree of LinkedHashMaps with String, Boolean, Long and Double leaves.
// Listeners are answered on the main thread after the write that changed their data.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {

	// Something a listener registration does after every write: compare and answer if changed.
	interface Watch {
		void check();
	}

	static final FirebaseDatabase instance = new FirebaseDatabase();

	static Object root;
	// each listener's watch, in the order they were added
	static final Map<Object, Watch> watches = new LinkedHashMap<Object, Watch>();
	static int pushes;

	public static FirebaseDatabase getInstance() {
		return instance;
	}

	// For tests: drops all data and all listeners.
	public static void reset() {
		root = null;
		watches.clear();
	}

	public DatabaseReference getReference() {
		return new DatabaseReference("");
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(path);
	}

	static String[] keys(String path) {
		return path.isEmpty() ? new String[0] : path.split("/");
	}

	// A copy of the data at path, or null.
	static Object read(String path) {
		Object node = root;
		for (String key : keys(path)) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return copy(node);
	}

	static void write(String path, Object value) {
		root = put(root, keys(path), 0, toData(value));
		for (Watch watch : watches.values()) {
			watch.check();
		}
	}

	static void watch(Object listener, Watch watch) {
		watches.put(listener, watch);
		watch.check();
	}

	static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	// Returns node with value put under keys[i..]; a node left empty is removed.
	@SuppressWarnings("unchecked")
	static Object put(Object node, String[] keys, int i, Object value) {
		if (i == keys.length) {
			return value;
		}
		Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new LinkedHashMap<String, Object>();
		Object child = put(map.get(keys[i]), keys, i + 1, value);
		if (child == null) {
			map.remove(keys[i]);
		} else {
			map.put(keys[i], child);
		}
		return map.isEmpty() ? null : map;
	}

	static Object copy(Object node) {
		if (!(node instanceof Map)) {
			return node;
		}
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
			map.put((String) entry.getKey(), copy(entry.getValue()));
		}
		return map;
	}

	// A plain value as stored (whole numbers as Long, others as Double), or a bean as a map of its
	// declared fields.
	static Object toData(Object value) {
		if (value == null || value instanceof String || value instanceof Boolean) {
			return value;
		}
		if (value instanceof Float || value instanceof Double) {
			return ((Number) value).doubleValue();
		}
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		try {
			// Every declared field is written, private ones too; Firebase writes only public
			// fields and getters.
			for (Field field : value.getClass().getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
					continue;
				}
				field.setAccessible(true);
				Object fieldValue = toData(field.get(value));
				if (fieldValue != null) {
					map.put(field.getName(), fieldValue);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return map;
	}
}
