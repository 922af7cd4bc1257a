/*
 * Two things can move the splash on: the ad callback and a three-second timer. Both call goOn, and
 * the goneOn flag lets only the first of them act. The flow only starts once every permission in
 * fastLoadAllData.permissionsAll is granted, either at once in onCreate or in the permission
 * result; a denial closes the app. The intro pager is built only when the stored intro flag is
 * still set, and finishing its last page clears that flag.
 */
package gallery.photos.photogallery.photovault.gallery.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import gallery.photos.photogallery.photovault.gallery.Folder.App;
import gallery.photos.photogallery.photovault.gallery.Fragment.IntroFragment1;
import gallery.photos.photogallery.photovault.gallery.Fragment.IntroFragment2;
import gallery.photos.photogallery.photovault.gallery.Fragment.IntroFragment3;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Service.fastLoadAllData;
import gallery.photos.photogallery.photovault.gallery.Utils.SharePreferenceUtils;
import gallery.photos.photogallery.photovault.gallery.Utils.SharedPrefStore;

/**
 * The launcher: asks for the storage permissions, starts the background index, offers the app-open ad, then
 * shows the intro pages on the first run and goes on to the language choice (first run) or the main screen.
 */
public class SplashScreenActivity extends AppCompatActivity {
    private SharedPrefStore sharedPrefStore;
    private ViewPager viewpager;
    private TextView next;
    /**
     * Set by the first call to goOn, so a later ad callback or timer does nothing.
     */
    private boolean goneOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        sharedPrefStore = new SharedPrefStore(this);
        viewpager = findViewById(R.id.viewpager);
        next = findViewById(R.id.next);
        if (fastLoadAllData.checkAllPermissions(this)) {
            onPermissionsGranted();
        } else {
            // The answer arrives in onRequestPermissionsResult under MULTIPLE_PERMISSIONS.
            ActivityCompat.requestPermissions(this, fastLoadAllData.permissionsAll, fastLoadAllData.MULTIPLE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any permission still missing, finishes the splash.
        if (requestCode == fastLoadAllData.MULTIPLE_PERMISSIONS && fastLoadAllData.checkAllPermissions(this)) {
            onPermissionsGranted();
        } else {
            finish();
        }
    }

    private void onPermissionsGranted() {
        sharedPrefStore.putPermission(true);
        fastLoadAllData.initService(this);
        App.getApplicationGallery().showAdIfAvailable(this, this::goOn);
        // App.kt drops a request while another ad is on screen without calling back: the splash then goes on by
        // itself after a moment.
        new Handler(Looper.getMainLooper()).postDelayed(this::goOn, 3000);
    }

    private void goOn() {
        // Also stops the timer from acting after the splash has been closed.
        if (goneOn || isFinishing()) {
            return;
        }
        goneOn = true;
        // The intro flag stays set until the last intro page is passed, so the pages show only
        // until the first time the user finishes them.
        if (!sharedPrefStore.getIntro_Show()) {
            openNext();
            return;
        }
        Fragment[] pages = {new IntroFragment1(), new IntroFragment2(), new IntroFragment3()};
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        viewpager.setVisibility(View.VISIBLE);
        next.setVisibility(View.VISIBLE);
        next.setOnClickListener(v -> {
            // With three pages, the button moves from page 0 to 1 and from 1 to 2; on page 2 it
            // stores the flag and leaves.
            if (viewpager.getCurrentItem() < pages.length - 1) {
                viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
            } else {
                sharedPrefStore.putIntro_Show(false);
                openNext();
            }
        });
    }

    private void openNext() {
        boolean chooseLanguage = new SharePreferenceUtils(this).get_languagefirst();
        startActivity(new Intent(this, chooseLanguage ? SelectLanguageActivity.class : MainActivity.class));
        // Finished so that Back from the next screen does not return to the splash.
        finish();
    }
}
