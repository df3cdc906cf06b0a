/*
 * Binds the BaseResponse wrapper to a RegisterEntity payload and adds no members.
 */
package com.nordatec.helptheuser.response;

import com.nordatec.helptheuser.entity.RegisterEntity;

public class RegisterResponse extends BaseResponse<RegisterEntity> {
}
