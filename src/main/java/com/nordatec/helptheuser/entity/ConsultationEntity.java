/*
 * Serializable holder for one consultation request. It carries the request's id, name, remark, add
 * time, solve flag, status and refuse text, and the requesting user's id, name, real name, phone,
 * picture and card id. It also holds the solving user's id, name, real name, picture and phone,
 * plus a file count. Every field is private with a plain getter and setter. All fields except
 * file_num are strings, and nothing is parsed or checked here.
 */
package com.nordatec.helptheuser.entity;

import java.io.Serializable;

public class ConsultationEntity implements Serializable {
	private String requirement_id;
	private String requirement_name;
	/**
	 * solve_flag and status are plain strings, and no set of allowed values is enforced by this
	 * class.
	 */
	private String solve_flag;
	private String add_time;
	/**
	 * The upper-case name is kept as is; setUSERID assigns it without "this." because its
	 * parameter is spelled uSERID.
	 */
	private String USERID;
	private String pic;
	private String username;
	private String tel;
	private String realname;
	private String solve_userid;
	private String solve_username;
	private String solve_realname;
	private String solve_pic;
	private String solve_tel;
	private String status;
	private String refuse;
	private String cardid;
	private String requirement_remark;
	/**
	 * An int, unlike the other fields, so it reads as 0 rather than null when never set.
	 */
	private int file_num;
	
	
	
	public int getFile_num() {
		return file_num;
	}

	public void setFile_num(int file_num) {
		this.file_num = file_num;
	}

	public String getCardid() {
		return cardid;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public String getRefuse() {
		return refuse;
	}

	public void setRefuse(String refuse) {
		this.refuse = refuse;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRequirement_name() {
		return requirement_name;
	}

	public void setRequirement_name(String requirement_name) {
		this.requirement_name = requirement_name;
	} 

	public String getSolve_pic() {
		return solve_pic;
	}

	public void setSolve_pic(String solve_pic) {
		this.solve_pic = solve_pic;
	}

	public String getSolve_username() {
		return solve_username;
	}

	public void setSolve_username(String solve_username) {
		this.solve_username = solve_username;
	}

	public String getSolve_userid() {
		return solve_userid;
	}

	public void setSolve_userid(String solve_userid) {
		this.solve_userid = solve_userid;
	}

	public String getSolve_tel() {
		return solve_tel;
	}

	public void setSolve_tel(String solve_tel) {
		this.solve_tel = solve_tel;
	}

	public String getSolve_realname() {
		return solve_realname;
	}

	public void setSolve_realname(String solve_realname) {
		this.solve_realname = solve_realname;
	}

	public String getRequirement_id() {
		return requirement_id;
	}

	public void setRequirement_id(String requirement_id) {
		this.requirement_id = requirement_id;
	}

	public String getSolve_flag() {
		return solve_flag;
	}

	public void setSolve_flag(String solve_flag) {
		this.solve_flag = solve_flag;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	

	public String getRequirement_remark() {
		return requirement_remark;
	}

	public void setRequirement_remark(String requirement_remark) {
		this.requirement_remark = requirement_remark;
	}

	public String getUSERID() {
		return USERID;
	}

	/**
	 * Parameter case differs from the field, which is why the bare assignment reaches the field.
	 */
	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}
	
	
	
}
