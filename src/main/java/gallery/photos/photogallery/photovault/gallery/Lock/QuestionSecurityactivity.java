/*
 * Collects a security question, its answer and an email address, stores them in preferences, and
 * then either closes or hands off to LockActivity. SetSpinner builds the question spinner, and its
 * listener writes the chosen text into the question field that submit checks. To hand off, the
 * submit handler registers a receiver and then sends a broadcast limited to this package. That
 * receiver unregisters itself, opens LockActivity and finishes this screen. The static
 * securityQuestionScreen reference and the static CommonFiled.IdentifyActivity string carry state
 * from the handler to the receiver.
 */
package gallery.photos.photogallery.photovault.gallery.Lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

import gallery.photos.photogallery.photovault.gallery.Activity.CommonActivity;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonFiled;
import gallery.photos.photogallery.photovault.gallery.Utils.SharePreferenceUtils;
import gallery.photos.photogallery.photovault.gallery.Utils.ThemeUtil;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;
import gallery.photos.photogallery.photovault.gallery.adsclass.LoadAds;

import java.util.ArrayList;

public class QuestionSecurityactivity extends CommonActivity {
    /**
     * Set in onCreate. The receiver uses it to unregister itself.
     */
    public static QuestionSecurityactivity securityQuestionScreen;
    ImageView btn_back;
    TextView btnSubmit;
    EditText editAnswer;
    EditText editEmail;
    /**
     * Read from the "toActivity" extra. "SettingActivity" makes submit just finish, while null or
     * any other value leads to LockActivity.
     */
    String fromActivity_glry;
    RelativeLayout lmain;
    TextView txt_title;
    setCommonPreferenceUtils setCommonPreferenceUtils;
    TextView btnMoveToAlbum;

    String question;

    Typeface typeface;

    public QuestionSecurityactivity() {
        // Holds the string "null" until the spinner listener first stores a selection.
        question = "null";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        // A white status bar with the light-status-bar flag keeps the icons dark. SetToolBarColor,
        // which runs at the end of onCreate, later passes the theme color to
        // ThemeUtil.mainStatusbarColor.
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        // Make status bar icons dark
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_question_security);
        securityQuestionScreen = this;
        LoadAds.ADMOB_Server_Medium_Native(QuestionSecurityactivity.this, (FrameLayout) findViewById(R.id.fl_banner), (ShimmerFrameLayout) findViewById(R.id.shimmer_container_native), (NativeAdLayout) findViewById(R.id.fb_native_banner));
        this.btn_back = (ImageView) findViewById(R.id.btn_back);
        this.txt_title = (TextView) findViewById(R.id.txt_title);
        this.txt_title.setText("Security Question");
        this.btnSubmit = (TextView) findViewById(R.id.btnSubmit);

        this.editAnswer = (EditText) findViewById(R.id.editAnswer);
        this.editEmail = (EditText) findViewById(R.id.editEmail);
        this.lmain = findViewById(R.id.lmain);
        this.btnMoveToAlbum = findViewById(R.id.btnMoveToAlbum);

