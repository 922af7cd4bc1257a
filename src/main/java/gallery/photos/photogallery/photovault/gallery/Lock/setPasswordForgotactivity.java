/*
 * Lets a user recover the lock by answering a stored security question. onCreate binds the views,
 * tints the header from the saved theme index and fills the question field from preferences. Two
 * text watchers link the answer and email fields so that typing in one clears the other.
 * Submitting a matching answer sets the shared CommonFiled.IdentifyActivity flag, registers a
 * receiver and sends an app-local broadcast; the receiver then opens LockActivity and clears the
 * flag.
 */
package gallery.photos.photogallery.photovault.gallery.Lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import gallery.photos.photogallery.photovault.gallery.Activity.CommonActivity;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonFiled;
import gallery.photos.photogallery.photovault.gallery.Utils.SharePreferenceUtils;
import gallery.photos.photogallery.photovault.gallery.Utils.ThemeUtil;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

import java.util.ArrayList;

public class setPasswordForgotactivity extends CommonActivity implements View.OnClickListener {

    /**
     * Assigned the current instance in onCreate; being public and static, it can be read from
     * other classes without an instance.
     */
    public static setPasswordForgotactivity forgotPasswordScreen;
    ImageView btn_back;
    TextView txt_title;
    RelativeLayout lmain;
    EditText editEmail, edit_security_question, edit_security_answer;
    TextView btnMoveToAlbum,btnSubmitForgetPassword;
    setCommonPreferenceUtils setCommonPreferenceUtils;

    private static final String TAG = "ForgotPasswordActivity";
    /**
     * Handles the broadcast sent from setRecoverSecurityPassword. It unregisters itself on first
     * delivery, so each successful submit registers it and consumes it once. It navigates only
     * when the shared flag still holds "PasswordLockActivity", and it clears the flag afterwards
     * so that a later broadcast cannot navigate again without a fresh submit.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            unregisterReceiver(broadcastReceiver);
            if (CommonFiled.IdentifyActivity.equals("PasswordLockActivity")) {
                Intent intent1 = new Intent(setPasswordForgotactivity.this, LockActivity.class);
                // Tags the launch with this screen's name under the CommonConstant.Activityname
                // key.
                intent1.putExtra(CommonConstant.Activityname, "ForgotPasswordActivity");
                startActivity(intent1);
                CommonFiled.IdentifyActivity = "";
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_set_password_forgot);

        forgotPasswordScreen = this;

        setCommonPreferenceUtils = new setCommonPreferenceUtils(getApplicationContext());
        // Views must be bound before SetToolBarColor and the question setText below, because both
        // dereference them.
        ID_DataBinding();

        SetToolBarColor();

        // Fills the question field with the question stored in preferences, so the user supplies
        // only the answer.
        edit_security_question.setText(setCommonPreferenceUtils.getString(CommonConstant.Question));
    }

    private void ID_DataBinding() {
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        txt_title = findViewById(R.id.txt_title);
        lmain = findViewById(R.id.lmain);
        btnMoveToAlbum = findViewById(R.id.btnMoveToAlbum);
        txt_title.setText("Forgot Password");
        edit_security_question = findViewById(R.id.edit_security_question);
        edit_security_answer = findViewById(R.id.edit_security_answer);
        editEmail = findViewById(R.id.editEmail);
        btnSubmitForgetPassword = findViewById(R.id.btnSubmitForgetPassword);
        btnSubmitForgetPassword.setOnClickListener(this);

        // Typing an answer empties the email field. That setText("") fires the email watcher with
        // empty text, which re-enables the answer field, so both fields end up enabled.
        edit_security_answer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 0) {

                    editEmail.setText("");
                    editEmail.setEnabled(true);

                } else {
                    editEmail.setEnabled(true);

                }

            }
        });
        // Typing an email clears and disables the answer field, and clearing it fires the answer
        // watcher with length 0, which keeps email enabled. For example, typing "a" in email
        // disables the answer field, and deleting back to empty re-enables it.
        editEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 0) {
                    edit_security_answer.setText("");
                    edit_security_answer.setEnabled(false);

                } else {

                    edit_security_answer.setEnabled(true);

                }

            }
        });
    }

    private void SetToolBarColor() {
        ArrayList<Integer> mColorsList = new ArrayList<>();

        int CurrentColor = SharePreferenceUtils.getInstance(this).getThemeIndex();
        mColorsList.clear();
        // The theme index selects the header colour from ThemeUtil's colour list, so that list
        // needs an entry at the stored index.
        int newcolor = ThemeUtil.themeColors(this).get(CurrentColor);

        lmain.setBackgroundColor(newcolor);
        // Theme indexes 0 and 1 get a black back icon, title and button text, and every other
        // index gets white.
        if (CurrentColor == 0 ||  CurrentColor == 1 ) {
            btn_back.setColorFilter(getResources().getColor(R.color.black));
            txt_title.setTextColor(getResources().getColor(R.color.black));
            btnMoveToAlbum.setTextColor(getResources().getColor(R.color.black));

        } else {
            btn_back.setColorFilter(getResources().getColor(R.color.white));
            txt_title.setTextColor(getResources().getColor(R.color.white));
            btnMoveToAlbum.setTextColor(getResources().getColor(R.color.white));

        }
        ThemeUtil.mainStatusbarColor(this, newcolor, CurrentColor);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.btnSubmitForgetPassword) {

            setRecoverSecurityPassword();
        }
    }

    private void setRecoverSecurityPassword() {
        // Submit acts only through the answer field; while it is disabled because an email was
        // typed, the click does nothing.
        if (edit_security_answer.isEnabled()) {
            // The emptiness test uses the raw text while the comparison below trims it, so an
            // answer made only of spaces passes this test and is compared as an empty string.
            if (edit_security_answer.getText().toString().length() == 0) {
                Toast.makeText(this, "Enter Answer.", Toast.LENGTH_SHORT).show();
            } else if (edit_security_answer.getText().toString().trim().equals(setCommonPreferenceUtils.getString(CommonConstant.QuestionAnswer))) {
                ArrayList<String> savedPin = setCommonPreferenceUtils.getListString(CommonConstant.CurrentPassword);
                Log.e(TAG, "check password : "+ savedPin.size());

                // On Android 13 (API 33) and above, a runtime receiver takes an export flag;
                // RECEIVER_NOT_EXPORTED limits delivery to this app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(broadcastReceiver, new IntentFilter("PasswordLockActivity"), RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(broadcastReceiver, new IntentFilter("PasswordLockActivity"));
                }
                // The receiver checks this flag, so it is set before the broadcast is sent. The
                // receiver is registered first because otherwise it would miss the broadcast.
                // setPackage limits the intent to this app's own components.
                CommonFiled.IdentifyActivity = "PasswordLockActivity";
                Intent lockIntent = new Intent(CommonFiled.IdentifyActivity);
                lockIntent.setPackage(getPackageName());
                sendBroadcast(lockIntent);
            }
            else {
                Toast.makeText(this, "Invalid Answer. Please Enter Correct Answer", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
