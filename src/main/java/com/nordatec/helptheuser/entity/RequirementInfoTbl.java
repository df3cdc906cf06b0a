/*
 * Read-only holder of a requirement's id, name and remark; it is Serializable so it can travel
 * inside the entity that embeds it.
 */
package com.nordatec.helptheuser.entity;

import java.io.Serializable;

/**
 * The requirement record inside ConsultationmsgEntity.
 */
public class RequirementInfoTbl implements Serializable {
	private String requirementId;
	private String requirementName;
	private String requirementRemark;

	public String getRequirementId() {
		return requirementId;
	}

	public String getRequirementName() {
		return requirementName;
	}

	public String getRequirementRemark() {
		return requirementRemark;
	}
}
