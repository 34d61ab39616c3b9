/*
 * Shared static state: a number field set to 9 and a process-wide list of Activity instances.
 */
package com.belvador.mhts.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class PublicWay
{
	public static int num = 9;
	public static List<Activity> activityList = new ArrayList<Activity>();
}
