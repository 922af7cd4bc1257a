/*
 * Reads four digits from an on-screen keypad and checks them at three steps tracked by pinStep.
 * Each press adds a digit to pindataArray and fills one dot; the fourth press runs the check for
 * the current step and then clears the entry. A wrong current pin keeps step 0, and a mismatched
 * confirmation goes back to step 1. Only a matching confirmation writes the pin and closes the
 * screen. Pins are compared and stored as ordered lists of one-digit strings.
 */
package gallery.photos.photogallery.photovault.gallery.Lock;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import gallery.photos.photogallery.photovault.gallery.Activity.CommonActivity;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.SharePreferenceUtils;
import gallery.photos.photogallery.photovault.gallery.Utils.ThemeUtil;

import java.util.ArrayList;

/**
 * Changes the vault pin: the current pin first, then the new pin twice. The new pin is saved under
 * CommonConstant.CurrentPassword, where LockActivity keeps it.
 */
public class ChangePasswordActivity extends CommonActivity {

    ImageView btn_back;
    RelativeLayout lmain;
    ImageView[] hidePins;
    LinearLayout layoutShakeAnimation;
    TextView txt_title;
    TextView txtHintTextPassword;
    ArrayList<String> pindataArray;
    ArrayList<String> newPindataArray;

    // 0 = current pin, 1 = new pin, 2 = confirm new pin
    int pinStep = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_change_password);
        // The list must exist before any key press reaches CheckDataPassword or the clear key.
        pindataArray = new ArrayList<>();
        ID_DATABinding();
        // Must run after ID_DATABinding, because it colours lmain, btn_back and txt_title, which
        // are found there.
        SetToolBarColor();
        txtHintTextPassword.setText("Please enter your current pin");
    }

    private void ID_DATABinding() {
        btn_back = findViewById(R.id.btn_back);
        txt_title = findViewById(R.id.txt_title);
        txt_title.setText("Change Pin");
        lmain = findViewById(R.id.lmain);
        layoutShakeAnimation = findViewById(R.id.layoutShakeAnimation);
        txtHintTextPassword = findViewById(R.id.txtHintTextPassword);
        // Dot i is filled while the entry holds i+1 digits, so this array must follow the
        // on-screen order of the dots.
        hidePins = new ImageView[]{findViewById(R.id.hidePin1), findViewById(R.id.hidePin2),
                findViewById(R.id.hidePin3), findViewById(R.id.hidePin4)};

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        int[] numberIds = {R.id.img_number0, R.id.img_number1, R.id.img_number2, R.id.img_number3, R.id.img_number4,
                R.id.img_number5, R.id.img_number6, R.id.img_number7, R.id.img_number8, R.id.img_number9};
        // Key i sends the string of i, for example img_number7 sends "7", so numberIds must stay
        // in digit order.
        for (int i = 0; i < numberIds.length; i++) {
            final String number = String.valueOf(i);
            findViewById(numberIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                    CheckDataPassword(number);
                }
            });
        }

        findViewById(R.id.img_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                // Does nothing on an empty entry. Otherwise it drops the last digit and empties
                // the dot at the new size, which is the last filled one: with 3 digits, removal
                // leaves 2 and clears hidePins[2].
                if (pindataArray.size() > 0) {
                    pindataArray.remove(pindataArray.size() - 1);
                    hidePins[pindataArray.size()].setBackground(null);
                }
            }
        });
    }

    private void SetToolBarColor() {
        int currenStylePosition = SharePreferenceUtils.getInstance(this).getThemeIndex();
        int statusbarColor = (Integer) ThemeUtil.themeColors(ChangePasswordActivity.this).get(currenStylePosition);
        lmain.setBackgroundColor(statusbarColor);
        // Theme indexes 0 and 1 get a black back arrow and title; every other index gets white.
        int textColor = getResources().getColor(currenStylePosition == 0 || currenStylePosition == 1 ? R.color.black : R.color.white);
        btn_back.setColorFilter(textColor);
        txt_title.setTextColor(textColor);
        ThemeUtil.mainStatusbarColor(ChangePasswordActivity.this, statusbarColor, currenStylePosition);
    }

    private void CheckDataPassword(String number) {
        pindataArray.add(number);
        hidePins[pindataArray.size() - 1].setBackground(getResources().getDrawable(R.drawable.circle));
        // Each press adds one digit and the fourth triggers a check that clears the list, so the
        // list never passes four and the hidePins index stays in 0..3.
        if (pindataArray.size() < 4) {
            return;
        }

        if (pinStep == 0) {
            // List equality compares element by element in order, so the stored value must be the
            // same four digit strings in entry order.
            if (pindataArray.equals(setCommonPreferenceUtils.getListString(CommonConstant.CurrentPassword))) {
                pinStep = 1;
                ResetPin("Please enter your new pin");
            } else {
                WrongPin("Invalid Pin.", "Please enter your current pin");
            }
        } else if (pinStep == 1) {
            // A copy is needed because ResetPin clears pindataArray, which would otherwise empty
            // the saved new pin as well.
            newPindataArray = new ArrayList<>(pindataArray);
            pinStep = 2;
            ResetPin("Please enter your confirm pin");
        } else if (pindataArray.equals(newPindataArray)) {
            // The confirmed list replaces the stored pin under the same key that step 0 reads.
            setCommonPreferenceUtils.putListString(CommonConstant.CurrentPassword, pindataArray);
            Toast.makeText(this, "Password Changed Successfully", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Going back to step 1 makes the user enter both the new pin and its confirmation
            // again; the next entry replaces newPindataArray.
            pinStep = 1;
            WrongPin("No match Pin.", "Please enter your new pin");
        }
    }

    private void WrongPin(String message, String hint) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        layoutShakeAnimation.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim));
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrating for 800 ms needs the VIBRATE permission declared in the manifest.
        v.vibrate(800);
        // Every failed check ends here, so the entry and all dots are emptied before the next try.
        ResetPin(hint);
    }

    private void ResetPin(String hint) {
        txtHintTextPassword.setText(hint);
        pindataArray.clear();
        // Clears all four dots, not only the filled ones, which also covers a reset after a partly
        // entered pin.
        for (ImageView hidePin : hidePins) {
            hidePin.setBackground(null);
        }
    }
}
