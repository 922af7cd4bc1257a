/*
 * Lets the user pick one of eight interface languages, shows that pick on screen, and on Next
 * stores it, applies it and moves on to MainActivity. onCreate reads the stored language code into
 * value, gives that language's row the selected background and checks its radio button, then wires
 * each row so that a tap repaints all eight rows, re-checks the buttons and overwrites value. The
 * Next button passes value to setLocale, which saves the code through SharePreferenceUtils,
 * applies it to this activity's Resources, writes false to two other preference flags, starts
 * MainActivity and finishes this screen. The handlers share only value and the view fields that
 * onCreate fills in.
 */
package gallery.photos.photogallery.photovault.gallery.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import gallery.photos.photogallery.photovault.gallery.Folder.App;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.SharePreferenceUtils;

import java.util.Locale;

/**
 * Each language is kept in step by hand in three places: a row layout, a radio button and a code
 * string ("eng", "hi", "de", "ru", "es", "fr", "ar", "it"). Adding a language means adding a field
 * of each kind, a startup branch and a row handler, and adding the new row and button to the
 * unselect and uncheck lists of every existing branch and handler.
 */
public class SelectLanguageActivity extends AppCompatActivity {

    RadioGroup rglanguage;
    /**
     * Startup and every row handler set the checked state of all eight buttons explicitly, so
     * exactly one is checked afterwards whether or not the layout groups them.
     */
    RadioButton rb_english, rb_hindi, rb_german, rb_russian, rb_spanish, rb_french, rb_arabic, rb_italian;
    /**
     * These rows take the taps; each background is swapped between select_language_back and
     * unselect_language_back, and the row click handlers are the only code after startup that
     * changes value.
     */
    LinearLayout llenglish, llhindi, llgerman, llrusian, ll_spanish, ll_french, ll_arabic, ll_italian;
    /**
     * Created in onCreate before any listener is attached, so every click handler and setLocale
     * can rely on it being set.
     */
    SharePreferenceUtils sharePreferenceUtils;

    /**
     * btn_back leaves without saving anything, while iv_next commits whatever value holds.
     */
    ImageView btn_back, iv_next;
    /**
     * This is the code that Next will save. onCreate starts it from the stored language ("eng"
     * when none is stored), the row the screen shows as chosen; it changes only when a row is
     * tapped.
     */
    public String value = "eng";

