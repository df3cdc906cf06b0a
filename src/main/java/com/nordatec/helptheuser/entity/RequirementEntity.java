/*
 * Serializable record of one file attached to a requirement: its id, file name and add time, all
 * strings with plain accessors. ConsultationmsgEntity keeps a list of these as its fileList.
 */
package com.nordatec.helptheuser.entity;

import java.io.Serializable;

public class RequirementEntity implements Serializable {
	private String requirement_file_id;
	private String add_time;
	private String requirement_file_name;

	public String getRequirement_file_id() {
		return requirement_file_id;
	}

	public void setRequirement_file_id(String requirement_file_id) {
		this.requirement_file_id = requirement_file_id;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getRequirement_file_name() {
		return requirement_file_name;
	}

	public void setRequirement_file_name(String requirement_file_name) {
		this.requirement_file_name = requirement_file_name;
	}

}
