/*
 * Applies theme colors to a toolbar and to the status bar. The color list is parsed in order from
 * the themeColors string array, and the theme index saved by SharePreferenceUtils picks one entry,
 * so array positions and theme indexes must stay aligned.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Toolbar;

import gallery.photos.photogallery.photovault.gallery.R;

import java.util.ArrayList;

public class ThemeUtil {

    public static ArrayList<Integer> themeColors(Context context) {
        ArrayList<Integer> themeColors = new ArrayList<>();
        String[] array = context.getResources().getStringArray(R.array.themeColors);
        for (int i = 0; i < array.length; i++) {
            // Color.parseColor throws IllegalArgumentException on an entry it cannot parse, so one
            // bad entry fails the whole call.
            themeColors.add(Color.parseColor(array[i]));
        }
        return themeColors;
    }

    public static void SetToolbarColor(Activity activity,Toolbar toolbar){

        ArrayList<Integer> themeColors = new ArrayList<>();
        int ThemeIndex = SharePreferenceUtils.getInstance(activity).getThemeIndex();
        themeColors.clear();
        themeColors = ThemeUtil.themeColors(activity);
        // The saved index must be below the array length, or get throws IndexOutOfBoundsException;
        // with nothing saved, index 0 picks the first color.
        toolbar.setBackgroundColor(themeColors.get(ThemeIndex));

    }
    /**
     * Theme index 0 or 1 picks a light status bar with dark icons; any other value clears only the
     * light flag and keeps the other visibility bits.
     */
    public static void mainStatusbarColor(Activity context, int color, int themeIndex) {
        if (themeIndex == 0 || themeIndex == 1) {
            context.getWindow().setStatusBarColor(color);
            // Unlike the other branch, this replaces every visibility flag with only the
            // light-status-bar flag.
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return;
        }
        context.getWindow().getDecorView().setSystemUiVisibility(context.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        context.getWindow().setStatusBarColor(color);
    }
}
