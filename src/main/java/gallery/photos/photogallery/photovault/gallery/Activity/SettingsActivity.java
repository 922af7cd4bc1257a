/*
 * Each entry reads its stored value and writes it back when the user changes it. ShowValues runs
 * again after every dialog choice and on each resume, so the values beside the entries also follow
 * changes made on the screens opened from here, such as the language screen. Every dialog and
 * switch gets its current value before its listener is attached, so only the user's own pick
 * writes a value or closes a dialog. Change PIN starts no screen itself: it registers
 * MainActivity's receiver and sends it a matching broadcast inside the package.
 */
package gallery.photos.photogallery.photovault.gallery.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import gallery.photos.photogallery.photovault.gallery.Folder.Constants;
import gallery.photos.photogallery.photovault.gallery.Folder.SettingPreference;
import gallery.photos.photogallery.photovault.gallery.Lock.QuestionSecurityactivity;
import gallery.photos.photogallery.photovault.gallery.MainActivity.TrashDataActivity;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonFiled;
import gallery.photos.photogallery.photovault.gallery.Utils.SharePreferenceUtils;
import gallery.photos.photogallery.photovault.gallery.Utils.SharedPrefStore;
import gallery.photos.photogallery.photovault.gallery.Utils.ThemeUtil;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Writes each setting where the app reads it: camera shortcut (setCommonPreferenceUtils), theme
 * colour (SharePreferenceUtils), slideshow delay (SharedPrefStore), thumbnail names and full
 * screen (SettingPreference); and opens language, change PIN, security question and recycle bin.
 */
public class SettingsActivity extends AppCompatActivity {

    // The screen that opened this one (MainActivity): the last CommonActivity created or resumed.
    Activity openerActivity;
    setCommonPreferenceUtils setCommonPreferenceUtils;
    SettingPreference settingPreference;
    SharedPrefStore sharedPrefStore;
    TextView text_camera_show, text_theme, text_slideshow, text_language;
    LinearLayout ll_camera_shortcut, ll_theme, ll_slideshow, ll_select_language;
    Switch switch_thumb_name, switch_full_screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Taken once, when this screen is created, so it holds the screen that was in front before
        // Settings opened; the change PIN entry relies on it being a MainActivity.
        openerActivity = CommonActivity.activity;
        setCommonPreferenceUtils = new setCommonPreferenceUtils(this);
        settingPreference = new SettingPreference(this);
        sharedPrefStore = new SharedPrefStore(this);

