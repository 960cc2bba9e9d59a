/*
 * Holds the outcome of a verification-code request as three strings. Nothing here ties the value
 * of result to which message field is filled.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;

/**
 * 获取图片验证码
 * */
public class GetVerifyCode implements Serializable {

	private static final long serialVersionUID = 7401804987768078727L;

	private String errorMsg;// 失败消息
	/**
	 * result is compared as text, such as "0" rather than 0. Both message fields can be set at the
	 * same time, because no setter clears the other field.
	 */
	private String result;// 结果([0:成功,-1:失败])
	private String successMsg;// 成功消息

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getResult() {
		return result;
	}

	public String getSuccessMsg() {
		return successMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setSuccessMsg(String successMsg) {
		this.successMsg = successMsg;
	}

}
