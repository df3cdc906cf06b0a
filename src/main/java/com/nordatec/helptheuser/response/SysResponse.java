/*
 * Binds the BaseResponse wrapper to a list of SysMsgEntity items.
 */
package com.nordatec.helptheuser.response;

import com.nordatec.helptheuser.entity.SysMsgEntity;

import java.util.List;

public class SysResponse extends BaseResponse<List<SysMsgEntity>>{

}
