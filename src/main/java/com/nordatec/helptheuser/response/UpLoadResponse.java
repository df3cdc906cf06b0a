/*
 * Extends Response directly rather than BaseResponse, typed with a list of FilePath items.
 */
package com.nordatec.helptheuser.response;

import com.nordatec.helptheuser.entity.FilePath;

import java.util.List;

public class UpLoadResponse extends Response<List<FilePath>>{

}
