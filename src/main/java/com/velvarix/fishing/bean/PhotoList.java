/*
 * Holds the pictures value as one String rather than a collection, null until set.
 */
package com.velvarix.fishing.bean;

public class PhotoList  {
	
	private String pictures;

	public String getPictures() {
		return pictures;
	}

	public void setPictures(String pictures) {
		this.pictures = pictures;
	}
	

}
