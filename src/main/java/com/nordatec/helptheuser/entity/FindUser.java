/*
 * Plain holder of a user's profile, all fields as strings, filled by deserialization and read
 * through getters only.
 */
package com.nordatec.helptheuser.entity;

/**
 * A user's full profile from findUsercfg.
 */
public class FindUser {
	private String username;
	private String password;
	private String realname;
	/**
	 * This is text, not an enum: the account screen test expects "0" here after woman is chosen.
	 */
	private String sex;
	private String companyFlag;
	private String pic;
	private String speciality;
	private String workYears;

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getRealname() {
		return realname;
	}

	public String getSex() {
		return sex;
	}

	public String getCompanyFlag() {
		return companyFlag;
	}

	public String getPic() {
		return pic;
	}

	public String getSpeciality() {
		return speciality;
	}

	public String getWorkYears() {
		return workYears;
	}
}
