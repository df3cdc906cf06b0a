package com.nordatec.helptheuser.entity;

/**
 * The SMS code the server sent.
 */
public class CodeEntity {
	/**
	 * There is no setter, so the field is filled only by reflection.
	 */
	private String code;

	public String getCode() {
		return code;
	}
}
