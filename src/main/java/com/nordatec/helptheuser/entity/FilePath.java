package com.nordatec.helptheuser.entity;

/**
 * The server path of one uploaded file.
 */
public class FilePath {
	/**
	 * There is no setter; the value is a server path such as one under "/upload/".
	 */
	private String path;

	public String getPath() {
		return path;
	}
}
