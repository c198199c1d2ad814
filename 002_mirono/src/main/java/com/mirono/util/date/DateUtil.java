/*
 * Formats a count of seconds as zero-padded HH:MM:SS, so 3725 becomes 01:02:05.
 */
package com.mirono.util.date;

public class DateUtil {
	public static String secondToString(int second)
	{  
	    int ss = 0;  
	    int mm = 0;  
	    int hh = 0;  
	    ss = second%60;  
	    mm = second/60%60;  
	    hh = second/60/60;  
	    return ((hh<10)?"0"+hh:hh) + ":" + ((mm<10)?"0"+mm:mm) + ":" + ((ss<10)?"0"+ss:ss);  
	}
}
