/*
 * Single-method callback that delivers one untyped value to its implementer.
 */
package com.belvador.mhts.util;

public interface InterfaceCallBack {

	public void CallBack(Object msg);

}