        // Focus starts on the email field, while the soft input mode set above keeps the keyboard
        // hidden at launch.
        editEmail.requestFocus();
        typeface = ResourcesCompat.getFont(this, R.font.roboto_medium);
        // Must exist before submit can run, since the submit handler writes all three values
        // through it.
        this.setCommonPreferenceUtils = new setCommonPreferenceUtils(getApplicationContext());
        fromActivity_glry = getIntent().getStringExtra("toActivity");
        SetSpinner();
        ID_Binding();
        // Runs after every header view has been looked up, because it recolors lmain, btn_back,
        // txt_title and btnMoveToAlbum.
        SetToolBarColor();
    }

    private void SetToolBarColor() {
        ArrayList<Integer> colorlist = new ArrayList<>();
        int ThemePos = SharePreferenceUtils.getInstance(this).getThemeIndex();
        colorlist.clear();
        int color = (Integer) ThemeUtil.themeColors(this).get(ThemePos);
        lmain.setBackgroundColor(color);
        if (ThemePos != 0 && ThemePos != 1) {
            btn_back.setColorFilter(getResources().getColor(R.color.white));
            txt_title.setTextColor(getResources().getColor(R.color.white));
            btnMoveToAlbum.setTextColor(getResources().getColor(R.color.white));
        } else {
            btn_back.setColorFilter(getResources().getColor(R.color.black));
            txt_title.setTextColor(getResources().getColor(R.color.black));
            btnMoveToAlbum.setTextColor(getResources().getColor(R.color.black));
        }
        ThemeUtil.mainStatusbarColor(this, color, ThemePos);
    }

    /**
     * toggleSoftInput flips the keyboard's state, so calling this while the keyboard is shown
     * hides it.
     */
    public void showKeyboard() {
        ((InputMethodManager)
                this.getApplicationContext().getSystemService(INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * HIDE_IMPLICIT_ONLY hides the keyboard only if it was not shown explicitly.
     */
    public void closeKeyboard() {
        ((InputMethodManager)
                this.getApplicationContext().getSystemService(INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

    private void ID_Binding() {
        this.btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                QuestionSecurityactivity.this.onBackPressed();
            }
        });
        this.btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Rejects the placeholder first entry of the spinner.
                if (QuestionSecurityactivity.this.question.equals("Select Question")) {
                    Toast.makeText(QuestionSecurityactivity.this, "Please select question.", Toast.LENGTH_SHORT).show();
                } else if (QuestionSecurityactivity.this.editAnswer.getText() == null) {
                    Toast.makeText(QuestionSecurityactivity.this, "Please enter answer.", Toast.LENGTH_SHORT).show();
                } else if (QuestionSecurityactivity.this.editAnswer.getText().toString().trim().length() >= 4) {
                    QuestionSecurityactivity.this.setCommonPreferenceUtils.putString(CommonConstant.Question, QuestionSecurityactivity.this.question);
                    QuestionSecurityactivity.this.setCommonPreferenceUtils.putString(CommonConstant.QuestionAnswer, QuestionSecurityactivity.this.editAnswer.getText().toString().trim());
                    // The email is trimmed and stored as typed, even when empty.
                    QuestionSecurityactivity.this.setCommonPreferenceUtils.putString("email", QuestionSecurityactivity.this.editEmail.getText().toString().trim());
                    if (QuestionSecurityactivity.this.fromActivity_glry == null) {
                        // The receiver is registered before the broadcast is sent so that it
                        // catches this screen's own broadcast. On Android 13 and later,
                        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                            registerReceiver(broadcastReceiver, new IntentFilter("PasswordLockActivity"), RECEIVER_NOT_EXPORTED);
                        else
                            registerReceiver(broadcastReceiver, new IntentFilter("PasswordLockActivity"));
                        // The tag is set before sending because onReceive acts only when it equals
                        // "PasswordLockActivity".
                        CommonFiled.IdentifyActivity = "PasswordLockActivity";
                        // setPackage limits delivery to receivers inside this app.
                        activity.sendBroadcast(new Intent(CommonFiled.IdentifyActivity).setPackage(getPackageName()));
                    } else if (QuestionSecurityactivity.this.fromActivity_glry.equals("SettingActivity")) {
                        QuestionSecurityactivity.this.finish();
                    } else {
                        // Any other caller follows the same hand-off as the null case.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                            registerReceiver(broadcastReceiver, new IntentFilter("PasswordLockActivity"), RECEIVER_NOT_EXPORTED);
                        else
                            registerReceiver(broadcastReceiver, new IntentFilter("PasswordLockActivity"));
                        CommonFiled.IdentifyActivity = "PasswordLockActivity";
                        activity.sendBroadcast(new Intent(CommonFiled.IdentifyActivity).setPackage(getPackageName()));
                    }
                } else {
                    Toast.makeText(QuestionSecurityactivity.this, "atleast enter 4 character in security answer", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters on the first delivery, so each submit's registration is matched by one
            // unregistration.
            securityQuestionScreen.unregisterReceiver(broadcastReceiver);
            // If another screen has changed the shared tag in the meantime, the receiver is still
            // removed but this screen stays open.
            if (CommonFiled.IdentifyActivity.equals("PasswordLockActivity")) {
                Intent intent1 = new Intent(QuestionSecurityactivity.this, LockActivity.class);
                intent1.putExtra(CommonConstant.Activityname, "SecurityQAActivity");
                startActivity(intent1);
                // Clears the shared tag so a later broadcast using that action does not repeat the
                // hand-off.
                CommonFiled.IdentifyActivity = "";
                finish();
            }

        }
    };


    /**
     * The first entry is a placeholder that submit rejects. The other six are the questions the
     * user can choose.
     */
    public void SetSpinner() {
        Spinner spinnerCustom = (Spinner) findViewById(R.id.spinnerCustom);

        ArrayList<String> listCategories = new ArrayList();
        listCategories.add("Select Question");
        listCategories.add("What was your childhood nickname?");
        listCategories.add("In what city or town did your parent meet?");
        listCategories.add("What is your favorite movie?");
        listCategories.add("What was your favorite food as a child?");
        listCategories.add("Who is your childhood sports hero?");
        listCategories.add("In what town was your first job?");
        spinnerCustom.setAdapter(new CustomSpinnerAdapter(this, listCategories));

        spinnerCustom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The view comes from CustomSpinnerAdapter.getView, which always returns a
                // TextView. Its white text is turned black here once a selection is made.
                TextView textView = (TextView) view;
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setTypeface(typeface);

                // Stores the chosen entry's text, which submit then checks and saves.
                question = parent.getItemAtPosition(position).toString();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }


    /**
     * Builds a new TextView on every call and ignores the recycled view that is passed in. The
     * list it shows is the one passed in, held by reference.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        protected ArrayList<String> arrayList;

        public CustomSpinnerAdapter(Context context, ArrayList<String> arrayList) {
            this.arrayList = arrayList;

        }

        public int getCount() {
            return this.arrayList.size();
        }

        public Object getItem(int i) {
            return this.arrayList.get(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            TextView textView = new TextView(QuestionSecurityactivity.this);
            // Padding is in pixels and text size is in scaled pixels, so the padding does not
            // scale with the user's font settings.
            textView.setPadding(24, 24, 24, 24);
            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText((CharSequence) this.arrayList.get(i));
            textView.setTypeface(typeface);
            textView.setTextColor(getResources().getColor(R.color.regular_color));
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            return textView;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView textView = new TextView(QuestionSecurityactivity.this);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(35, 18, 35, 18);
            textView.setTextSize(15);
            // The drop-down arrow sits on the right edge of the collapsed spinner.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down, 0);

            textView.setText((CharSequence) this.arrayList.get(i));
            textView.setTextColor(getResources().getColor(R.color.white));
            return textView;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
