/*
 * Serializable pair of one RequirementInfoTbl and a list of RequirementEntity file records, each
 * with a plain getter and setter. Either stays null until set.
 */
package com.nordatec.helptheuser.entity;

import java.io.Serializable;
import java.util.List;

public class ConsultationmsgEntity implements Serializable {
	private RequirementInfoTbl requirementInfoTbl;
	private List<RequirementEntity> fileList;
	public List<RequirementEntity> getFileList() {
		return fileList;
	}

	public void setFileList(List<RequirementEntity> fileList) {
		this.fileList = fileList;
	}

	public RequirementInfoTbl getRequirementInfoTbl() {
		return requirementInfoTbl;
	}

	public void setRequirementInfoTbl(RequirementInfoTbl requirementInfoTbl) {
		this.requirementInfoTbl = requirementInfoTbl;
	}
	
}
