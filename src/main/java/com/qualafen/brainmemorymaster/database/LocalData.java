package com.qualafen.brainmemorymaster.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Local store of the best score of each user on each level, one row per user and level.
 * Rows played before a login belong to "NEW_USER_ID" until updateModel hands them over.
 */
public class LocalData {
	static final String DATABASE_NAME = "brainmemorymaster.db";
	static final String TABLE_NAME = "userscores";

	SQLiteDatabase db;

	public LocalData(Context context) {
		// Creates the file if it is missing; CreateTable must run before the first query.
		db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
	}

	public void CreateTable() {
		// No key or unique constraint: one row per user and level holds only while callers update
		// existing rows instead of adding new ones.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
				+ " (userid TEXT, username TEXT, level INTEGER, score INTEGER)");
		System.out.println("LocalData table ready");
	}

	/**
	 * All rows of the user, by level.
	 */
	public ArrayList<ModelUserDatas> getUserData(String userid) {
		ArrayList<ModelUserDatas> list = new ArrayList<ModelUserDatas>();
		Cursor cursor = db.query(TABLE_NAME, null, "userid = ?",
				new String[] { userid }, null, null, "level");
		while (cursor.moveToNext()) {
			list.add(readModel(cursor));
		}
		cursor.close();
		return list;
	}

	/**
	 * The user's row for that level, or null when the level was never scored.
	 */
	public ModelUserDatas getUserData(String userid, int level) {
		ModelUserDatas model = null;
		Cursor cursor = db.query(TABLE_NAME, null, "userid = ? AND level = ?",
				new String[] { userid, String.valueOf(level) }, null, null, null);
		// Only the first matching row is read.
		if (cursor.moveToFirst()) {
			model = readModel(cursor);
		}
		cursor.close();
		return model;
	}

	public void addLevelScore(ModelUserDatas model) {
		ContentValues values = new ContentValues();
		values.put("userid", model.getUserid());
		values.put("username", model.getUsername());
		values.put("level", model.getLevel());
		values.put("score", model.getScore());
		db.insert(TABLE_NAME, null, values);
		System.out.println("LocalData added level " + model.getLevel() + " score " + model.getScore());
	}

	/**
	 * Sets the score of the model's user on the model's level.
	 */
	public void updateUserLevelScore(ModelUserDatas model) {
		ContentValues values = new ContentValues();
		values.put("score", model.getScore());
		// With no row for that user and level nothing changes, and no row is added.
		db.update(TABLE_NAME, values, "userid = ? AND level = ?",
				new String[] { model.getUserid(), String.valueOf(model.getLevel()) });
		System.out.println("LocalData updated level " + model.getLevel() + " score " + model.getScore());
	}

	/**
	 * The row of the model's level still kept under "NEW_USER_ID" now belongs to the model's user.
	 */
	public void updateModel(ModelUserDatas model) {
		ContentValues values = new ContentValues();
		values.put("userid", model.getUserid());
		values.put("username", model.getUsername());
		// Only this level's row moves; other NEW_USER_ID rows stay.
		db.update(TABLE_NAME, values, "userid = ? AND level = ?",
				new String[] { "NEW_USER_ID", String.valueOf(model.getLevel()) });
		System.out.println("LocalData level " + model.getLevel() + " moved to " + model.getUserid());
	}

	private ModelUserDatas readModel(Cursor cursor) {
		ModelUserDatas model = new ModelUserDatas();
		// Column names must match those in CreateTable; an unknown name gives index -1.
		model.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
		model.setUsername(cursor.getString(cursor.getColumnIndex("username")));
		model.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
		model.setScore(cursor.getInt(cursor.getColumnIndex("score")));
		return model;
	}
}
