/*
 * Shows the trash screen, with a photos tab and a videos tab that each place a newly built
 * ImageDeleteFragment or VideoDeleteFragment in the delete_frame_layout_glry container. onCreate
 * binds the back button and the data layout. IDTrash_Binding then binds the tabs, shows the photo
 * fragment first and tints the header from the saved theme index. Tab clicks also write
 * MainActivity.privateclick, and the data layout and delete-all icon are exposed as static fields.
 */
package gallery.photos.photogallery.photovault.gallery.MainActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import gallery.photos.photogallery.photovault.gallery.Activity.CommonActivity;
import gallery.photos.photogallery.photovault.gallery.Activity.MainActivity;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.SharePreferenceUtils;
import gallery.photos.photogallery.photovault.gallery.Utils.ThemeUtil;
import gallery.photos.photogallery.photovault.gallery.Utils.setCommonPreferenceUtils;

import java.util.ArrayList;

public class TrashDataActivity extends CommonActivity {
    ImageView btnBack_glry,videoTabIcon;
    RelativeLayout rlHeader;
    ImageDeleteFragment imageDeleteFragment;
    LinearLayout viewlayPhotos_glry, viewlayVideos_glry;
    VideoDeleteFragment videoDeleteFragment;
    /**
     * Public and static, so other classes can reach the trash screen's data area and delete-all
     * icon without an instance; both are reassigned each time onCreate runs.
     */
    public static RelativeLayout trash_dataLayout;
    Activity trashactivity;
    ImageView photoTabIcon;
    public static ImageView trashallDelete;
    TextView viewtxtPhotos, viewtxtVideos_glry;
    TextView text_title;
    setCommonPreferenceUtils trashpreferenceUtils;
    boolean toastTest = false;
    private TextView txtPhotos, txtVideos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Starts with a white status bar and dark icons; ToolbarColor later passes the theme
        // colour and index to ThemeUtil.mainStatusbarColor.
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_trash_data);
        trashactivity = this;
        trashpreferenceUtils = new setCommonPreferenceUtils(getApplicationContext());
        trashallDelete  = findViewById(R.id.allDelete_glry);
        trash_dataLayout = findViewById(R.id.rl_dataLayout_glry);

        btnBack_glry = findViewById(R.id.btnBack_glry);
        btnBack_glry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        trash_dataLayout.setVisibility(View.VISIBLE);
        // Must follow the btnBack_glry lookup above, because ToolbarColor, called at the end of
        // IDTrash_Binding, tints that button.
        IDTrash_Binding();

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    private void IDTrash_Binding() {
        viewlayPhotos_glry = findViewById(R.id.layPhotos_glry);
        viewlayVideos_glry = findViewById(R.id.layVideos_glry);
        viewtxtPhotos = findViewById(R.id.txtPhotos_glry);
        viewtxtVideos_glry = findViewById(R.id.txtVideos_glry);
        photoTabIcon = findViewById(R.id.img_photo_glry);
        videoTabIcon = findViewById(R.id.img_video_glry);



        imageDeleteFragment = new ImageDeleteFragment();
        videoDeleteFragment = new VideoDeleteFragment();
        txtPhotos = findViewById(R.id.txtPhotos_glry);
        text_title = findViewById(R.id.text_title);
        txtVideos = findViewById(R.id.txtVideos_glry);
        rlHeader = findViewById(R.id.rlHeader);
        // Opens on the photos tab's fragment; each tab click below also builds a new fragment
        // instead of reusing an existing one.
        changeFragment(new ImageDeleteFragment());

        viewlayPhotos_glry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting photos swaps both tab icons and backgrounds so that only the photos
                // tab looks selected; the text stays black on both tabs.
                photoTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_photo));
                videoTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_un));
                txtPhotos.setBackgroundResource(R.drawable.selected_bg);
                txtPhotos.setTextColor(getResources().getColor(R.color.black));
                txtVideos.setBackgroundResource(R.drawable.unselected_bg);
                txtVideos.setTextColor(getResources().getColor(R.color.black));
                // Records the active tab in MainActivity's static field: 0 for photos here and 1
                // for videos in the listener below.
                MainActivity.privateclick = 0;
                changeFragment(new ImageDeleteFragment());

            }
        });

        viewlayVideos_glry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_photo_un));
                videoTabIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_video));
                txtVideos.setBackgroundResource(R.drawable.selected_bg);
                txtVideos.setTextColor(getResources().getColor(R.color.black));
                txtPhotos.setBackgroundResource(R.drawable.unselected_bg);
                txtPhotos.setTextColor(getResources().getColor(R.color.black));
                MainActivity.privateclick = 1;
                changeFragment(new VideoDeleteFragment());

            }
        });
        ToolbarColor();
    }

    /**
     * replace removes whatever fragment the container holds and adds the target, so only one tab's
     * fragment is attached at a time. commit schedules the change instead of running it at once.
     */
    public void changeFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.delete_frame_layout_glry, targetFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
    private void ToolbarColor() {
        ArrayList<Integer> mColorsList = new ArrayList<>();

        int CurrentColor = SharePreferenceUtils.getInstance(this).getThemeIndex();
        mColorsList.clear();
        // The stored theme index selects the header colour, so ThemeUtil's colour list needs an
        // entry at that index.
        int newcolor = ThemeUtil.themeColors(this).get(CurrentColor);

        rlHeader.setBackgroundColor(newcolor);
        // Theme indexes 0 and 1 get a black title and back icon on the header colour, and every
        // other index gets white.
        if (CurrentColor == 0 || CurrentColor == 1 ) {
            text_title.setTextColor(getResources().getColor(R.color.black));
            btnBack_glry.setColorFilter(getResources().getColor(R.color.black));

        } else {
            text_title.setTextColor(getResources().getColor(R.color.white));
            btnBack_glry.setColorFilter(getResources().getColor(R.color.white));

        }
        ThemeUtil.mainStatusbarColor(this, newcolor, CurrentColor);
    }

}
