/*
 * Holds one backend reply as a success flag, an error text and a typed payload, which callers read
 * only through the getters.
 */
package com.belvador.mhts.domain;

/**
 * 后台应答：{"state": true|false, "errorMessage": "…", "data": …}
 */
public class Resp<T> {
	private boolean state;
	private String errorMessage;
	private T data;

	public boolean getState() {
		return state;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public T getData() {
		return data;
	}
}
