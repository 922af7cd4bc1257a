/*
 * Stores a recent date and reads the album sort settings through SharedPreferences in private
 * mode. The date is kept as text formatted by RefreshMethodUtills.sdf and parsed back with the
 * same formatter. Each sort setting sits in its own preferences file whose name equals the key
 * constant, and callers pass that same constant as the key.
 */
package gallery.photos.photogallery.photovault.gallery.Service;

import android.content.Context;
import android.content.SharedPreferences;

import gallery.photos.photogallery.photovault.gallery.Utils.RefreshMethodUtills;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class SharedPrefTime {
    public static final String nameOfPref_sort_type = "PrefSortTypeLotus";
    public static final String nameOfPref_sort_order = "PrefSortOrderLotus";

    public static void setRecentTimedate(Context context, Date dateValue) {
        SharedPreferences sharedPreferences1 = context.getSharedPreferences("Recentlotus", 0);
        SharedPreferences.Editor editor = sharedPreferences1.edit();
        editor.putString("mydatelotus", RefreshMethodUtills.sdf.format(dateValue));
        editor.apply();
    }

    public static Date getRecentTimeDate(Context context) {
        Date rdate = null;
        SharedPreferences sharedPreferences1 = context.getSharedPreferences("Recentlotus", 0);
        try {
            // With nothing stored, the default is the current time passed through the same
            // formatter, so a first read returns now at that formatter's precision. A parse
            // failure is printed and null is returned.
            String myDate = sharedPreferences1.getString("mydatelotus", RefreshMethodUtills.sdf.format(Calendar.getInstance().getTime()));
            rdate = RefreshMethodUtills.sdf.parse(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rdate;
    }

    public static String getPrefSortType(Context context, String sortType) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(nameOfPref_sort_type, 0);
        // Defaults to "Date"; GetVideoBucketService treats every value other than "Size" or "Name"
        // the same way.
        return sharedPreferences.getString(sortType, "Date");
    }

    public static String getPrefSortOrder(Context context, String sortOrder) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(nameOfPref_sort_order, 0);
        // Defaults to "Descending"; GetVideoBucketService only checks for "Ascending".
        return sharedPreferences.getString(sortOrder, "Descending");
    }
}