        text_camera_show = findViewById(R.id.text_camera_show);
        text_theme = findViewById(R.id.text_theme);
        text_slideshow = findViewById(R.id.text_slideshow);
        text_language = findViewById(R.id.text_language);
        ll_camera_shortcut = findViewById(R.id.ll_camera_shortcut);
        ll_theme = findViewById(R.id.ll_theme);
        ll_slideshow = findViewById(R.id.ll_slideshow);
        ll_select_language = findViewById(R.id.ll_select_language);
        switch_thumb_name = findViewById(R.id.switch_thumb_name);
        switch_full_screen = findViewById(R.id.switch_full_screen);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ll_camera_shortcut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraShortcutDialog();
            }
        });

        ll_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeDialog();
            }
        });

        ll_slideshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlideShowDialog();
            }
        });

        // The value is set before the listener is attached, so restoring a stored value does not
        // write it back. The thumbnail-name switch starts off when nothing is stored.
        switch_thumb_name.setChecked(settingPreference.getBoolean(Constants.Key_enable_thumb_name, false));
        switch_thumb_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingPreference.putBoolean(Constants.Key_enable_thumb_name, isChecked);
            }
        });

        // Same order as the thumbnail-name switch: the checked state is restored first and then
        // the listener is attached.
        switch_full_screen.setChecked(settingPreference.getBoolean(Constants.Key_full_screen));
        switch_full_screen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingPreference.putBoolean(Constants.Key_full_screen, isChecked);
            }
        });

        ll_select_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, SelectLanguageActivity.class));
            }
        });

        findViewById(R.id.txt_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity's receiver opens the security question (no PIN yet) or the change
                // PIN screen, and unregisters itself.
                MainActivity mainActivity = (MainActivity) openerActivity;
                // The receiver is registered before the broadcast is sent, or the broadcast would
                // find nobody listening. The cast throws if the opener is any screen other than
                // MainActivity. RECEIVER_NOT_EXPORTED, together with setPackage below, keeps both
                // ends inside this app.
                ContextCompat.registerReceiver(mainActivity, mainActivity.broadcastReceiver, new IntentFilter("PasswordChangeActivity"), ContextCompat.RECEIVER_NOT_EXPORTED);
                // The same action string serves as the filter above and as the intent below, and
                // it is also kept in the static CommonFiled.IdentifyActivity.
                CommonFiled.IdentifyActivity = "PasswordChangeActivity";
                sendBroadcast(new Intent(CommonFiled.IdentifyActivity).setPackage(getPackageName()));
            }
        });

        findViewById(R.id.txt_security_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, QuestionSecurityactivity.class);
                // Passes the name of this screen as the caller under "toActivity".
                intent.putExtra("toActivity", "SettingActivity");
                startActivity(intent);
            }
        });

        findViewById(R.id.txt_recycle_bin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, TrashDataActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so a language or other value changed on a
        // screen opened from here shows on return.
        ShowValues();
    }

    /**
     * Shows the saved value of each setting beside its entry.
     */
    private void ShowValues() {
        text_camera_show.setText(setCommonPreferenceUtils.getCamerashortcut());
        // The stored index must be valid for both R.array.themeColors and ThemeUtil.themeColors,
        // since it picks the name and the colour from each.
        int themeIndex = SharePreferenceUtils.getInstance(this).getThemeIndex();
        text_theme.setText(getResources().getStringArray(R.array.themeColors)[themeIndex]);
        text_theme.setBackgroundColor(ThemeUtil.themeColors(this).get(themeIndex));
        // Indexes 0 and 1 get black text and the rest white; for example, index 3 shows white text
        // on the fourth colour.
        text_theme.setTextColor(getResources().getColor(themeIndex == 0 || themeIndex == 1 ? R.color.black : R.color.white));
        // The delay is stored in milliseconds and shown in whole seconds by integer division, so
        // 3000 shows "3 s".
        text_slideshow.setText((sharedPrefStore.getSelectedDelay() / 1000) + " s");
        // Turns the stored language code into its name in the device's current language.
        text_language.setText(new Locale(new SharePreferenceUtils(this).getlanguage()).getDisplayLanguage());
    }

    private Dialog CreateDialog(int layout) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }

    private void CameraShortcutDialog() {
        final Dialog dialog = CreateDialog(R.layout.dialog_camera_shortcut);
        RadioGroup radioGroupcamera = dialog.findViewById(R.id.radioGroupcamera);
        // Any stored value other than "Show" checks Hide. The button is checked before the
        // listener is attached, so this does not save and close at once.
        radioGroupcamera.check(setCommonPreferenceUtils.getCamerashortcut().equals("Show") ? R.id.radioshow : R.id.radiohide);
        radioGroupcamera.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stored under the key getCamerashortcut reads; MainActivity applies it on resume.
                setCommonPreferenceUtils.putString("camera_shortcut", checkedId == R.id.radioshow ? "Show" : "Hide");
                // The label is refreshed before the dialog closes, so the new choice shows at
                // once.
                ShowValues();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * One radio button for each entry of R.array.themeColors, in its colour; the index is what the
     * themed screens read.
     */
    private void ThemeDialog() {
        final Dialog dialog = CreateDialog(R.layout.dialog_theme);
        RadioGroup radioGrouptheme = dialog.findViewById(R.id.radioGrouptheme);
        String[] names = getResources().getStringArray(R.array.themeColors);
        ArrayList<Integer> colors = ThemeUtil.themeColors(this);
        int themeIndex = SharePreferenceUtils.getInstance(this).getThemeIndex();
        for (int i = 0; i < colors.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            // Each radio button needs an id for the RadioGroup to keep just one checked and to
            // report it through checkedId.
            radioButton.setId(View.generateViewId());
            radioButton.setText(names[i]);
            // As on the themed screens, the first two (light) colours take black text, the others white.
            radioButton.setTextColor(getResources().getColor(i == 0 || i == 1 ? R.color.black : R.color.white));
            radioButton.setBackgroundColor(colors.get(i));
            // The tag carries the colour's index, which the listener reads back instead of working
            // it out from the generated id.
            radioButton.setTag(i);
            radioGrouptheme.addView(radioButton);
            // The current theme is checked while the buttons are added, before the listener
            // exists, so opening the dialog saves nothing.
            if (i == themeIndex) {
                radioButton.setChecked(true);
            }
        }
        radioGrouptheme.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the index from the tag; picking the fifth button, for example, saves index
                // 4.
                int index = (Integer) group.findViewById(checkedId).getTag();
                SharePreferenceUtils.getInstance(SettingsActivity.this).saveThemeIndex(index);
                ShowValues();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Delays of 1 to 5 seconds, stored in milliseconds as the viewer's slideshow reads them.
     */
    private void SlideShowDialog() {
        final Dialog dialog = CreateDialog(R.layout.dialog_slide_show);
        final int[] radioIds = {R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4, R.id.radio5};
        RadioGroup radioGroupslideshow = dialog.findViewById(R.id.radioGroupslideshow);
        // Turns the stored milliseconds back into a button position: 4000 gives 4 and checks
        // radio4. A stored delay outside 1 to 5 seconds leaves every button unchecked.
        int seconds = sharedPrefStore.getSelectedDelay() / 1000;
        if (seconds >= 1 && seconds <= radioIds.length) {
            radioGroupslideshow.check(radioIds[seconds - 1]);
        }
        radioGroupslideshow.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < radioIds.length; i++) {
                    if (radioIds[i] == checkedId) {
                        // Button position i saves (i + 1) * 1000, so radio2 stores 2000.
                        sharedPrefStore.saveSelectedDelay((i + 1) * 1000);
                    }
                }
                ShowValues();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