    /**
     * The order here matters: the layout must be set before any findViewById, the preferences
     * helper must exist before value is read, and every view must be found before its background,
     * checked state or listener is touched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);

        sharePreferenceUtils = new SharePreferenceUtils(this);
        // Overwrites the field's initial "eng" with the stored code, so pressing Next without
        // tapping a row saves and applies the current language again.
        value = sharePreferenceUtils.getlanguage();
        // Sets a static flag on App to true; because it is static, other classes see the new value
        // once this screen has opened.
        App.isadsshow = true;

        // findViewById returns null for an id that the inflated layout lacks, and the later
        // setBackground, setChecked or setOnClickListener calls on that field would then throw.
        rglanguage = findViewById(R.id.rg_landuage);
        btn_back = findViewById(R.id.btn_back);
        iv_next = findViewById(R.id.iv_next);
        rb_english = findViewById(R.id.rb_english);
        rb_hindi = findViewById(R.id.rb_hindi);
        rb_german = findViewById(R.id.rb_german);
        rb_russian = findViewById(R.id.rb_russian);
        rb_spanish = findViewById(R.id.rb_spanish);
        rb_french = findViewById(R.id.rb_french);
        rb_arabic = findViewById(R.id.rb_arabic);
        rb_italian = findViewById(R.id.rb_italian);

        // The rows, not the radio buttons, get the click listeners below; the buttons only mirror
        // the choice.
        llenglish = findViewById(R.id.ll_english);
        llhindi = findViewById(R.id.ll_hindi);
        llgerman = findViewById(R.id.ll_german);
        llrusian = findViewById(R.id.ll_russian);
        ll_spanish = findViewById(R.id.ll_spanish);
        ll_french = findViewById(R.id.ll_french);
        ll_arabic = findViewById(R.id.ll_arabic);
        ll_italian = findViewById(R.id.ll_italian);


        // Next applies whatever is in value at the time of the tap, which is the last tapped row,
        // or the stored language if no row was tapped.
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on the main thread, so value is read after any row tap that was handled
                // earlier; for example, tapping French, then Italian, then Next calls
                // setLocale("it").
                setLocale( value);
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because value lives only in this activity instance, leaving here discards any
                // row taps, and the stored language stays as it was.
                onBackPressed();
            }
        });

        // Highlight the language that is currently saved
        if (sharePreferenceUtils.getlanguage().equals("eng")) {

            // Each startup branch compares the stored code with one known code and repeats the
            // same pattern. For example, a stored "de" skips the "eng" and "hi" tests, reaches the
            // German branch, paints llgerman selected and checks rb_german. If the stored code
            // matches none of the eight, no branch runs: rows keep their layout backgrounds,
            // buttons keep their layout checked state, and value still holds that unmatched code.
            llenglish.setBackground(getResources().getDrawable(R.drawable.select_language_back));
            llhindi.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llgerman.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llrusian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_spanish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_french.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_arabic.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_italian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));

            // The checked state is set separately from the backgrounds, so when a branch is edited
            // both lists must pick the same language or the button and the row will disagree.
            rb_english.setChecked(true);
            rb_hindi.setChecked(false);
            rb_russian.setChecked(false);
            rb_german.setChecked(false);
            rb_spanish.setChecked(false);
            rb_french.setChecked(false);
            rb_arabic.setChecked(false);
            rb_italian.setChecked(false);
        } else if (sharePreferenceUtils.getlanguage().equals("hi")) {
            // The Hindi branch and those after it copy the English branch with only the selected
            // row and checked button moved. Since the eight codes are distinct strings, at most
            // one branch can match and the order of the tests does not change the result.
            llenglish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llhindi.setBackground(getResources().getDrawable(R.drawable.select_language_back));
            llgerman.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llrusian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_spanish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_french.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_arabic.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_italian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            rb_english.setChecked(false);
            rb_hindi.setChecked(true);
            rb_russian.setChecked(false);
            rb_german.setChecked(false);
            rb_spanish.setChecked(false);
            rb_french.setChecked(false);
            rb_arabic.setChecked(false);
            rb_italian.setChecked(false);
        } else if (sharePreferenceUtils.getlanguage().equals("de")) {
            llenglish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llhindi.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llgerman.setBackground(getResources().getDrawable(R.drawable.select_language_back));
            llrusian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_spanish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_french.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_arabic.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_italian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            rb_english.setChecked(false);
            rb_hindi.setChecked(false);
            rb_russian.setChecked(false);
            rb_german.setChecked(true);
            rb_spanish.setChecked(false);
            rb_french.setChecked(false);
            rb_arabic.setChecked(false);
            rb_italian.setChecked(false);
        } else if (sharePreferenceUtils.getlanguage().equals("ru")) {
            llenglish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llhindi.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llgerman.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llrusian.setBackground(getResources().getDrawable(R.drawable.select_language_back));
            ll_spanish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_french.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_arabic.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_italian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            rb_english.setChecked(false);
            rb_hindi.setChecked(false);
            rb_russian.setChecked(true);
            rb_german.setChecked(false);
            rb_spanish.setChecked(false);
            rb_french.setChecked(false);
            rb_arabic.setChecked(false);
            rb_italian.setChecked(false);
        } else if (sharePreferenceUtils.getlanguage().equals("es")) {
            llenglish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llhindi.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llgerman.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llrusian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_spanish.setBackground(getResources().getDrawable(R.drawable.select_language_back));
            ll_french.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_arabic.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_italian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            rb_english.setChecked(false);
            rb_hindi.setChecked(false);
            rb_russian.setChecked(false);
            rb_german.setChecked(false);
            rb_spanish.setChecked(true);
            rb_french.setChecked(false);
            rb_arabic.setChecked(false);
            rb_italian.setChecked(false);
        } else if (sharePreferenceUtils.getlanguage().equals("fr")) {
            llenglish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llhindi.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llgerman.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llrusian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_spanish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_french.setBackground(getResources().getDrawable(R.drawable.select_language_back));
            ll_arabic.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_italian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            rb_english.setChecked(false);
            rb_hindi.setChecked(false);
            rb_russian.setChecked(false);
            rb_german.setChecked(false);
            rb_spanish.setChecked(false);
            rb_french.setChecked(true);
            rb_arabic.setChecked(false);
            rb_italian.setChecked(false);
        } else if (sharePreferenceUtils.getlanguage().equals("ar")) {
            llenglish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llhindi.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llgerman.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llrusian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_spanish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_french.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_arabic.setBackground(getResources().getDrawable(R.drawable.select_language_back));
            ll_italian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            rb_english.setChecked(false);
            rb_hindi.setChecked(false);
            rb_russian.setChecked(false);
            rb_german.setChecked(false);
            rb_spanish.setChecked(false);
            rb_french.setChecked(false);
            rb_arabic.setChecked(true);
            rb_italian.setChecked(false);
        } else if (sharePreferenceUtils.getlanguage().equals("it")) {
            llenglish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llhindi.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llgerman.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            llrusian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_spanish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_french.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_arabic.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
            ll_italian.setBackground(getResources().getDrawable(R.drawable.select_language_back));
            rb_english.setChecked(false);
            rb_hindi.setChecked(false);
            rb_russian.setChecked(false);
            rb_german.setChecked(false);
            rb_spanish.setChecked(false);
            rb_french.setChecked(false);
            rb_arabic.setChecked(false);
            rb_italian.setChecked(true);
        }

        // Each row handler repaints and re-checks all eight languages instead of only undoing the
        // previous choice, so the result never depends on which row was selected before or on how
        // the screen started.
        llenglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llenglish.setBackground(getResources().getDrawable(R.drawable.select_language_back));
                llhindi.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llgerman.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llrusian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_spanish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_french.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_arabic.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_italian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                rb_english.setChecked(true);
                rb_hindi.setChecked(false);
                rb_russian.setChecked(false);
                rb_german.setChecked(false);
                rb_spanish.setChecked(false);
                rb_french.setChecked(false);
                rb_arabic.setChecked(false);
                rb_italian.setChecked(false);
                // value is assigned after the visual updates, and nothing reads it until Next is
                // tapped, so its place within the handler does not affect what gets saved.
                value = "eng";
            }
        });

        // Same pattern as the English row, with Hindi highlighted and the code "hi" stored in
        // value.
        llhindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llenglish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llhindi.setBackground(getResources().getDrawable(R.drawable.select_language_back));
                llgerman.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llrusian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_spanish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_french.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_arabic.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_italian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                rb_english.setChecked(false);
                rb_hindi.setChecked(true);
                rb_russian.setChecked(false);
                rb_german.setChecked(false);
                rb_spanish.setChecked(false);
                rb_french.setChecked(false);
                rb_arabic.setChecked(false);
                rb_italian.setChecked(false);
                value = "hi";
            }
        });

        // Same pattern with German; a tap here followed by Next saves and applies "de".
        llgerman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llenglish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llhindi.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llgerman.setBackground(getResources().getDrawable(R.drawable.select_language_back));
                llrusian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_spanish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_french.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_arabic.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_italian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                rb_english.setChecked(false);
                rb_hindi.setChecked(false);
                rb_russian.setChecked(false);
                rb_german.setChecked(true);
                rb_spanish.setChecked(false);
                rb_french.setChecked(false);
                rb_arabic.setChecked(false);
                rb_italian.setChecked(false);
                value = "de";
            }
        });

        // Same pattern with Russian and the code "ru"; the field name llrusian is paired with the
        // layout id ll_russian found in onCreate.
        llrusian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llenglish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llhindi.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llgerman.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llrusian.setBackground(getResources().getDrawable(R.drawable.select_language_back));
                ll_spanish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_french.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_arabic.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_italian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                rb_english.setChecked(false);
                rb_hindi.setChecked(false);
                rb_russian.setChecked(true);
                rb_german.setChecked(false);
                rb_spanish.setChecked(false);
                rb_french.setChecked(false);
                rb_arabic.setChecked(false);
                rb_italian.setChecked(false);
                value = "ru";
            }
        });

        // Same pattern with Spanish. Tapping this row paints ll_spanish selected and the other
        // seven unselected, checks only rb_spanish and sets value to "es", so Next then stores
        // "es" and builds a Locale from it.
        ll_spanish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llenglish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llhindi.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llgerman.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llrusian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_spanish.setBackground(getResources().getDrawable(R.drawable.select_language_back));
                ll_french.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_arabic.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_italian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                rb_english.setChecked(false);
                rb_hindi.setChecked(false);
                rb_russian.setChecked(false);
                rb_german.setChecked(false);
                rb_spanish.setChecked(true);
                rb_french.setChecked(false);
                rb_arabic.setChecked(false);
                rb_italian.setChecked(false);
                value = "es";
            }
        });

        // Same pattern with French and the code "fr".
        ll_french.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llenglish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llhindi.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llgerman.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llrusian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_spanish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_french.setBackground(getResources().getDrawable(R.drawable.select_language_back));
                ll_arabic.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_italian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                rb_english.setChecked(false);
                rb_hindi.setChecked(false);
                rb_russian.setChecked(false);
                rb_german.setChecked(false);
                rb_spanish.setChecked(false);
                rb_french.setChecked(true);
                rb_arabic.setChecked(false);
                rb_italian.setChecked(false);
                value = "fr";
            }
        });

        // Same pattern with Arabic and the code "ar".
        ll_arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llenglish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llhindi.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llgerman.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llrusian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_spanish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_french.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_arabic.setBackground(getResources().getDrawable(R.drawable.select_language_back));
                ll_italian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                rb_english.setChecked(false);
                rb_hindi.setChecked(false);
                rb_russian.setChecked(false);
                rb_german.setChecked(false);
                rb_spanish.setChecked(false);
                rb_french.setChecked(false);
                rb_arabic.setChecked(true);
                rb_italian.setChecked(false);
                value = "ar";
            }
        });

        // Same pattern with Italian and the code "it". As in every handler, re-tapping the already
        // selected row repaints everything identically and leaves value unchanged.
        ll_italian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llenglish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llhindi.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llgerman.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                llrusian.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_spanish.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_french.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_arabic.setBackground(getResources().getDrawable(R.drawable.unselect_language_back));
                ll_italian.setBackground(getResources().getDrawable(R.drawable.select_language_back));
                rb_english.setChecked(false);
                rb_hindi.setChecked(false);
                rb_russian.setChecked(false);
                rb_german.setChecked(false);
                rb_spanish.setChecked(false);
                rb_french.setChecked(false);
                rb_arabic.setChecked(false);
                rb_italian.setChecked(true);
                value = "it";
            }
        });
    }

    /**
     * Accepts any string without checking it against the eight codes, so whatever value holds is
     * saved and used as the locale's language. The steps run in order: persist the code, apply it
     * to this activity's Resources, write two flags, start MainActivity, then finish.
     */
    public void setLocale(String localeName) {
        // The code is saved first, so it is already stored when MainActivity is created and when
        // this screen is opened again; there onCreate reads it back into value and the startup
        // branches highlight it.
        sharePreferenceUtils.putlanguage(localeName);
        // The single-argument Locale constructor takes only a language, with no country, so every
        // row maps to a language-only locale such as one built from "fr".
        Locale locale = new Locale(localeName);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // getConfiguration returns the Configuration object held by these Resources, and the next
        // line changes its locale field in place before the whole configuration is pushed back.
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        // updateConfiguration applies the edited configuration, together with the current display
        // metrics, to this Resources object, so later lookups through it resolve against the new
        // locale.
        resources.updateConfiguration(config, dm);
        // Writes false to a second preference flag through the same helper, before the next screen
        // is launched.
        sharePreferenceUtils.putLang(false);
        // startActivity only queues the launch; MainActivity's onCreate runs on the main thread
        // after this method returns, so both flag writes around this call are done by the time it
        // starts.
        startActivity(new Intent(SelectLanguageActivity.this, MainActivity.class));
        // Writes false to a third preference flag; as with putLang, this happens before
        // MainActivity's lifecycle begins, even though it comes after startActivity in the source.
        sharePreferenceUtils.put_languagefirst(false);
        // Finishing removes this screen from the back stack, so pressing back in MainActivity does
        // not return to the language list.
        finish();

    }
}
