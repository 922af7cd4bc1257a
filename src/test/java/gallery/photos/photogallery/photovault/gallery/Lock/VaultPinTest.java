/*
 * Exercises the vault's PIN flows through the same activities a user passes through: the drawer
 * opens the vault, the set-security path leads through a question screen to a set-PIN screen, and
 * the pad is driven by clicking its digit views. securitySet writes the question, answer, PIN list
 * and lock status straight into preferences so that a test can skip set-up; VaultMediaTest reuses
 * it along with tap. Each test starts a fresh main screen in setUp. Outcomes are read from toasts,
 * view visibility, finishing state and stored preferences.
 */
package gallery.photos.photogallery.photovault.gallery.Lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.material.navigation.NavigationView;

import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Activity.SettingsActivity;
import gallery.photos.photogallery.photovault.gallery.Host;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The vault's PIN: setting the security question and PIN, unlocking, forgot PIN and change PIN, run from the main
 * screen as a user does, and the pad's rules (wrong PIN, backspace, confirm mismatch).
 */
@RunWith(RobolectricTestRunner.class)
public class VaultPinTest {
    private MainActivity main;
    private setCommonPreferenceUtils preferences;

    @Before
    public void setUp() throws Exception {
        Host.device();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        // Discards intents started during the main screen's startup, so a later Host.follow(main)
        // reaches the activity the test itself started.
        shadowOf(main).clearNextStartedActivities();
        preferences = new setCommonPreferenceUtils(main);
    }

