/*
 * Holds a user record as plain strings, filled by one of two constructors: one sets the profile
 * fields (device, online flag, picture, token, name, id), the other sets a high score and nine
 * per-level scores. Fields the chosen constructor does not set stay null until a setter fills
 * them. Every value, numbers included, is stored and returned as text with no parsing or checks.
 * The fields have package access, so classes in the same package can read or write them directly,
 * around the accessors.
 */
package com.qualafen.brainmemorymaster.models;

public class FLevelModel {
	/**
	 * Nine per-level scores as text, set only by the score constructor or the matching setters, so
	 * an object built with the profile constructor returns null from these getters.
	 */
	String scoreOfLevel1,scoreOfLevel2,scoreOfLevel3,scoreOfLevel4,
	scoreOfLevel5,scoreOfLevel6,scoreOfLevel7,scoreOfLevel8,scoreOfLevel9;
	String HighScore;
	String device;
	
	String profile_pic;
	String token;
	String username;
	String userid;
	
	/**
	 * Online flag kept as a String, not a boolean; its meaning rests on whatever callers write
	 * into it.
	 */
	String isOnline;
	
	
	
	/**
	 * Profile constructor; its argument order (device, isOnline, profile_pic, token, username,
	 * userid) is not the field order, so callers must pass values in exactly this sequence, and
	 * all score fields stay null.
	 */
	public FLevelModel(String device,String isOnline,String profile_pic,String token,String username,String userid){
		this.device=device;
		this.isOnline=isOnline;
		this.profile_pic=profile_pic;
		this.token=token;
		this.username=username;
		this.userid=userid;
	}
	
	/**
	 * Score constructor: the high score comes first, then levels 1 to 9 in order; all profile
	 * fields stay null.
	 */
	public FLevelModel(String HighScore,String scoreOfLevel1,String scoreOfLevel2,String scoreOfLevel3,
			String scoreOfLevel4,String scoreOfLevel5,String scoreOfLevel6,String scoreOfLevel7,
			String scoreOfLevel8,String scoreOfLevel9){
		this.HighScore=HighScore;
		this.scoreOfLevel1=scoreOfLevel1;
		this.scoreOfLevel2=scoreOfLevel2;
		this.scoreOfLevel3=scoreOfLevel3;
		this.scoreOfLevel4=scoreOfLevel4;
		this.scoreOfLevel5=scoreOfLevel5;
		this.scoreOfLevel6=scoreOfLevel6;
		this.scoreOfLevel7=scoreOfLevel7;
		this.scoreOfLevel8=scoreOfLevel8;
		this.scoreOfLevel9=scoreOfLevel9;
	}
	
	public String getDevice() {
		return device;
	}
	public void setDevice(String device) {
		this.device = device;
	}
	public String getIsOnline() {
		return isOnline;
	}
	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}
	public String getHighScore() {
		return HighScore;
	}
	/**
	 * The parameter differs from the field only by case, so the bare name already refers to the
	 * field and needs no this prefix.
	 */
	public void setHighScore(String highScore) {
		HighScore = highScore;
	}
	
	public String getScoreOfLevel1() {
		return scoreOfLevel1;
	}
	public void setScoreOfLevel1(String scoreOfLevel1) {
		this.scoreOfLevel1 = scoreOfLevel1;
	}
	public String getScoreOfLevel2() {
		return scoreOfLevel2;
	}
	public void setScoreOfLevel2(String scoreOfLevel2) {
		this.scoreOfLevel2 = scoreOfLevel2;
	}
	public String getScoreOfLevel3() {
		return scoreOfLevel3;
	}
	public void setScoreOfLevel3(String scoreOfLevel3) {
		this.scoreOfLevel3 = scoreOfLevel3;
	}
	public String getScoreOfLevel4() {
		return scoreOfLevel4;
	}
	public void setScoreOfLevel4(String scoreOfLevel4) {
		this.scoreOfLevel4 = scoreOfLevel4;
	}
	public String getScoreOfLevel5() {
		return scoreOfLevel5;
	}
	public void setScoreOfLevel5(String scoreOfLevel5) {
		this.scoreOfLevel5 = scoreOfLevel5;
	}
	public String getScoreOfLevel6() {
		return scoreOfLevel6;
	}
	public void setScoreOfLevel6(String scoreOfLevel6) {
		this.scoreOfLevel6 = scoreOfLevel6;
	}
	public String getScoreOfLevel7() {
		return scoreOfLevel7;
	}
	public void setScoreOfLevel7(String scoreOfLevel7) {
		this.scoreOfLevel7 = scoreOfLevel7;
	}
	public String getScoreOfLevel8() {
		return scoreOfLevel8;
	}
	public void setScoreOfLevel8(String scoreOfLevel8) {
		this.scoreOfLevel8 = scoreOfLevel8;
	}
	public String getScoreOfLevel9() {
		return scoreOfLevel9;
	}
	public void setScoreOfLevel9(String scoreOfLevel9) {
		this.scoreOfLevel9 = scoreOfLevel9;
	}

	public String getProfile_pic() {
		return profile_pic;
	}

	public void setProfile_pic(String profile_pic) {
		this.profile_pic = profile_pic;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
	
}
