/*
 * Hosts the private vault screen: it shows ads, puts PrivateMainFragment in the container, themes
 * the header, and lets the sort button open a sorting dialog for either the private image list or
 * the private video list. The static MainActivity.privateclick decides which list is sorted. The
 * stored IsLockStatus value decides whether sorting is allowed at all. Each sort dialog reports
 * back through a listener object built in onCreate, and that listener only refreshes the matching
 * fragment's static adapter. Activity results are passed on to every attached fragment.
 */
package gallery.photos.photogallery.photovault.gallery.Lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.shimmer.ShimmerFrameLayout;

import gallery.photos.photogallery.photovault.gallery.Activity.CommonActivity;
import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.Interface.BothMainDataSortingListener;
import gallery.photos.photogallery.photovault.gallery.Interface.SortingDeleteVideoListener;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.CommonConstant;
import gallery.photos.photogallery.photovault.gallery.Utils.DataSortingPrivateImageDialog;
import gallery.photos.photogallery.photovault.gallery.Utils.DataSortingVideoPrivateDialog;
import gallery.photos.photogallery.photovault.gallery.Utils.SharePreferenceUtils;
import gallery.photos.photogallery.photovault.gallery.Utils.ThemeUtil;
import gallery.photos.photogallery.photovault.gallery.adsclass.LoadAds;

import java.util.ArrayList;

public class PrivateLockActivity extends CommonActivity {

    private BothMainDataSortingListener bothMainDataSortingListener;
    private SortingDeleteVideoListener sortingHideVideoCallBack;
    ImageView btn_back, btnSortImage_glry;
    RelativeLayout rlHeader;
    TextView toolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_lock);
        LoadAds.showInterstitialAd(PrivateLockActivity.this);
        LoadAds.loadsmallBanner(PrivateLockActivity.this, (FrameLayout) findViewById(R.id.fl_bannermain), (ShimmerFrameLayout) findViewById(R.id.shimmer_container_native_small));
        // Resets any non-zero lock status to 1 each time the screen is created. SortingData then
        // shows "Please Enter Passcode!" until other code raises the status past 1.
        if (setCommonPreferenceUtils.getInt(CommonConstant.IsLockStatus, 0) != 0)
            setCommonPreferenceUtils.putInt(CommonConstant.IsLockStatus, 1);
        rlHeader = findViewById(R.id.rlHeader);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        // ID_Binding must run before SetToolBarColor, which tints btn_back and btnSortImage_glry.
        ID_Binding();
        changeFragment(new PrivateMainFragment());
        // Builds both sort listeners before the user can tap sort. SortingData passes these fields
        // to the dialogs, and before this point they are null.
        sortingPrivateImageCallBack();
        sortingPrivateVideoCallBack();
        SetToolBarColor();

    }

    private void ID_Binding() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btnSortImage_glry = (ImageView) findViewById(R.id.btnSortImage_glry);
        Click_Event();
    }

    private void SetToolBarColor() {
        ArrayList<Integer> colorlist = new ArrayList<>();
        int ThemePos = SharePreferenceUtils.getInstance(this).getThemeIndex();
        colorlist.clear();
        // The theme index selects the header color. Index 0 or 1 gets black icons and title, while
        // any other index, for example 2, gets white.
        int color = (Integer) ThemeUtil.themeColors(this).get(ThemePos);
        rlHeader.setBackgroundColor(color);
        if (ThemePos != 0 && ThemePos != 1) {
            btn_back.setColorFilter(getResources().getColor(R.color.white));
            btnSortImage_glry.setColorFilter(getResources().getColor(R.color.white));
            toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        } else {
            btn_back.setColorFilter(getResources().getColor(R.color.black));
            btnSortImage_glry.setColorFilter(getResources().getColor(R.color.black));
            toolbarTitle.setTextColor(getResources().getColor(R.color.black));
        }
        ThemeUtil.mainStatusbarColor(this, color, ThemePos);
    }

    private void Click_Event() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btnSortImage_glry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SortingData();
            }
        });
    }

    /**
     * Replaces whatever fragment is in fram_container. commit only schedules the change, and it
     * throws IllegalStateException if it is called after the activity's state has been saved.
     */
    public void changeFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fram_container, fragment);
        transaction.commit();
    }

    public void SortingData() {
        // privateclick 0 sorts images and 1 sorts videos. Any other value makes the sort button do
        // nothing.
        if (MainActivity.privateclick == 0) {
            int islock = setCommonPreferenceUtils.getInt(CommonConstant.IsLockStatus, 0);
            // Status 0 means no security has been set and 1 means the passcode has not been
            // entered. Only higher values reach the dialog.
            if (islock == 0) {
                Toast.makeText(PrivateLockActivity.this, "Please Set Security!", Toast.LENGTH_SHORT).show();
            } else if (islock == 1) {
                Toast.makeText(PrivateLockActivity.this, "Please Enter Passcode!", Toast.LENGTH_SHORT).show();
            } else if (ImagePrivateFragment.privateImageList.size() >= 1) {
                new DataSortingPrivateImageDialog(PrivateLockActivity.this, ImagePrivateFragment.privateImageList, bothMainDataSortingListener).ShowSortingDialogue();
            } else {
                Toast.makeText(PrivateLockActivity.this, "No Photos Found!", Toast.LENGTH_SHORT).show();
            }
        } else if (MainActivity.privateclick == 1) {
            int islock2 =setCommonPreferenceUtils.getInt(CommonConstant.IsLockStatus, 0);
            if (islock2 == 0) {
                Toast.makeText(PrivateLockActivity.this, "Please Set Security!", Toast.LENGTH_SHORT).show();
            } else if (islock2 == 1) {
                Toast.makeText(PrivateLockActivity.this, "Please Enter Passcode!", Toast.LENGTH_SHORT).show();
            } else if (VideoPrivateFragment.privateVideoList.size() >= 1) {
                new DataSortingVideoPrivateDialog(PrivateLockActivity.this, VideoPrivateFragment.privateVideoList, sortingHideVideoCallBack).ShowSortingDialogue();
            } else {
                Toast.makeText(PrivateLockActivity.this, "No Videos Found!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class sortListenerBothMainData implements BothMainDataSortingListener {
         sortListenerBothMainData() {
        }

        /**
         * Ignores the list it receives and only refreshes the shared adapter, so a sort shows on
         * screen only if ImagePrivateFragment.privateImageList itself was reordered.
         */
        public void Sorting(ArrayList<Object> imageList) {
            ImagePrivateFragment.privateImageAdapter.notifyDataSetChanged();
        }
    }

    private void sortingPrivateImageCallBack() {
        this.bothMainDataSortingListener = new sortListenerBothMainData();
    }

    public class sortCallBack implements SortingDeleteVideoListener {
         sortCallBack() {
        }

        /**
         * Same pattern for videos, refreshing the adapter over
         * VideoPrivateFragment.privateVideoList and confirming with a toast.
         */
        public void Sorting(ArrayList<Object> videolist) {
            VideoPrivateFragment.privateVideoAdapter.notifyDataSetChanged();
            Toast.makeText(PrivateLockActivity.this, "Private Video Sorting Done", Toast.LENGTH_SHORT).show();
        }
    }

    private void sortingPrivateVideoCallBack() {
        this.sortingHideVideoCallBack = new sortCallBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to each fragment attached to the support manager, whatever the
        // request code, so each fragment must ignore codes it did not issue.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

}
