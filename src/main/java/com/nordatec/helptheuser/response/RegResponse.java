/*
 * Binds the BaseResponse wrapper to a Reg payload and adds no extra members.
 */
package com.nordatec.helptheuser.response;

import com.nordatec.helptheuser.entity.Reg;

public class RegResponse extends BaseResponse<Reg>{

}
