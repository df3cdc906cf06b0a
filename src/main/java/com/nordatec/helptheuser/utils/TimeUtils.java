package com.nordatec.helptheuser.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtils {
	/**
	 * Expects "yyyy-MM-dd'T'HH:mm:ss" or a space in place of T; on a parse failure it returns "".
	 */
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
			// Hours and minutes are the remainders left after whole days, and then after whole
			// hours.
			long hour = (l / (60 * 60 * 1000) - day * 24);
			long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
			// The strict > 1 hides a value of exactly 1. For example, 1 day 5 h 30 min gives
			// "5小时30分钟".
			if(day>1){
				str = day+ "天";
			}
			if(hour>1){
				str = str+hour+"小时";
			}
			if(min>1){
				str = str+min+"分钟";
			}else{
				// A minute count of 1 or less replaces the whole string, dropping any day and hour
				// parts already added.
				str = "1分钟";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str; 
	}
}
