/*
 * Binds the BaseResponse wrapper to a FindUser payload and adds no extra members.
 */
package com.nordatec.helptheuser.response;

import com.nordatec.helptheuser.entity.FindUser;

public class FindUserResponse extends BaseResponse<FindUser>{

}