    /** Opens the vault from the drawer, as the user does. */
    private Activity openVault() throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_private, 0);
        return Host.follow(main);
    }

    /** Taps the pad: a digit, or 'c' for backspace. */
    public static void tap(Activity activity, String keys) {
        // Indexed by key minus '0', so '5' gives index 5 and img_number5; any character that is
        // neither a digit nor 'c' falls outside the array.
        int[] digits = {R.id.img_number0, R.id.img_number1, R.id.img_number2, R.id.img_number3, R.id.img_number4,
                R.id.img_number5, R.id.img_number6, R.id.img_number7, R.id.img_number8, R.id.img_number9};
        for (char key : keys.toCharArray()) {
            // For example "129c" clicks 1, 2 and 9 and then clear, leaving two digits entered.
            activity.findViewById(key == 'c' ? R.id.img_clear : digits[key - '0']).performClick();
        }
        // A single settle after the whole sequence, so checks see the pad after its last key.
        Host.settle();
    }

    static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A question "Paris", PIN 1234, as set up before. */
    static void securitySet(setCommonPreferenceUtils preferences) {
        preferences.putString(CommonConstant.Question, "What is your favorite movie?");
        preferences.putString(CommonConstant.QuestionAnswer, "Paris");
        // The PIN is stored as a list of one-character strings, the same form the set-PIN screen
        // writes, as the checks on CurrentPassword show.
        preferences.putListString(CommonConstant.CurrentPassword, new ArrayList<>(Arrays.asList("1", "2", "3", "4")));
        // 1 marks the PIN as set; a set-PIN attempt with a mismatched confirm leaves it at 0.
        preferences.putInt(CommonConstant.IsLockStatus, 1);
    }

    /** Starts, as Host.follow does, the activity {@code from} started last, and keeps its controller to resume it. */
    public static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        // Builds the activity from the next intent that from started and runs setup on it; the
        // controller is returned so that callers can drive its lifecycle later.
        ActivityController<T> controller = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
        Host.settle();
        return controller;
    }

    /** Sets question and PIN 1234 in the vault that {@code from} started, then comes back to that vault. */
    public static ActivityController<PrivateLockActivity> setPinFrom(Activity from) throws Exception {
        ActivityController<PrivateLockActivity> vault = start(from, PrivateLockActivity.class);
        Activity setPin = toSetPin(vault.get());
        // The first four digits choose the PIN and the second four confirm it.
        tap(setPin, "1234");
        tap(setPin, "1234");
        // Pausing and resuming stands in for returning to the vault from the set-PIN screen, so
        // the vault is checked in its state after the PIN was stored.
        vault.pause().resume();
        Host.settle();
        return vault;
    }

    /**
     * Also checks what the question screen stored: spinner index 2 is the city question, saved
     * together with the typed answer.
     */
    private Activity toSetPin() throws Exception {
        Activity setPin = toSetPin(openVault());
        assertEquals("In what city or town did your parent meet?", preferences.getString(CommonConstant.Question));
        assertEquals("Paris", preferences.getString(CommonConstant.QuestionAnswer));
        return setPin;
    }

    /** From the vault with no security: Set Security, pick a question, answer it; returns the set-PIN screen. */
    public static Activity toSetPin(Activity vault) throws Exception {
        // The hint layout is on show only while no security is set, so this checks that the vault
        // is in that state.
        assertTrue(shown(vault, R.id.layoutHintLockView));
        vault.findViewById(R.id.img_security).performClick();
        Host.settle();
        Activity question = Host.follow(vault);
        // Set before the selection below, so the index takes effect through the spinner and
        // reaches what the submit stores.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ((Spinner) question.findViewById(R.id.spinnerCustom)).setSelection(2);
        Host.settle();
        ((EditText) question.findViewById(R.id.editAnswer)).setText("Paris");
        question.findViewById(R.id.btnSubmit).performClick();
        Host.settle();
        // Submitting the answer starts the set-PIN screen, which Host.follow returns.
        return Host.follow(question);
    }

    @Test
    public void questionAndPinSetThenComingBackAndEnteringThePinOpensTheVault() throws Exception {
        Activity setPin = toSetPin();
        tap(setPin, "1234");
        tap(setPin, "1234");
        assertEquals("Password Set Successfully", ShadowToast.getTextOfLatestToast());
        // Once the PIN is stored the set-PIN screen finishes, which ends the set-up flow.
        assertTrue(setPin.isFinishing());

        Activity vault = openVault();
        // Now that a PIN is set, the vault opens on the pad rather than on the hint.
        assertTrue(shown(vault, R.id.pinLockViewLayout));
        tap(vault, "1234");
        assertTrue(shown(vault, R.id.rl_dataLayout));
        // The unlocked layout shows the two tab labels.
        assertTrue(Host.texts(vault).containsAll(Arrays.asList("Photos", "Videos")));
    }

    @Test
    public void padRefusesAWrongPinEmptiesItsDotsAndBackspaceRemovesTheLastDigit() throws Exception {
        securitySet(preferences);
        Activity vault = openVault();
        // The fourth digit submits: 1235 is refused, the pad stays, and all four dots are emptied.
        tap(vault, "1235");
        assertEquals("Invalid Pin.", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(vault, R.id.pinLockViewLayout));
        assertNull(((ImageView) vault.findViewById(R.id.hidePin1)).getDrawable());
        assertNull(((ImageView) vault.findViewById(R.id.hidePin4)).getDrawable());

        // "129c" leaves 1 and 2 entered, so the third dot is empty again; "34" then completes
        // 1234, which unlocks.
        tap(vault, "129c");
        assertNull(((ImageView) vault.findViewById(R.id.hidePin3)).getDrawable());
        tap(vault, "34");
        assertTrue(shown(vault, R.id.rl_dataLayout));
    }

    @Test
    public void setPinRefusesAMismatchedConfirmAndKeepsTheFirstPinAcrossABackspace() throws Exception {
        Activity setPin = toSetPin();
        tap(setPin, "1234");
        // The confirm differs from the first entry, so nothing is stored and the lock status stays
        // 0.
        tap(setPin, "5678");
        assertEquals("No match Pin.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, preferences.getInt(CommonConstant.IsLockStatus, 0));

        // After a mismatch the screen starts over: 1234 is taken as a new first entry.
        tap(setPin, "1234");
        // "129c34" confirms 1234 through a backspace, showing that the first entry survives a
        // correction in the confirm.
        tap(setPin, "129c34");
        assertEquals("Password Set Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("1", "2", "3", "4"), preferences.getListString(CommonConstant.CurrentPassword));
    }

    @Test
    public void forgotPinWithTheRightAnswerSetsANewPin() throws Exception {
        securitySet(preferences);
        Activity vault = openVault();
        vault.findViewById(R.id.txt_forgot_password).performClick();
        Host.settle();
        Activity forgot = Host.follow(vault);
        // The forgot screen shows the stored question so that the user can answer it.
        assertEquals("What is your favorite movie?", ((EditText) forgot.findViewById(R.id.edit_security_question)).getText().toString());
        EditText answer = forgot.findViewById(R.id.edit_security_answer);
        answer.setText("Rome");
        forgot.findViewById(R.id.btnSubmitForgetPassword).performClick();
        Host.settle();
        assertEquals("Invalid Answer. Please Enter Correct Answer", ShadowToast.getTextOfLatestToast());
        // A wrong answer starts no screen, so Host.follow has nothing to return.
        assertNull(Host.follow(forgot));

        answer.setText("Paris");
        forgot.findViewById(R.id.btnSubmitForgetPassword).performClick();
        Host.settle();
        // The right answer opens a set-PIN screen, where the new PIN is entered twice.
        Activity setPin = Host.follow(forgot);
        tap(setPin, "5678");
        tap(setPin, "5678");
        // The forgot screen finishes once the new PIN is set.
        assertTrue(forgot.isFinishing());

        vault = openVault();
        // The old PIN 1234 is replaced, so only 5678 opens the vault.
        tap(vault, "5678");
        assertTrue(shown(vault, R.id.rl_dataLayout));
    }

    @Test
    public void changePinFromSettingsAsksTheCurrentPinThenTheNewOneTwice() throws Exception {
        securitySet(preferences);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        Activity settings = Host.follow(main);
        assertTrue(settings instanceof SettingsActivity);
        settings.findViewById(R.id.txt_change_password).performClick();
        Host.settle();
        Activity change = Host.follow(settings);
        // The change-PIN screen asks for the current PIN before taking a new one.
        assertTrue(change instanceof ChangePasswordActivity);

        tap(change, "1111");
        // A wrong current PIN is refused with the same toast the vault uses.
        assertEquals("Invalid Pin.", ShadowToast.getTextOfLatestToast());
        // The current PIN 1234 is accepted, then 5678 is entered and confirmed.
        tap(change, "1234");
        tap(change, "5678");
        tap(change, "5678");
        assertEquals("Password Changed Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("5", "6", "7", "8"), preferences.getListString(CommonConstant.CurrentPassword));
    }
}
