/*
 * Turns a creation time, with "T" between date and time, into elapsed days, hours and minutes up
 * to now, as Chinese text.
 */
package com.nordatec.helptheuser.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtils {
	public static String getWaitingTime(String creatTime){
		String str = "";
		String s = creatTime.replace("T", " ");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
		try {
			//当前时间
			Date now = new Date(); 
			//创建时间
			Date date = df.parse(s);
			long l = now.getTime() - date.getTime();
			long day = l / (24 * 60 * 60 * 1000);
			// hour and min are remainders after the larger units: 90061000 ms gives day 1, hour 1,
			// min 1.
			long hour = (l / (60 * 60 * 1000) - day * 24);
			long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
			// Each non-zero part is shown; "1分钟" only when nothing else would show.
			if(day>0){
				str = day+ "天";
			}
			if(hour>0){
				str = str+hour+"小时";
			}
			if(min>0){
				str = str+min+"分钟";
			}else if("".equals(str)){
				str = "1分钟";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str; 
	}
}
