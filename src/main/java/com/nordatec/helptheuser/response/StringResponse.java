/*
 * Binds the BaseResponse wrapper to a plain String payload and adds no members.
 */
package com.nordatec.helptheuser.response;

public class StringResponse extends BaseResponse<String>{

}
