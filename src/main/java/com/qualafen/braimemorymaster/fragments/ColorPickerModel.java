package com.qualafen.braimemorymaster.fragments;

/**
 * A colour name and its colour code, as shown in the colour levels.
 */
public class ColorPickerModel {
	String cName;
	int cCode;

	/**
	 * The no-argument form leaves cName null and cCode 0, and only the code has a setter.
	 */
	public ColorPickerModel() {

	}

	public ColorPickerModel(String cName, int cCode) {
		this.cName = cName;
		this.cCode = cCode;
	}

	public String getcName() {
		return cName;
	}

	public int getcCode() {
		return cCode;
	}

	public void setcCode(int cCode) {
		this.cCode = cCode;
	}
}
