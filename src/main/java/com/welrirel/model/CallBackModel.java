package com.welrirel.model;

/**
 * The navigation a push message or a page asks for: enumValue is the ordinal of the PageTarget to
 * open; -1, the default, names none.
 */
public class CallBackModel {

	private int enumValue = -1;

	public int getEnumValue() {
		return enumValue;
	}
}
