/*
 * Binds the BaseResponse wrapper to a single ConsultationmsgEntity and adds nothing else.
 */
package com.nordatec.helptheuser.response;

import com.nordatec.helptheuser.entity.ConsultationmsgEntity;

public class ConsultationmsgResponse extends BaseResponse<ConsultationmsgEntity>{

}
