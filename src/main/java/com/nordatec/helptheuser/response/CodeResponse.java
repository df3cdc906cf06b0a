/*
 * Binds the BaseResponse wrapper to a CodeEntity payload and adds no members.
 */
package com.nordatec.helptheuser.response;

import com.nordatec.helptheuser.entity.CodeEntity;

public class CodeResponse extends BaseResponse<CodeEntity>{

	
}
