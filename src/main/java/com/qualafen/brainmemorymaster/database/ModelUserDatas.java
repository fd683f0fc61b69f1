package com.qualafen.brainmemorymaster.database;

/**
 * One player's score on one level, stored locally and in the online "users" list. The online
 * database fills it by field name, so the field names must not change.
 */
public class ModelUserDatas {
	private String userid;
	private String username;
	private int level;
	private int score;
	/**
	 * No setter here: fcmtoken stays null unless the online database fills the field by name.
	 */
	private String fcmtoken;

	/**
	 * Leaves the strings null and level and score at 0.
	 */
	public ModelUserDatas() {

	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getFcmtoken() {
		return fcmtoken;
	}
}
