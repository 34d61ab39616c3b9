/*
 * Callback that hands two untyped values to the implementer in one call.
 */
package com.belvador.mhts.util;

public interface CopyOfInterfaceTwoCallBack {
	public void CallBack(Object msg, Object msg2);
}
