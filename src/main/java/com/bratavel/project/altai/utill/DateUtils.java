/*
 * Turns a count of seconds into a readable duration, either in Chinese units or as an HH:mm:ss
 * clock. The count is split into days, hours, minutes and seconds by integer division and
 * remainder.
 */
package com.bratavel.project.altai.utill;

public class DateUtils {
	
	
	public String formatLongToTimeStr(Long time) {  
        int hour = 0;  
        int minute = 0;  
        // Only the int part of time is used, and a null time throws NullPointerException on
        // unboxing; e.g. 3725 gives 1小时2分5秒.
        int second = time.intValue();  
        if (second >= 60) {  
            minute = second / 60;         //取整  
            second = second % 60;         //取余  
        }  
        if (minute >= 60) {  
            hour = minute / 60;  
            minute = minute % 60;  
        }  
        return (hour + "小时" + minute + "分" + second + "秒");  
	}  
	
    /**
     * 
     * Title: formatDateTime</p>
     * Description: 根据秒数格式化倒计时计时</p>
     * @param mss
     * @return
     */
    public static String formatDateTime(long mss) {  
        // Each unit is the remainder left after the larger unit; e.g. 90061 gives 1 day, 1 hour, 1
        // minute and 1 second.
        long days = mss / (60 * 60 * 24);  
        long hours = (mss % (60 * 60 * 24)) / (60 * 60);  
        long minutes = (mss % (60 * 60)) / 60;  
        long seconds = mss % 60;  
        String DateTimes = null;  
        // Leading zero units are dropped: 125 gives 2分5秒, and 5 gives 5秒.
        if (days > 0) {  
            DateTimes = days + "天" + hours + "小时" + minutes + "分"  
                    + seconds + "秒";  
        } else if (hours > 0) {  
            DateTimes = hours + "小时" + minutes + "分"  
                    + seconds + "秒";  
        } else if (minutes > 0) {  
            DateTimes = minutes + "分" + seconds + "秒";  
        }else {  
            DateTimes = seconds + "秒";  
        }  
        return DateTimes;  
    }  
    
    
    /**
     * 
     * Title: formatClock</p>
     * Description: 根据秒数格式化倒计时</p>
     * @param mss
     * @return
     */
    public static String formatClock(long mss) {  
        long days = mss / (60 * 60 * 24);  
        long hours = (mss % (60 * 60 * 24)) / (60 * 60);  
        long minutes = (mss % (60 * 60)) / 60;  
        long seconds = mss % 60;  
        String DateTimes = null;  
        String shour = ""; 
        String sminute = ""; 
        String sseconds = ""; 
        
        // Each field below 10 gets a leading zero so the clock keeps two digits; e.g. 3725 gives
        // 01:02:05.
        if(hours<10){
        	shour = "0"+hours+"";
        }else{
        	shour = hours+"";
        }
        
        if(minutes<10){
        	sminute = "0"+minutes+"";
        }else{
        	sminute = minutes+"";
        }
        
        if(seconds<10){
        	sseconds = "0"+seconds+"";
        }else{
        	sseconds = seconds+"";
        }
        
        // Only a day count changes the shape: 90061 gives 1天01:01:01, while every value without
        // days, including 0, uses the HH:mm:ss form.
        if (days > 0) {  
            DateTimes = days + "天" + shour + ":" + sminute + ":"  
                    + sseconds + "";  
        } else if (hours > 0) {  
            DateTimes = shour + ":" + sminute + ":"  
                    + sseconds + "";  
        } else if (minutes > 0) {  
            DateTimes = shour + ":" + sminute + ":" + sseconds + "";  
        }else {  
            DateTimes = shour + ":" + sminute + ":" + sseconds + "";  
        }  
        return DateTimes;  
    }  

}
