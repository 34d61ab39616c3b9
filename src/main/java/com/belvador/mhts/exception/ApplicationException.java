/*
 * Checked exception for failed backend exchanges, built with a message and optionally the
 * underlying cause.
 */
package com.belvador.mhts.exception;

/**
 * 与后台交互失败（网络或应答解析）
 */
public class ApplicationException extends Exception {
	private static final long serialVersionUID = 1L;

	public ApplicationException(String message) {
		super(message);
	}

	public ApplicationException(String message, Throwable cause) {
		super(message, cause);
	}
}
