/*
 * Runs a four-digit PIN setup screen in which each tapped digit fills one of four dot indicators.
 * When the fourth digit of the first entry arrives, the PIN is saved in preferences under
 * CurrentPassword and the screen switches to a confirm step. A matching second entry enables the
 * lock, closes the screen named by the Activityname extra, writes the digits to a hidden text file
 * and finishes. A mismatch shakes the dots, vibrates and restarts from the first entry.
 */
package gallery.photos.photogallery.photovault.gallery.Lock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.facebook.shimmer.ShimmerFrameLayout;

import gallery.photos.photogallery.photovault.gallery.Activity.CommonActivity;
import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.AppCommonDataClass;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.SharePreferenceUtils;
import gallery.photos.photogallery.photovault.gallery.Utils.ThemeUtil;
import gallery.photos.photogallery.photovault.gallery.adsclass.LoadAds;

import java.io.FileWriter;
import java.util.ArrayList;

public class LockActivity extends CommonActivity {

    private static final String TAG = "PasswordLockActivity";


    ImageView btn_back;
    RelativeLayout lmain;
    ImageView hidePin1, hidePin2, hidePin3, hidePin4;
    ImageView img_number0, img_number1, img_number2, img_number3, img_number4;
    ImageView img_number5, img_number6, img_number7, img_number8, img_number9;
    ImageView img_clear;
    TextView btnMoveToAlbum;

    LinearLayout layoutShakeAnimation;
    /**
     * Digits typed so far, in tap order; the list size picks which dot to fill or empty. It holds
     * at most four entries, because reaching four always clears it in both branches of
     * CheckDataPassword.
     */
    ArrayList<String> pindataArray ;
    TextView txt_title;
    TextView txtHintTextPassword;
    /**
     * Taken from the CommonConstant.Activityname extra; after a confirmed PIN it decides which
     * opener screen to finish through that screen's static reference.
     */
    String activityName;

