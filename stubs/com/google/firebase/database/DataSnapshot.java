// Stand-in for Firebase's DataSnapshot: a copy of the data at one path when it was read.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

	final DatabaseReference ref;
	final Object value;

	DataSnapshot(DatabaseReference ref, Object value) {
		this.ref = ref;
		this.value = value;
	}

	public Iterable<DataSnapshot> getChildren() {
		List<DataSnapshot> children = new ArrayList<DataSnapshot>();
		if (value instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				children.add(new DataSnapshot(ref.child((String) entry.getKey()), entry.getValue()));
			}
		}
		return children;
	}

	public long getChildrenCount() {
		return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
	}

	public DatabaseReference getRef() {
		return ref;
	}

	// The stored value; a stored map becomes a bean of that class, made with its no-arg
	// constructor and filled field by field.
	@SuppressWarnings("unchecked")
	public <T> T getValue(Class<T> type) {
		try {
			return (T) fromData(value, type);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static Object fromData(Object value, Class<?> type) throws ReflectiveOperationException {
		// whole numbers are stored as Long; the game's beans hold ints
		if (value instanceof Number && (type == int.class || type == Integer.class)) {
			return ((Number) value).intValue();
		}
		if (!(value instanceof Map) || type.isInstance(value)) {
			return value;
		}
		Map<?, ?> map = (Map<?, ?>) value;
		Constructor<?> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		Object bean = constructor.newInstance();
		// Every declared field is filled, private ones too; Firebase maps only public fields and
		// setters.
		for (Field field : type.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) || !map.containsKey(field.getName())) {
				continue;
			}
			field.setAccessible(true);
			field.set(bean, fromData(map.get(field.getName()), field.getType()));
		}
		return bean;
	}

	@Override
	public String toString() {
		return "DataSnapshot { path = /" + ref.path + ", value = " + value + " }";
	}
}
