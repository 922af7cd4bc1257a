/*
 * Gates the private photos and videos behind a four-digit PIN keypad, then shows them in a
 * two-page pager. The persisted IsLockStatus value picks which of three layouts is visible: a hint
 * view, the PIN pad or the data pager. Each key press appends a digit to passwordArray. On the
 * fourth digit UnlockPassword checks the PIN against the stored one. When UseMasterPassword is 1,
 * it checks against three master lists instead, and a match starts a two-step new-PIN setup
 * tracked by newPinStep. onResume also moves queued files into private folders on a background
 * AsyncTask with a blocking progress dialog.
 */
package gallery.photos.photogallery.photovault.gallery.Lock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Fragment.AllFilesFragment;
import gallery.photos.photogallery.photovault.gallery.Model.PrivateClass;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonArrayList;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonFiled;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonPaths;
import gallery.photos.photogallery.photovault.gallery.Utils.PrivateMasterPassword;
import gallery.photos.photogallery.photovault.gallery.Utils.RefreshMethodUtills;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PrivateMainFragment extends Fragment {
    static final String TAG = "PrivateMainFragment";
    TabLayout tab;
    TextView txtPhotos, txtVideos, txt_forgot_password, txtHintTextPassword;
    ImageView img_photo, img_video, img_clear, imgHidePin1, imgHidePin2, imgHidePin3, imgHidePin4, img_number0, img_number1,
            img_number2, img_number3, img_number4, img_number5, img_number6, img_number7, img_number8, img_number9;
    ViewPager viewPager;
    ImagePrivateFragment imagePrivateFragment;
    VideoPrivateFragment videoPrivateFragment;
    RelativeLayout img_security, rl_dataLayout, pinLockViewLayout;
    LinearLayout layoutShakeAnimation, layoutHintLockView;
    TextView layPhotos, layVideos;
    Activity activity;
    //Lock
    PrivateMasterPassword masterPin_glry;
    /**
     * Only touched in EnterLockNewPassword, where it is pointed at the same list object as
     * passwordArray rather than holding a separate copy.
     */
    ArrayList<String> originalPin;
    /**
     * Digits typed so far, in order, one string each. Its size drives which dot is filled or
     * cleared, and reaching size 4 triggers the check.
     */
    ArrayList<String> passwordArray;
    setCommonPreferenceUtils preferenceUtils;
    /**
     * Replaced by each LockFilesExecute constructor, so it always refers to the dialog of the most
     * recently created task.
     */
    ProgressDialog progressLock;
    String progressTag_glry;

    /**
     * New-PIN setup stage. 0 means not in setup, 1 means waiting for the new PIN, and 2 means
     * waiting for the confirmation of the PIN saved under TempPassword.
     */
    int newPinStep = 0;
    /**
     * Cached copy of the preference that LayoutmainView uses: 0 shows the hint layout, 1 the PIN
     * pad and 2 the data pager.
     */
    int isLockStatus = 0;

    /**
     * One-shot receiver. It is registered just before this fragment sends a package-restricted
     * broadcast, and on delivery it opens the screen named by CommonFiled.IdentifyActivity.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Unregisters before navigating so the next click can register the same receiver again
            // without it staying attached to the activity.
            activity.unregisterReceiver(broadcastReceiver);
            // Uses the shared static value written just before the broadcast was sent, not the
            // intent's action, to decide which screen to start.
            if (CommonFiled.IdentifyActivity.equals("SecurityQuestionActivity")) {
                startActivity(new Intent(activity, QuestionSecurityactivity.class));
            } else if (CommonFiled.IdentifyActivity.equals("ForgotPasswordActivity")) {
                startActivity(new Intent(activity, setPasswordForgotactivity.class));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.galleryfragprivate_main, container, false);
        // Kept in a field because click handlers and the receiver need a Context after
        // onCreateView returns.
        activity = getActivity();
        preferenceUtils = new setCommonPreferenceUtils(getActivity());
        layPhotos = (TextView) view.findViewById(R.id.layPhotos);
        layVideos = (TextView) view.findViewById(R.id.layVideos);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // LayoutmainView reads the same preference again a few lines later, so this read only
        // seeds the field early.
        isLockStatus = preferenceUtils.getInt(CommonConstant.IsLockStatus, 0);

        layoutShakeAnimation = (LinearLayout) view.findViewById(R.id.layoutShakeAnimation);
        layoutHintLockView = (LinearLayout) view.findViewById(R.id.layoutHintLockView);
        pinLockViewLayout = (RelativeLayout) view.findViewById(R.id.pinLockViewLayout);
        rl_dataLayout = (RelativeLayout) view.findViewById(R.id.rl_dataLayout);
        txtHintTextPassword = (TextView) view.findViewById(R.id.txtHintTextPassword);
        img_security = (RelativeLayout) view.findViewById(R.id.img_security);
        imgHidePin1 = (ImageView) view.findViewById(R.id.hidePin1);
        imgHidePin2 = (ImageView) view.findViewById(R.id.hidePin2);
        imgHidePin3 = (ImageView) view.findViewById(R.id.hidePin3);
        imgHidePin4 = (ImageView) view.findViewById(R.id.hidePin4);
        img_number1 = (ImageView) view.findViewById(R.id.img_number1);
        img_number2 = (ImageView) view.findViewById(R.id.img_number2);
        img_number3 = (ImageView) view.findViewById(R.id.img_number3);
        img_number4 = (ImageView) view.findViewById(R.id.img_number4);
        img_number5 = (ImageView) view.findViewById(R.id.img_number5);
        img_number6 = (ImageView) view.findViewById(R.id.img_number6);
        img_number7 = (ImageView) view.findViewById(R.id.img_number7);
        img_number8 = (ImageView) view.findViewById(R.id.img_number8);
        img_number9 = (ImageView) view.findViewById(R.id.img_number9);
        img_number0 = (ImageView) view.findViewById(R.id.img_number0);
        img_clear = (ImageView) view.findViewById(R.id.img_clear);
        txt_forgot_password = (TextView) view.findViewById(R.id.txt_forgot_password);
        // Registering listeners before the lists below are created is acceptable because taps can
        // only arrive after onCreateView returns.
        Click_Event();
        originalPin = new ArrayList<>();
        masterPin_glry = new PrivateMasterPassword();
        passwordArray = new ArrayList<String>();
        // Chooses the initial visible layout. The pager itself is only built later by
        // SetMainFragment after a successful unlock.
        LayoutmainView();
        return view;
    }

    /**
     * Builds the photo/video pager and wires the two tab labels to it. It runs after each
     * successful unlock, so every call creates a fresh adapter and child fragments.
     */
    private void SetMainFragment() {
        // Starts at 0 to match the pager, which opens on the images page.
        MainActivity.privateclick = 0;

        layPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
                layPhotos.setBackground(getResources().getDrawable(R.drawable.bg_selected_color));
                layVideos.setBackground(getResources().getDrawable(R.drawable.bg_selected_color_white));
                layPhotos.setTextColor(getResources().getColor(R.color.white));
                layVideos.setTextColor(getResources().getColor(R.color.regular_color));
            }
        });
        layVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
                layVideos.setBackground(getResources().getDrawable(R.drawable.bg_selected_color));
                layPhotos.setBackground(getResources().getDrawable(R.drawable.bg_selected_color_white));
                layVideos.setTextColor(getResources().getColor(R.color.white));
                layPhotos.setTextColor(getResources().getColor(R.color.regular_color));
            }
        });

        // Keeps MainActivity.privateclick and the label styling in sync when the user swipes
        // instead of tapping a label.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Ends any selection action mode from AllFilesFragment so a selection does not
                // carry over to the other page.
                if (AllFilesFragment.dataActionMode != null) {
                    AllFilesFragment.dataActionMode.finish();
                }

                Log.e("View Pager", "onPageSelected: " + position);

                // Positions follow the order in setupViewPager: 0 is the image fragment and 1 the
                // video fragment.
                switch (position) {
                    case 0:
                        MainActivity.privateclick = 0;
                        layPhotos.setSelected(true);
                        layPhotos.setBackground(getResources().getDrawable(R.drawable.bg_selected_color));
                        layVideos.setBackground(getResources().getDrawable(R.drawable.bg_selected_color_white));
                        layPhotos.setTextColor(getResources().getColor(R.color.white));
                        layVideos.setTextColor(getResources().getColor(R.color.regular_color));
                        break;
                    case 1:
                        MainActivity.privateclick = 1;
                        layVideos.setSelected(true);
                        layVideos.setBackground(getResources().getDrawable(R.drawable.bg_selected_color));
                        layPhotos.setBackground(getResources().getDrawable(R.drawable.bg_selected_color_white));
                        layVideos.setTextColor(getResources().getColor(R.color.white));
                        layPhotos.setTextColor(getResources().getColor(R.color.regular_color));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

                // Also ends the action mode as soon as a drag starts, before a new page is
                // selected.
                if (AllFilesFragment.dataActionMode != null) {
                    AllFilesFragment.dataActionMode.finish();
                }
            }
        });
        setupViewPager(viewPager);
    }

    /**
     * The adapter uses the child fragment manager, so the pages belong to this fragment rather
     * than to the activity.
     */
    private void setupViewPager(ViewPager viewPager) {
        Adapter adapter = new Adapter(getChildFragmentManager());
        imagePrivateFragment = new ImagePrivateFragment();
        videoPrivateFragment = new VideoPrivateFragment();

        // Add order fixes the page indexes that the label click handlers and onPageSelected rely
        // on.
        adapter.addFragment(imagePrivateFragment);
        adapter.addFragment(videoPrivateFragment);
        viewPager.setAdapter(adapter);
    }

    //Lock
    private void LayoutmainView() {
        // Rereads the preference each time so the layout reflects changes made by other screens.
        // Example: after a successful unlock stores 2, only rl_dataLayout stays visible. Values
        // other than 0, 1 or 2 leave the visibility untouched.
        isLockStatus = preferenceUtils.getInt(CommonConstant.IsLockStatus, 0);
        if (isLockStatus == 0) {
            // Only the status-0 branch is wrapped in a try/catch. Any exception there is printed
            // and the layouts stay as they were.
            try {
                rl_dataLayout.setVisibility(View.GONE);
                pinLockViewLayout.setVisibility(View.GONE);
                layoutHintLockView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (isLockStatus == 1) {
            rl_dataLayout.setVisibility(View.GONE);
            layoutHintLockView.setVisibility(View.GONE);
            pinLockViewLayout.setVisibility(View.VISIBLE);
        } else if (isLockStatus == 2) {
            layoutHintLockView.setVisibility(View.GONE);
            pinLockViewLayout.setVisibility(View.GONE);
            rl_dataLayout.setVisibility(View.VISIBLE);

        }

    }

    private void Click_Event() {

        // Opens the security question screen by a broadcast round trip through broadcastReceiver
        // rather than by starting the activity directly.
        img_security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registration must come before sendBroadcast, otherwise the broadcast would be
                // delivered before the receiver exists and nothing would open.
                ContextCompat.registerReceiver(activity, broadcastReceiver, new IntentFilter("SecurityQuestionActivity"), ContextCompat.RECEIVER_NOT_EXPORTED);
                CommonFiled.IdentifyActivity = "SecurityQuestionActivity";
                Intent intent = new Intent(CommonFiled.IdentifyActivity);
                // Limiting the intent to this package, together with RECEIVER_NOT_EXPORTED, keeps
                // the round trip inside the app.
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
            }
        });

        img_number0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckPassword("0");
            }
        });

        img_number1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce));
                CheckPassword("1");
            }
        });
        img_number2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce));
                CheckPassword("2");
            }
        });
        img_number3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce));
                CheckPassword("3");
            }
        });
        img_number4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce));
                CheckPassword("4");
            }
        });
        img_number5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce));
                CheckPassword("5");
            }
        });
        img_number6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce));
                CheckPassword("6");
            }
        });
        img_number7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce));
                CheckPassword("7");
            }
        });
        img_number8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce));
                CheckPassword("8");
            }
        });
        img_number9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce));
                CheckPassword("9");
            }
        });
        // Removes the last typed digit, one per tap.
        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce));
                ClearPassword();
            }
        });
        // Uses the same broadcast round trip as the security icon, with the forgot-password
        // action.
        txt_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPassword();
            }
        });
    }

    /**
     * Clears the dot at the current length and drops the last digit. Example: with three digits
     * typed, hidePin3 is blanked and the list shrinks to two. With an empty list it only resets
     * the hint text.
     */
    private void ClearPassword() {
        if (passwordArray.size() == 0) {
            txtHintTextPassword.setText("Please enter your Pin");
            passwordArray.clear();
        } else if (passwordArray.size() == 1) {
            imgHidePin1.setImageDrawable(null);
            passwordArray.remove(passwordArray.size() - 1);
        } else if (passwordArray.size() == 2) {
            imgHidePin2.setImageDrawable(null);
            passwordArray.remove(passwordArray.size() - 1);
        } else if (passwordArray.size() == 3) {
            imgHidePin3.setImageDrawable(null);
            passwordArray.remove(passwordArray.size() - 1);
        } else if (passwordArray.size() == 4) {
            imgHidePin4.setImageDrawable(null);
            passwordArray.remove(passwordArray.size() - 1);
        }
    }

    /**
     * Registers the receiver for this action, sets the shared identifier it reads, then broadcasts
     * within the package.
     */
    private void ForgetPassword() {
        ContextCompat.registerReceiver(activity, broadcastReceiver, new IntentFilter("ForgotPasswordActivity"), ContextCompat.RECEIVER_NOT_EXPORTED);
        CommonFiled.IdentifyActivity = "ForgotPasswordActivity";
        Intent intent = new Intent(CommonFiled.IdentifyActivity);
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }

    /**
     * Appends the digit and fills the dot whose index equals the new length. Only the fourth digit
     * runs the check. A fifth or later digit would still be appended but fills no dot and triggers
     * nothing.
     */
    private void CheckPassword(String digit) {
        passwordArray.add(digit);

        if (passwordArray.size() == 1) {
            // The first dot uses the circle1 drawable, while the other three share circle.
            imgHidePin1.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.circle1));
        } else if (passwordArray.size() == 2) {
            imgHidePin2.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.circle));
        } else if (passwordArray.size() == 3) {
            imgHidePin3.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.circle));
        } else if (passwordArray.size() == 4) {
            imgHidePin4.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.circle));
            // Runs the check synchronously inside the fourth key press.
            UnlockPassword();
            Log.e("koiklokkk ", "33333 ");
        }
    }

    /**
     * Checks a complete four-digit entry. With UseMasterPassword 0 it compares against the stored
     * CurrentPassword list. With 1 it routes to the new-PIN flow or the normal check. Any other
     * value leads to no action and leaves the four digits in place.
     */
    private void UnlockPassword() {
        ArrayList<String> savedPin = preferenceUtils.getListString(CommonConstant.CurrentPassword);
        Log.e("koiklokkk ", "44444 ");
        int UseMasterPassword = preferenceUtils.getInt(CommonConstant.UseMasterPassword, 0);
        if (UseMasterPassword == 0) {
            Log.e("koiklokkk ", "11111 ");
            // ArrayList.equals compares element by element in order, so ["1","2","3","4"] matches
            // only a stored list with the same four strings in the same order.
            if (passwordArray.equals(savedPin)) {
                preferenceUtils.putInt(CommonConstant.IsLockStatus, 2);
                Log.e("koiklokkk ", "2222 ");
                // Sets the MainActivity flag only on this direct-unlock path, not when unlocking
                // through ConfirmLockPassword.
                MainActivity.checkLockForFirstFileTemp = true;
                // The pager is built before LayoutmainView makes rl_dataLayout visible, so the
                // data layout appears with its pages already attached.
                SetMainFragment();
                LayoutmainView();
            } else {
                Toast.makeText(getActivity(), "Invalid Pin.", Toast.LENGTH_SHORT).show();
                txtHintTextPassword.setText("Please enter your Pin");
                ResetLockAll();
            }
        } else {
            // Entering any of the three master lists starts or continues new-PIN setup through
            // EnterLockNewPassword.
            if (UseMasterPassword == 1) {
                if (passwordArray.equals(masterPin_glry.GetArrayListA())) {
                    EnterLockNewPassword();

                } else if (passwordArray.equals(masterPin_glry.GetArrayListB())) {
                    EnterLockNewPassword();

                } else if (passwordArray.equals(masterPin_glry.GetArrayListC())) {
                    EnterLockNewPassword();
                } else {
                    // A PIN matching none of the master lists goes through ConfirmLockPassword,
                    // which acts on the current newPinStep.
                    ConfirmLockPassword();

                }
            }
        }
    }

    /**
     * Advances the new-PIN setup or falls back to a normal unlock, depending on newPinStep. At
     * step 1 it stores the entry as the candidate. At step 2 it compares the entry with that
     * candidate. At any other step it checks against the stored CurrentPassword.
     */
    private void ConfirmLockPassword() {
        if (newPinStep == 1) {
            // The candidate is persisted rather than kept in memory, and is read back at step 2.
            preferenceUtils.putListString(CommonConstant.TempPassword, passwordArray);
            passwordArray.clear();
            txtHintTextPassword.setText("Please enter your confirm Pin");
            imgHidePin1.setImageDrawable(null);
            imgHidePin2.setImageDrawable(null);
            imgHidePin3.setImageDrawable(null);
            imgHidePin4.setImageDrawable(null);
            newPinStep = 2;
        } else if (newPinStep != 2) {

            ArrayList<String> savedPin = preferenceUtils.getListString(CommonConstant.CurrentPassword);
            if (passwordArray.equals(savedPin)) {
                preferenceUtils.putInt(CommonConstant.IsLockStatus, 2);
                SetMainFragment();
                LayoutmainView();
            } else {
                Toast.makeText(getActivity(), "Invalid Pin.", Toast.LENGTH_SHORT).show();
                txtHintTextPassword.setText("Please enter your Pin");
                ResetLockAll();
            }
        } else {
            // Both lists are joined into strings before comparing. Example: a candidate
            // ["5","8","1","2"] and a confirmation of 5,8,1,2 both become "5812" and match.
            ArrayList<String> savedTempPassword = preferenceUtils.getListString(CommonConstant.TempPassword);
            String savedTempPasswordString = GetLockListToString(savedTempPassword);
            String confirmTempPasswordString = GetLockListToString(passwordArray);
            if (savedTempPasswordString.equals(confirmTempPasswordString)) {
                preferenceUtils.putListString(CommonConstant.CurrentPassword, passwordArray);
                preferenceUtils.putInt(CommonConstant.IsLockStatus, 2);
                // Stores the confirmed PIN as the current one and sets UseMasterPassword back to
                // 0, so later unlocks take the plain comparison path in UnlockPassword.
                preferenceUtils.putInt(CommonConstant.UseMasterPassword, 0);
                SetMainFragment();
                LayoutmainView();
            } else {
                // On a mismatch at step 2 the flow returns to step 1, so the user re-enters a new
                // PIN rather than only the confirmation.
                if (newPinStep == 2) {
                    newPinStep = 1;
                    Toast.makeText(getActivity(), "Invalid Confirm Pin.", Toast.LENGTH_SHORT).show();
                    txtHintTextPassword.setText("Please enter your Pin");
                } else {
                    newPinStep = 0;
                }

                ResetLockAll();
            }
        }
    }

    /**
     * Called from UnlockPassword only after the entry equals a master list. At step 0 it opens
     * setup. At steps 1 and 2 one of the rejection branches always applies, so a master PIN can
     * never become the candidate or the confirmation.
     */
    public void EnterLockNewPassword() {
        if (newPinStep == 0) {
            // This assignment makes originalPin the same list object as passwordArray, so clear()
            // also empties the digits just typed, ready for the new PIN.
            originalPin = passwordArray;
            originalPin.clear();
            txtHintTextPassword.setText("Please enter your Pin");
            imgHidePin1.setImageDrawable(null);
            imgHidePin2.setImageDrawable(null);
            imgHidePin3.setImageDrawable(null);
            imgHidePin4.setImageDrawable(null);
            newPinStep = 1;
        } else {
            if (passwordArray.equals(masterPin_glry.GetArrayListA())) {
                Toast.makeText(getActivity(), "You can't use this pin, Please try another pin.", Toast.LENGTH_SHORT).show();
                UseLockDifferentPassword();
            } else if (passwordArray.equals(masterPin_glry.GetArrayListB())) {
                Toast.makeText(getActivity(), "You can't use this pin, Please try another pin.", Toast.LENGTH_SHORT).show();
                UseLockDifferentPassword();
            } else if (passwordArray.equals(masterPin_glry.GetArrayListC())) {
                Toast.makeText(getActivity(), "You can't use this pin, Please try another pin.", Toast.LENGTH_SHORT).show();
                UseLockDifferentPassword();
            }
        }
    }

    /**
     * Same reset as ResetLockAll, plus restoring the hint text. It is used when a master PIN is
     * offered as the new PIN.
     */
    private void UseLockDifferentPassword() {
        txtHintTextPassword.setText("Please enter your Pin");


        layoutShakeAnimation.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake_anim));
        Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 800 milliseconds alongside the shake animation.
        v.vibrate(800);
        passwordArray.clear();
        imgHidePin1.setImageDrawable(null);
        imgHidePin2.setImageDrawable(null);
        imgHidePin3.setImageDrawable(null);
        imgHidePin4.setImageDrawable(null);
    }

    /**
     * Feedback and reset after a failed check: shakes the dot row, vibrates, empties the typed
     * digits and blanks all four dots.
     */
    private void ResetLockAll() {
        layoutShakeAnimation.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake_anim));
        Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(800);
        passwordArray.clear();
        imgHidePin1.setImageDrawable(null);
        imgHidePin2.setImageDrawable(null);
        imgHidePin3.setImageDrawable(null);
        imgHidePin4.setImageDrawable(null);
    }

    /**
     * Concatenates the strings in order without separators. For example, ["1","2","3","4"] becomes
     * "1234", and an empty list gives an empty string.
     */
    public String GetLockListToString(ArrayList<String> listString) {
        StringBuilder sb = new StringBuilder();
        for (String s : listString)
            sb.append(s);
        return sb.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        // Refreshes the visible layout on every return to this fragment.
        LayoutmainView();
        // Moves files only while the MainActivity flag is set and the queued list is non-empty.
        // onPostExecute clears the flag so a later resume does not repeat the move.
        if (MainActivity.orcheckLockForFirstFile && CommonArrayList.firstTimeLockDataArray.size() != 0) {
            progressTag_glry = "FromLock";
            // The task receives the shared list object itself and iterates over it in the
            // background.
            new LockFilesExecute(CommonArrayList.firstTimeLockDataArray).execute();
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pager adapter backed by an in-memory list. Pages must be added with addFragment before the
     * adapter is set on the pager, because getCount and getItem read only this list.
     */
    private class Adapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }
    }

    /**
     * Moves each queued file into the private image or video folder. It copies the file, records
     * the source path under OldPath, deletes the original and rescans the copy. Progress is shown
     * with a blocking dialog.
     */
    public class LockFilesExecute extends AsyncTask<Void, Void, Void> {
        ArrayList<PrivateClass> pathList = new ArrayList<PrivateClass>();

        public LockFilesExecute(ArrayList<PrivateClass> arrayList) {
            // Created in the constructor, on the thread that builds the task, because the dialog
            // needs the activity as its Context.
            progressLock = new ProgressDialog(getActivity());
            pathList = arrayList;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressLock.setMessage("Please wait a while...");
            progressLock.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressLock.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss the dialog while files are being moved.
            progressLock.setCancelable(false);
            progressLock.show();
        }

        @Override
        public Void doInBackground(Void... lockArray) {

            ArrayList<String> newCustomArray = new ArrayList<>();
            // Starts from the paths already saved under OldPath, so each run appends to the
            // earlier list instead of replacing it.
            newCustomArray = preferenceUtils.getListString(CommonConstant.OldPath);

            File fileSdcardImage = new File(CommonPaths.SDCARD_PATH_IMAGE);
            // Creates both destination folders up front, since the copy writes straight into them.
            fileSdcardImage.mkdirs();
            File fileSdcardVideo = new File(CommonPaths.SDCARD_PATH_VIDEO);
            fileSdcardVideo.mkdirs();
            String destPath = null;
            for (int i = 0; i < pathList.size(); i++) {
                File srce_file = new File(pathList.get(i).getImagesPath());
                String mimeType = String.valueOf(pathList.get(i).getImagesType());
                // Type code "1" selects the image folder and "3" the video folder. For any other
                // code destPath keeps the value from an earlier iteration.
                if (mimeType.equals("1")) {
                    destPath = CommonPaths.SDCARD_PATH_IMAGE;
                } else if (mimeType.equals("3")) {
                    destPath = CommonPaths.SDCARD_PATH_VIDEO;
                }

                // The destination name is the folder path string joined directly with the source
                // file name.
                File dest_file = new File(destPath + srce_file.getName());
                // Only when the copy reports success and the copy exists is the original recorded
                // and deleted, so a failed copy leaves the source untouched and unrecorded.
                if (RefreshMethodUtills.copyFileToOther(srce_file.getAbsolutePath(), dest_file.getAbsolutePath())) {
                    if (dest_file.exists()) {
                        Log.d("LockFilesExecute", "=====same copyFileToOther");
                        newCustomArray.add(String.valueOf(srce_file.getAbsoluteFile()));
                        // The media store is rescanned for the new file only after the original
                        // was deleted successfully.
                        if (RefreshMethodUtills.deleteFileprivate(getActivity(), pathList.get(i))) {
                            RefreshMethodUtills.refreshMediaStore(getActivity(), dest_file);
                        }
                    }
                }
                // The list is saved after every item, so paths recorded before an interruption are
                // kept.
                preferenceUtils.putListString(CommonConstant.OldPath, newCustomArray);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after the loop, closing the dialog opened in onPreExecute.
            progressLock.dismiss();

            // Clears the flag that onResume checks, so the queued files are not processed again.
            MainActivity.orcheckLockForFirstFile = false;
            RefreshMethodUtills.refreshAllPhotoVideo(getActivity());

        }
    }
}
