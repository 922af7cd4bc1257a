/*
 * Turns millisecond timestamps and "dd-MM-yyyy" day strings into display text. Each method builds
 * a fresh SimpleDateFormat, so output follows the device's default locale and time zone. The
 * day-string methods format today and yesterday with that same pattern and compare strings
 * case-insensitively, so the today and yesterday labels appear only when callers pass days in
 * exactly that pattern.
 */
package gallery.photos.photogallery.photovault.gallery.Folder;

import android.content.Context;

import gallery.photos.photogallery.photovault.gallery.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeHelper {

    /**
     * Uses the 12-hour clock with an AM/PM marker.
     */
    public static String getFormattedDateTime(long time) {
        Date date = new Date(time);
        DateFormat f = new SimpleDateFormat("MMM dd, yyyy  hh:mm:ss a");
        return f.format(date);
    }

    public static String getFormattedDateTimeForFolder(long time) {
        Date date = new Date(time);
        DateFormat f = new SimpleDateFormat("dd/MM/yyyy, hh:mm:ss a");
        return f.format(date);
    }

    public static String getFormattedDate(long time){
        Date date = new Date(time);
        DateFormat f = new SimpleDateFormat("dd-MM-yyyy");
        return f.format(date);
    }

    /**
     * Returns today in the same pattern that getYesterday and the day-string inputs use; the
     * comparisons below depend on all three matching.
     */
    public static  String getDate(){
        DateFormat f = new SimpleDateFormat("dd-MM-yyyy");
        Date today = Calendar.getInstance().getTime();
        String todayDate = f.format(today);
        return todayDate;
    }
    /**
     * Returns a localized label for today or yesterday, otherwise a long form that starts with the
     * weekday name. An input that fails to parse yields an empty string.
     */
    public static  String getFormattedDate(Context context,String date){
        if (date.equalsIgnoreCase(getDate())) {
            return  ""+context.getResources().getString(R.string.today);
        } else if (date.equalsIgnoreCase(getYesterday())) {
            return  ""+context.getResources().getString(R.string.yesterday);
        }else {
            return  getDate(date);
        }
    }

    /**
     * Unlike the Context overload, the labels here are fixed English text, and an unparseable
     * input yields null rather than an empty string.
     */
    public static String getFormattedDateForScrollSection(String date) {
        if (date.equalsIgnoreCase(getDate())) {
            return "" + "Today";
        } else if (date.equalsIgnoreCase(getYesterday())) {
            return "" + "Yesterday";
        } else {
            return getFormattedDateTime(date);
        }
    }

    private static String getFormattedDateTime(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date myDate = sdf.parse(date);
            SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd, yyyy  HH:mm:ss a");
            return sdf1.format(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
    private static String getDate(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date myDate = sdf.parse(date);
            SimpleDateFormat sdf1 = new SimpleDateFormat("EEEE, MMM dd, yyyy");
            return sdf1.format(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Calendar.add rolls the month and year over as needed, so on the first day of a month this
     * yields the last day of the previous month.
     */
    public static String getYesterday(){
        DateFormat f = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return f.format(cal.getTime());
    }

    public static String getFormattedDateForFileDetails(long time) {
        Date date = new Date(time);
        DateFormat f = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss a");
        return f.format(date);
    }

    /**
     * Picks the largest unit that is at least one. For a difference of 7,200,000 ms, days is 0 and
     * hrs is 2, giving "2 " plus the plural hour string; at 3,599,999 ms hrs is 0 and mins is 59.
     * Integer division truncates. A difference under one second, or a time in the future (negative
     * difference), falls through to the just-now string.
     */
    public static String getFormattedLastSeenTiming(Context context, long time) {
        long diffinMilis = System.currentTimeMillis() - time;
        long sec = diffinMilis/1000;
        long mins = diffinMilis/(60000);
        long hrs = diffinMilis/(3600000);
        long days = diffinMilis/(86400000);
        long weeks = diffinMilis/(604800000);
        long months = diffinMilis/(2592000000L);
        long years = diffinMilis/(31104000000L);

        // Once the time is a full day or more in the past, an absolute date and time replaces the
        // relative wording.
        if (days>0){
            DateFormat f = new SimpleDateFormat("MMM dd, yyyy hh:mm a");
            return  f.format(new Date(time));
        }else if(hrs>0){
            if (hrs == 1) {
                return "1 " + context.getString(R.string.diff_hour);
            } else {
              return hrs + " " + context.getString(R.string.diff_hours);

            }
        }else if(mins>0){
            if (mins == 1) {
                return "1 " + context.getString(R.string.diff_minute);
            } else {
                return mins + " " + context.getString(R.string.diff_minutes);
            }
        }else if(sec>0){
            if (sec == 1) {
                return "1 " + context.getString(R.string.diff_second);
            } else {
                return sec + " " + context.getString(R.string.diff_seconds);
            }
        }
        return context.getString(R.string.just_now);
    }
}