    /**
     * False while the first PIN is typed and true once it has been stored and must be re-entered;
     * a mismatch, or pressing clear with no digits typed, sets it back to false.
     */
    boolean isConfirmStep = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_lock);
        FrameLayout bannerLayout = findViewById(R.id.fl_bannermain);
        ShimmerFrameLayout conatainershimmer = findViewById(R.id.shimmer_container_native_small);
        LoadAds.loadsmallBanner(LockActivity.this, bannerLayout, conatainershimmer);
        pindataArray = new ArrayList<>();
        // ID_DATABinding must run before SetToolBarColor, which colours lmain, btn_back, txt_title
        // and btnMoveToAlbum, views that are looked up there.
        ID_DATABinding();
        SetToolBarColor();

        txtHintTextPassword.setText("Please enter your pin");
        Intent intent = getIntent();

        if (intent == null) {
            finish();
        }
        activityName = intent.getStringExtra(CommonConstant.Activityname);
    }


    /**
     * Looks up the title, hint, four dot indicators, ten digit keys and the clear key, and only
     * then wires their listeners through allClick_Event, so every view field is set before a
     * handler can fire.
     */
    private void ID_DATABinding() {


        btn_back = findViewById(R.id.btn_back);
        txt_title = findViewById(R.id.txt_title);
        txt_title.setText("Set Pin");

        layoutShakeAnimation = findViewById(R.id.layoutShakeAnimation);
        txtHintTextPassword = findViewById(R.id.txtHintTextPassword);
        hidePin1 = findViewById(R.id.hidePin1);
        hidePin2 = findViewById(R.id.hidePin2);
        hidePin3 = findViewById(R.id.hidePin3);
        hidePin4 = findViewById(R.id.hidePin4);

        img_number1 = findViewById(R.id.img_number1);
        img_number2 = findViewById(R.id.img_number2);
        img_number3 = findViewById(R.id.img_number3);
        img_number4 = findViewById(R.id.img_number4);
        img_number5 = findViewById(R.id.img_number5);
        img_number6 = findViewById(R.id.img_number6);
        img_number7 = findViewById(R.id.img_number7);
        img_number8 = findViewById(R.id.img_number8);
        img_number9 = findViewById(R.id.img_number9);
        img_number0 = findViewById(R.id.img_number0);

        img_clear = findViewById(R.id.img_clear);
        btnMoveToAlbum = findViewById(R.id.btnMoveToAlbum);
        lmain = findViewById(R.id.lmain);
        allClick_Event();
    }


    /**
     * Each digit key passes its own digit as a one-character string to CheckDataPassword; keys 1
     * to 9 and clear also play the bounce animation first.
     */
    private void allClick_Event() {

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed, which only delegates to the default behaviour, so
                // the screen closes without a PIN being set.
                onBackPressed();
            }
        });



        img_number0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckDataPassword("0");
            }
        });


        img_number1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                CheckDataPassword("1");
            }
        });


        img_number2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                CheckDataPassword("2");
            }
        });


        img_number3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                CheckDataPassword("3");
            }
        });

        img_number4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                CheckDataPassword("4");
            }
        });

        img_number5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                CheckDataPassword("5");
            }
        });

        img_number6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                CheckDataPassword("6");
            }
        });

        img_number7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                CheckDataPassword("7");
            }
        });

        img_number8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                CheckDataPassword("8");
            }
        });


        img_number9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                CheckDataPassword("9");
            }
        });


        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                CleardataPassword();
            }
        });

    }

    /**
     * Uses the stored theme index to pick a colour from ThemeUtil.themeColors and paints the
     * screen background with it. Indexes 0 and 1 get black foreground for back icon, title and
     * btnMoveToAlbum; every other index gets white, e.g. index 3 gives white. The same colour and
     * index go to ThemeUtil.mainStatusbarColor.
     */
    private void SetToolBarColor() {



        ArrayList<Object> objectArrayList = new ArrayList<>();
        int currenStylePosition = SharePreferenceUtils.getInstance(this).getThemeIndex();
        objectArrayList.clear();
        // The element is cast to Integer, so themeColors must hold an Integer colour at the stored
        // index.
        int statusbarColor = (Integer) ThemeUtil.themeColors(LockActivity.this).get(currenStylePosition);
        lmain.setBackgroundColor(statusbarColor);
        if (currenStylePosition == 0 || currenStylePosition == 1) {
            btn_back.setColorFilter(getResources().getColor(R.color.black));
            txt_title.setTextColor(getResources().getColor(R.color.black));
            btnMoveToAlbum.setTextColor(getResources().getColor(R.color.black));

        } else {
            btn_back.setColorFilter(getResources().getColor(R.color.white));
            txt_title.setTextColor(getResources().getColor(R.color.white));
            btnMoveToAlbum.setTextColor(getResources().getColor(R.color.white));

        }
        ThemeUtil.mainStatusbarColor(LockActivity.this, statusbarColor, currenStylePosition);

    }

    /**
     * Acts as backspace: the count before removal picks the dot to empty, e.g. with three digits
     * typed dot 3 is cleared and the list shrinks to two.
     */
    private void CleardataPassword() {

        // With nothing typed, clear restarts the flow: the next four digits are treated as a new
        // first PIN and overwrite the stored CurrentPassword.
        if (pindataArray.size() == 0) {
            txtHintTextPassword.setText("Please enter your pin");
            pindataArray.clear();
            isConfirmStep = false;

        } else if (pindataArray.size() == 1) {
            hidePin1.setBackground(null);
            pindataArray.remove(pindataArray.size() - 1);

        } else if (pindataArray.size() == 2) {
            hidePin2.setBackground(null);
            pindataArray.remove(pindataArray.size() - 1);

        } else if (pindataArray.size() == 3) {
            hidePin3.setBackground(null);
            pindataArray.remove(pindataArray.size() - 1);

        } else if (pindataArray.size() == 4) {
            hidePin4.setBackground(null);
            pindataArray.remove(pindataArray.size() - 1);

        }


    }

    /**
     * Appends the digit and fills the dot for the new count. Example: first entry 1,2,3,4 is
     * stored, then confirm entry 1,2,3,4 matches and is written out as "1234"; a confirm entry of
     * 1,2,4,3 does not match and resets both steps.
     */
    private void CheckDataPassword(String number) {
        pindataArray.add(number);

        if (this.pindataArray.size() == 1) {
            this.hidePin1.setBackground(getResources().getDrawable(R.drawable.circle));
        } else if (this.pindataArray.size() == 2) {
            this.hidePin2.setBackground(getResources().getDrawable(R.drawable.circle));
        } else if (this.pindataArray.size() == 3) {
            this.hidePin3.setBackground(getResources().getDrawable(R.drawable.circle));
        } else if (this.pindataArray.size() == 4) {
            this.hidePin4.setBackground(getResources().getDrawable(R.drawable.circle));

            if (isConfirmStep) {
                // ArrayList.equals is true only when the stored value is a List with the same
                // strings in the same order, so [1,2,3,4] against [1,2,4,3] fails.
                if (pindataArray.equals(setCommonPreferenceUtils.getListString(CommonConstant.CurrentPassword))) {
                    // On a match, a static flag on MainActivity and the IsLockStatus preference
                    // are both set before the opener screen is closed.
                    MainActivity.orcheckLockForFirstFile = true;
                    Toast.makeText(this, "Password Set Successfully", Toast.LENGTH_SHORT).show();
                    setCommonPreferenceUtils.putInt(CommonConstant.IsLockStatus, 1);

                    // Close the screen that opened this one
                    if (activityName.equals("SecurityQAActivity")) {

                        // Relies on the static screen reference being non-null whenever
                        // activityName names that screen.
                        QuestionSecurityactivity.securityQuestionScreen.finish();
                    } else if (activityName.equals("ForgotPasswordActivity")) {
                        setPasswordForgotactivity.forgotPasswordScreen.finish();
                    }

                    // StorePin runs before finish; CreateNewFile swallows write errors, so the
                    // screen closes whether or not the file was written.
                    StorePin(pindataArray);
                    finish();
                } else {
                    // On a mismatch the confirm entry is discarded, the dots are emptied, the row
                    // shakes and the device vibrates for 800 ms, and isConfirmStep returns to
                    // false so both entries must be typed again.
                    Toast.makeText(this, "No match Pin.", Toast.LENGTH_SHORT).show();
                    txtHintTextPassword.setText("Please enter your pin");
                    pindataArray.clear();
                    layoutShakeAnimation.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim));
                    Vibrator v = (Vibrator) getSystemService(getApplicationContext().VIBRATOR_SERVICE);
                    v.vibrate(800);

                    hidePin1.setBackground(null);
                    hidePin2.setBackground(null);
                    hidePin3.setBackground(null);
                    hidePin4.setBackground(null);
                    isConfirmStep = false;
                }


            } else {
                // The first entry goes to preferences before the list is cleared, because the
                // confirm step reads it back from there for comparison.
                setCommonPreferenceUtils.putListString(CommonConstant.CurrentPassword, pindataArray);
                pindataArray.clear();
                txtHintTextPassword.setText("Please enter your confirm pin");
                ConfirmNewPassword();
            }
        }


    }

    /**
     * Joins the digits in order into one string, e.g. ["0","4","1","9"] becomes "0419".
     */
    private void StorePin(ArrayList<String> pin) {
        String pinText = "";
        for (String digit : pin) {
            pinText += digit;
        }

        CreateNewFile(pinText);
    }

    /**
     * Writes data as the whole content of .password.txt in AppCommonDataClass.rootMainDir;
     * FileWriter truncates any existing file, so only the latest PIN is kept. Any exception, such
     * as a missing directory, is printed and ignored.
     */
    public void CreateNewFile(String data) {
        try {
            FileWriter fw = null;
            fw = new FileWriter(AppCommonDataClass.rootMainDir + "/.password.txt");
            fw.write(data);
            fw.flush();
            fw.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Empties the four dots and switches to the confirm step; the caller has already cleared
     * pindataArray.
     */
    public void ConfirmNewPassword() {
        hidePin1.setBackground(null);
        hidePin2.setBackground(null);
        hidePin3.setBackground(null);
        hidePin4.setBackground(null);

        isConfirmStep = true;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
