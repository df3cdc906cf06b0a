/*
 * Binds the BaseResponse wrapper to a list of ConsultationEntity items.
 */
package com.nordatec.helptheuser.response;

import com.nordatec.helptheuser.entity.ConsultationEntity;

import java.util.List;

public class ConsultationResponse extends BaseResponse<List<ConsultationEntity>>{

}
