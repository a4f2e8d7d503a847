/*
 * Classifies a chosen moment against a begin/end window, with all three given as epoch-millisecond
 * strings. It reports the hours, minutes and seconds left until the boundary that matters.
 */
package com.dorritor.ru.catalogue.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SeckillHelper {

   /**
    * 根据本地时间比较返回点前时间与起始时间的距离
    * @param beginTimes
    * @param endTimes
    */
   public int[] compareTime(String beginTimes, String endTimes,String chooseTime,
			long longtime, SimpleDateFormat sdf) {

	   // Slot 0 holds the state (0 not started, 1 running, 2 ended), and slots 1–3 hold hours,
	   // minutes and seconds. All four stay 0 when any of the three times is missing or empty.
	   int[] timeinfo = new int[4];

	   Date chosen = null;
       Date begin = null;
       Date end = null;
       if (!"".equals(chooseTime)) {
           chosen = new Date(Long.parseLong(chooseTime));
       }
       if (beginTimes != null && !"".equals(beginTimes)) {
           begin = new Date(Long.parseLong(beginTimes));
       }

       if (endTimes != null && !"".equals(endTimes)) {
           end = new Date(Long.parseLong(endTimes));
       }

       if (chosen != null && begin != null && end != null) { //时间比较

           if (chosen.before(end) && chosen.after(begin)) {  //正在活动中
               timeinfo[0] = 1;
               Date time = new Date(end.getTime() - chosen.getTime());
               // Hours are not wrapped into days. For example, a gap of 5,400,000 ms gives 1 hour,
               // 30 minutes and 0 seconds.
               timeinfo[1] = (int) (time.getTime() / 3600000);
               timeinfo[2] = (int) (time.getTime() % 3600000 / 60000);
               timeinfo[3] = (int) ((time.getTime() % 3600000 % 60000) / 1000);

           } else if (chosen.after(end)) { //活动结束
               timeinfo[0] = 2;

           } else {  //活动未开始
               timeinfo[0] = 0;
               Date time = new Date(begin.getTime() - chosen.getTime());
               timeinfo[1] = (int) (time.getTime() / 3600000);
               timeinfo[2] = (int) (time.getTime() % 3600000 / 60000);
               timeinfo[3] = (int) ((time.getTime() % 3600000 % 60000) / 1000);
           }

       }

       return timeinfo;
	}
}
