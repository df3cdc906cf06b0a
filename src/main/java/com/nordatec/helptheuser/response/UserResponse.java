package com.nordatec.helptheuser.response;

import com.nordatec.helptheuser.entity.User;

/**
 * Binds the BaseResponse wrapper to a User payload and adds no extra members.
 */
public class UserResponse extends BaseResponse<User>{

}
