/*
 * Static pass-through helpers, all named m and told apart only by their parameter types, each
 * making a single platform call on the object it is given and returning that call's result. The
 * calls read a color, register broadcast receivers with flags, build a typeface span and request
 * runtime permissions. Each call exists only from a certain API level (getColor and
 * requestPermissions 23, registerReceiver with flags 26, TypefaceSpan(Typeface) 28), so callers
 * must check the SDK level first.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.DuplicateFiles.DuplicateActivity;
import gallery.photos.photogallery.photovault.gallery.Lock.QuestionSecurityactivity;
import gallery.photos.photogallery.photovault.gallery.Lock.setPasswordForgotactivity;

public final class FileUtils$$ExternalSyntheticApiModelOutline0 {
    public static int m(MainActivity mainActivity, int i) {
        return mainActivity.getColor(i);
    }

    public static android.content.Intent m(QuestionSecurityactivity questionSecurityactivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        return questionSecurityactivity.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static android.content.Intent m(setPasswordForgotactivity setpasswordforgotactivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        return setpasswordforgotactivity.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static TypefaceSpan m(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }

    public static void m(DuplicateActivity duplicateActivity, String[] permissions, int i) {
        duplicateActivity.requestPermissions(permissions, i);
    }
}
