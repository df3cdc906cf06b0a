package com.nordatec.helptheuser.entity;

/**
 * The logged-in user as the server returns it; sysrolecfg is set only for lawyer accounts.
 */
public class User {
	private String userid;
	private String username;
	/**
	 * realname is the value the account screen edits as the nickname.
	 */
	private String realname;
	private String pic;
	private String sysrolecfg;

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getRealname() {
		return realname;
	}

	public String getPic() {
		return pic;
	}

	public String getSysrolecfg() {
		return sysrolecfg;
	}
}
