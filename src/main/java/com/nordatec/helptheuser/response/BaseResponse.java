/*
 * A generic wrapper that holds one Response<T> in jsonDataBean, so each subclass fixes T for one
 * kind of reply.
 */
package com.nordatec.helptheuser.response;

public class BaseResponse<T> {

	private Response<T> jsonDataBean;

	public Response<T> getJsonDataBean() {
		return jsonDataBean;
	}

	public void setJsonDataBean(Response<T> jsonDataBean) {
		this.jsonDataBean = jsonDataBean;
	}

}
