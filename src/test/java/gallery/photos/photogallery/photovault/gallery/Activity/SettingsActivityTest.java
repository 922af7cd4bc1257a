/*
 * Opens settings through the main screen's drawer in setUp, then for each entry changes a choice
 * and checks the screen that reads it. Those screens are the main screen, the recycle bin, the
 * photo viewer, an album screen, the language picker and the security question. Choices are made
 * by clicking views in the latest dialog, and follow-on screens are reached through Host.follow
 * from the activity that started them. The main activity's controller is kept so tests can resume
 * it after a change. Two photos in one Trip album give the viewer a second page and the albums
 * grid a row to tap.
 */
package gallery.photos.photogallery.photovault.gallery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import gallery.photos.photogallery.photovault.gallery.Folder.Fragment.FoldersFragment;
import gallery.photos.photogallery.photovault.gallery.Fragment.AllFilesFragment;
import gallery.photos.photogallery.photovault.gallery.Host;
import gallery.photos.photogallery.photovault.gallery.MainActivity.TrashDataActivity;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.SharePreferenceUtils;
import gallery.photos.photogallery.photovault.gallery.Utils.ThemeUtil;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * Each settings entry, opened from the drawer, and the screen that reads what it writes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The settings screen that Host.follow gave back after the drawer's settings action.
     */
    private Activity settings;

    @Before
    public void setUp() throws Exception {
        Host.device();
        Host.media("Trip", "sea.png", 1);
        Host.media("Trip", "hill.png", 2);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Host.settle();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        settings = Host.follow(main);
    }

    /** Taps a settings entry, then the given choice in the dialog it opens. */
    private void pick(int entry, int choice) {
        settings.findViewById(entry).performClick();
        // The choice is looked up right after the entry click with no settle in between, so the
        // entry must show its dialog at once.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        Host.settle();
    }

    private Activity open(int entry) throws Exception {
        settings.findViewById(entry).performClick();
        // Settles before following, so work posted by the click has run.
        Host.settle();
        return Host.follow(settings);
    }

    private String shown(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void cameraShortcutEntryHidesAndShowsTheMainScreenCamera() {
        pick(R.id.ll_camera_shortcut, R.id.radiohide);
        // The entry's summary must show the saved value.
        assertEquals("Hide", shown(R.id.text_camera_show));
        // The main screen only changes once its onResume runs again.
        controller.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.ic_camera).getVisibility());
        pick(R.id.ll_camera_shortcut, R.id.radioshow);
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ic_camera).getVisibility());
    }

    @Test
    public void themeColourPaintsTheRecycleBinOpenedFromSettings() throws Exception {
        settings.findViewById(R.id.ll_theme).performClick();
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radioGrouptheme)).getChildAt(3).performClick();
        int colour = ThemeUtil.themeColors(settings).get(3);
        assertEquals(colour, ((ColorDrawable) settings.findViewById(R.id.text_theme).getBackground()).getColor());
        // The recycle bin header must carry the same colour, which shows the choice reached
        // another screen and was not only shown here.
        Activity bin = open(R.id.txt_recycle_bin);
        assertTrue(bin instanceof TrashDataActivity);
        assertEquals(colour, ((ColorDrawable) bin.findViewById(R.id.rlHeader).getBackground()).getColor());
    }

    @Test
    public void slideshowDelayPacesTheViewer() throws Exception {
        pick(R.id.ll_slideshow, R.id.radio4);
        // Choosing radio4 must show "4 s" as the entry's summary.
        assertEquals("4 s", shown(R.id.text_slideshow));
        main.findViewById(R.id.txt_allphotos).performClick();
        Host.settle();
        AllFilesFragment.all_files_recyclerview.getChildAt(1).findViewById(R.id.card_click).performClick();
        Activity viewer = Host.follow(main);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        viewer.findViewById(R.id.txt_SlideShow).performClick();
        // At 3.9 s the pager has not moved. After 0.2 s more, at 4.1 s, it has moved one page,
        // which brackets the 4 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void fullScreenSwitchHidesTheStatusBarInTheAlbumPager() throws Exception {
        // The switch is flipped directly, with no dialog, and row 0 of the albums grid is Trip,
        // the only album.
        settings.findViewById(R.id.switch_full_screen).performClick();
        FoldersFragment.folder_recyclerview.getChildAt(0).findViewById(R.id.rl_folder).performClick();
        Activity album = Host.follow(main);
        album.findViewById(R.id.fl_album_item).performClick();
        Host.settle();
        // FLAG_FULLSCREEN on the album screen's window is the sign that the status bar is hidden.
        assertTrue((album.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void languagePickedFromSettingsIsSavedAndTheMainScreenShowsIt() throws Exception {
        Activity picker = open(R.id.ll_select_language);
        // Tapping the French row must check its radio button and uncheck English.
        picker.findViewById(R.id.ll_french).performClick();
        assertTrue(((RadioButton) picker.findViewById(R.id.rb_french)).isChecked());
        assertFalse(((RadioButton) picker.findViewById(R.id.rb_english)).isChecked());
        // Next must save the choice, switch the app's locale, finish the picker and start the main
        // screen.
        picker.findViewById(R.id.iv_next).performClick();
        assertEquals("fr", new SharePreferenceUtils(picker).getlanguage());
        assertEquals("fr", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
        assertTrue(picker.isFinishing());
        MainActivity french = (MainActivity) Host.follow(picker);
        // "Photos" and "Dossiers" are texts the main screen must show in French.
        assertTrue(Host.texts(french).containsAll(Arrays.asList("Photos", "Dossiers")));
        Menu drawer = ((NavigationView) french.findViewById(R.id.nav_view)).getMenu();
        assertEquals("Corbeille Paramètres", drawer.findItem(R.id.nav_trash).getTitle() + " " + drawer.findItem(R.id.nav_settings).getTitle());

        // Reopening must show French already checked, and Next with no change keeps "fr".
        Activity again = open(R.id.ll_select_language);
        assertTrue(((RadioButton) again.findViewById(R.id.rb_french)).isChecked());
        again.findViewById(R.id.iv_next).performClick();
        assertEquals("fr", new SharePreferenceUtils(again).getlanguage());
    }

    @Test
    public void securityQuestionFromSettingsSavesTheNewAnswerAndReturns() throws Exception {
        Activity question = open(R.id.txt_security_question);
        // System properties are JVM-wide, so this one is set only around the spinner selection and
        // cleared straight after, keeping it from reaching other tests.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ((Spinner) question.findViewById(R.id.spinnerCustom)).setSelection(2);
        System.clearProperty("robolectric.useRealSpinnerSelection");
        Host.settle();
        ((EditText) question.findViewById(R.id.editAnswer)).setText("Rex the dog");
        question.findViewById(R.id.btnSubmit).performClick();
        assertTrue(question.isFinishing());
        // Submit must save the typed answer under the shared key and finish the question screen.
        assertEquals("Rex the dog", new setCommonPreferenceUtils(question).getString(CommonConstant.QuestionAnswer));
    }
}
