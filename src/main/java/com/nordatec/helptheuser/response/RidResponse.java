/*
 * Binds the BaseResponse wrapper to a RidEntity payload and adds no extra members.
 */
package com.nordatec.helptheuser.response;

import com.nordatec.helptheuser.entity.RidEntity;

public class RidResponse extends BaseResponse<RidEntity>{

}
