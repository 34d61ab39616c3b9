/*
 * Defines three integer status codes as public static fields.
 */
package com.belvador.mhts.activity.monitor.video.dh.Player;

//错误码
public class Err {

	public static int OK = 0;	
	public static int NG = 1; 
	public static int Err =  2	;
}
