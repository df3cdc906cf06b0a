/*
 * Serializable carrier for the registration form's values, all strings, so they can travel as one
 * intent extra. UserMessageActivity fills every field and sends it under "register". Nothing is
 * validated here; company and sex hold "0" or "1" as set there.
 */
package com.nordatec.helptheuser.entity;

import java.io.Serializable;

public class RegisterEntity implements Serializable {

	private String company;// 机构用户
	private String mypassword;// 第一次密码
	/**
	 * Sent alongside mypassword, but only after UserMessageActivity has checked that the two are
	 * equal.
	 */
	private String myrelpassword;// 第二次密码
	private String mysign;// 昵称
	private String sex;// 性别
	private String mytel;// 手机号
	
	public String getMytel() {
		return mytel;
	}

	public void setMytel(String mytel) {
		this.mytel = mytel;
	}

	public String getMysign() {
		return mysign;
	}

	public void setMysign(String mysign) {
		this.mysign = mysign;
	}

	public String getMypassword() {
		return mypassword;
	}

	public void setMypassword(String mypassword) {
		this.mypassword = mypassword;
	}

	public String getMyrelpassword() {
		return myrelpassword;
	}

	public void setMyrelpassword(String myrelpassword) {
		this.myrelpassword = myrelpassword;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
