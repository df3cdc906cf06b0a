package com.nordatec.helptheuser.entity;

/**
 * The id of a newly added requirement.
 */
public class RidEntity {
	/**
	 * There is no setter, so the field is filled only by reflection.
	 */
	private String requirementId;

	public String getRequirementId() {
		return requirementId;
	}
}
