package com.qualafen.brainmemorymaster.models;

import android.graphics.Bitmap;

/**
 * A Facebook friend: id, name, picture address and, once downloaded, the picture.
 */
public class FriendListModel {
	/**
	 * FB_ID is the only public field. Each setter just stores its value, so image stays null until
	 * setImage.
	 */
	public String FB_ID;
	String name;
	String url;
	Bitmap image;

	public void setFB_ID(String FB_ID) {
		this.FB_ID = FB_ID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
}
