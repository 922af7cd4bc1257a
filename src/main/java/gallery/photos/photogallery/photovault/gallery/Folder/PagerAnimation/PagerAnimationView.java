/*
 * Shows the grid's media one item per page in a ViewPager laid over the grid. Its toolbar carries
 * the file name, a favourite toggle, and share, rename, delete, details and set-picture actions. A
 * host calls initializePager first, then initAnimator with its RecyclerView and setPagerItems with
 * its list; showImage opens a page and onBackPressed closes the pager. The adapter pages over a
 * snapshot of the host's list, taken at each notifyDataSetChanged, and a global layout listener on
 * the grid triggers a refresh when the two differ. Static fields publish the pager, adapter,
 * current page, toolbar views and the pending rename's state for hosts to read.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.PagerAnimation;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import gallery.photos.photogallery.photovault.gallery.Activity.ImagePreviewActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.App;
import gallery.photos.photogallery.photovault.gallery.Folder.Constants;
import gallery.photos.photogallery.photovault.gallery.Folder.Database.FavMediaDatabase;
import gallery.photos.photogallery.photovault.gallery.Folder.DemoGlideHelper;
import gallery.photos.photogallery.photovault.gallery.Folder.PhotoEntryDate;
import gallery.photos.photogallery.photovault.gallery.Folder.Rename.Media;
import gallery.photos.photogallery.photovault.gallery.Folder.Rename.MediaType;
import gallery.photos.photogallery.photovault.gallery.Folder.SettingPreference;
import gallery.photos.photogallery.photovault.gallery.Model.photomedia;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager laid over the media grid: a ViewPager of the grid's items under a toolbar with
 * the file name, the favourite toggle and the single-item actions. The host keeps the list; the
 * pager shows it by reference and the host reads the static fields below after its requests.
 */
public class PagerAnimationView extends FrameLayout {

    /**
     * initializePager sets these to this instance's pager, adapter and views; a later instance
     * overwrites them.
     */
    public static ViewPager pager;
    public static PagerAdapter pagerAdapter;
    /**
     * Index of the page shown. It is updated on page selection, in showImage and after each
     * adapter refresh.
     */
    public static int currentPage;
    public static View fav_on, fav_off;
    public static TextView txt_name;
    /**
     * dialog, media, input, newName and file hold the last rename, so the host can finish it after
     * the system's consent request.
     */
    public static Dialog dialog;
    public static Media media;
    public static String input, newName;
    public static File file;

    public interface OnPagerListener {
        void onPageSelected(int position);

        void onPagerBackPressed();

        void onPagerItemClick(int position);

        boolean onMenuItemClick(MenuItem item);
    }

    Activity activity;
    OnPagerListener onPagerListener;
    /**
     * When true, showImage applies full screen regardless of the setting.
     */
    boolean fullScreen;
    /**
     * Records whether showImage applied full screen, so onBackPressed undoes it only in that case.
     */
    boolean isFullScreenApplied = false;
    RecyclerView recyclerView;
    /**
     * Holds the host's list by reference, set by setPagerItems. Before Android 11, deleteFile
     * removes entries from it directly.
     */
    ArrayList<PhotoEntryDate> pagerItems = new ArrayList<>();
    ViewPager viewPager;
    MediaPagerAdapter mediaPagerAdapter;
    Toolbar toolbar;
    TextView name_view;
    View fav_on_view, fav_off_view;
    /**
     * Created per pager; its lookups decide which of fav_on and fav_off is visible.
     */
    FavMediaDatabase favMediaDatabase;

    public PagerAnimationView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pager_animation_view, this, true);
    }

    public PagerAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pager_animation_view, this, true);
    }

    /**
     * fullScreen true always hides the status bar while the pager is shown; otherwise the
     * "key_full_screen" setting decides.
     */
    public void initializePager(Activity activity, boolean fullScreen, OnPagerListener onPagerListener) {
        // This must run before the other public methods, because initAnimator, setPagerItems and
        // showImage use the adapter, toolbar and database created here.
        this.activity = activity;
        this.fullScreen = fullScreen;
        this.onPagerListener = onPagerListener;
        favMediaDatabase = new FavMediaDatabase(activity);
        viewPager = findViewById(R.id.demo_pager);
        toolbar = findViewById(R.id.demo_pager_toolbar);
        name_view = findViewById(R.id.txt_name);
        fav_on_view = findViewById(R.id.fav_on);
        fav_off_view = findViewById(R.id.fav_off);
        mediaPagerAdapter = new MediaPagerAdapter();
        viewPager.setAdapter(mediaPagerAdapter);
        pager = viewPager;
        pagerAdapter = mediaPagerAdapter;
        txt_name = name_view;
        fav_on = fav_on_view;
        fav_off = fav_off_view;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe updates the shared page index and the toolbar before the host is told.
                currentPage = position;
                updateToolbar();
                PagerAnimationView.this.onPagerListener.onPageSelected(position);
            }
        });
        toolbar.inflateMenu(R.menu.menu_photoview);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PagerAnimationView.this.onPagerListener.onPagerBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onToolbarItemClick(item);
            }
        });
        // fav_off is shown while the item is not a favourite. Tapping it adds the shown item, then
        // updateToolbar swaps the two views.
        fav_off_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favMediaDatabase.addFavorite(toPhotomedia(getShownItem()));
                onFavoriteChanged();
            }
        });
        // fav_on is shown while the item is a favourite; tapping it removes the row for that path.
        fav_on_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favMediaDatabase.removeFavorite(toPhotomedia(getShownItem()));
                onFavoriteChanged();
            }
        });
    }

    /**
     * Links the pager to the grid: on close the grid scrolls to the page last shown, and a change
     * of the shared list seen by the grid (the hosts remove items without always telling the
     * pager) reaches the pager on the next layout.
     */
    public void initAnimator(RecyclerView recyclerView) {
        // Kept so onBackPressed can scroll the grid, and so rename and delete can refresh its
        // adapter.
        this.recyclerView = recyclerView;
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass of the grid. The element-wise list comparison limits
                // refreshes to layouts that follow a change in the host's list.
                if (!mediaPagerAdapter.shownItems.equals(pagerItems)) {
                    mediaPagerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void setPagerItems(ArrayList<PhotoEntryDate> items) {
        // Stores the reference, not a copy, so later changes by the host reach the pages at the
        // next refresh.
        pagerItems = items;
        mediaPagerAdapter.notifyDataSetChanged();
    }

    public List<PhotoEntryDate> getPagerItems() {
        return pagerItems;
    }

    public PhotoEntryDate getCurrentItem(int position) {
        // Indexes the host's list, which can differ from the pages shown until the next refresh.
        return pagerItems.get(position);
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    /**
     * The item on the page shown, or null when there is none.
     */
    PhotoEntryDate getShownItem() {
        ArrayList<PhotoEntryDate> shownItems = mediaPagerAdapter.shownItems;
        // Guards against an index past the snapshot, as when the list is empty.
        return viewPager.getCurrentItem() < shownItems.size() ? shownItems.get(viewPager.getCurrentItem()) : null;
    }

    /**
     * Opens the pager at the given item and hides the host's toolbar, which the hosts read to
     * route the back key to the pager.
     */
    public void showImage(int position) {
        // The snapshot is refreshed first, so the ViewPager's count covers the position before the
        // jump; false skips the scroll animation.
        mediaPagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position, false);
        currentPage = position;
        setVisibility(View.VISIBLE);
        ((AppCompatActivity) activity).getSupportActionBar().hide();
        // Full screen applies when initializePager forced it or when the key_full_screen setting
        // is on.
        if (fullScreen || new SettingPreference(activity).getBoolean(Constants.Key_full_screen)) {
            App.applyFullScreen(activity, toolbar);
            isFullScreenApplied = true;
        }
        updateToolbar();
        // The host is told of the opening page just as it is for a swipe.
        onPagerListener.onPageSelected(position);
    }

    /**
     * Closes the pager and gives the screen back to the grid, scrolled to the last page shown.
     */
    public void onBackPressed() {
        setVisibility(View.GONE);
        ((AppCompatActivity) activity).getSupportActionBar().show();
        if (isFullScreenApplied) {
            App.removeFullScreen(activity, toolbar);
            isFullScreenApplied = false;
        }
        // The grid is scrolled only while the page index is still valid in the host's list, which
        // may have shrunk.
        if (recyclerView != null && viewPager.getCurrentItem() < pagerItems.size()) {
            recyclerView.scrollToPosition(viewPager.getCurrentItem());
        }
    }

    void updateToolbar() {
        PhotoEntryDate entry = getShownItem();
        if (entry == null) {
            // With no shown item, the toolbar keeps whatever it showed last.
            return;
        }
        name_view.setText(new File(entry.path).getName());
        // Looked up by path on every update, so the toggle follows the database rather than a
        // cached flag.
        boolean isFavorite = favMediaDatabase.contains(entry);
        fav_on_view.setVisibility(isFavorite ? View.VISIBLE : View.INVISIBLE);
        fav_off_view.setVisibility(isFavorite ? View.INVISIBLE : View.VISIBLE);
        // The set-picture action is hidden for videos.
        toolbar.getMenu().findItem(R.id.action_set_picture).setVisible(entry.isImage);
    }

    /**
     * The favourites database is keyed by path and fills in the rest from MediaStore.
     */
    private photomedia toPhotomedia(PhotoEntryDate entry) {
        // remove and contains use only the path. For an add, MediaStore values replace the id,
        // bucket and type when the path is indexed. The folder name is the name of the file's
        // parent directory.
        return new photomedia(entry.imageId, entry.isImage ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE : MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
                String.valueOf(entry.bucketId), new File(entry.path).getParentFile().getName(), entry.path, entry.dateTaken);
    }

    /**
     * Called after the current item was added to or removed from the favourites.
     */
    void onFavoriteChanged() {
        updateToolbar();
    }

    boolean onToolbarItemClick(MenuItem item) {
        PhotoEntryDate entry = getShownItem();
        // With no page shown, every toolbar action is reported as handled and does nothing.
        if (entry == null) {
            return true;
        }
        int itemId = item.getItemId();
        if (itemId == R.id.share) {
            if (entry.isImage) {
                App.shareImage(activity, entry);
            } else {
                App.shareVideo(activity, entry);
            }
        } else if (itemId == R.id.rename_ic) {
            renameFileDialog(entry);
        } else if (itemId == R.id.Delete) {
            deleteDialog(entry);
        } else if (itemId == R.id.action_details) {
            App.showFileInfo(activity, entry);
        } else if (itemId == R.id.action_set_picture) {
            // The file is passed as a content URI from the app's FileProvider authority, not as a
            // file path.
            App.openSetPictureAs(activity, FileProvider.getUriForFile(activity, "gallery.photos.photogallery.photovault.gallery.provider", new File(entry.path)));
        } else {
            // Items this view does not handle go to the host, and the host's result is returned.
            return onPagerListener.onMenuItemClick(item);
        }
        return true;
    }

    /**
     * Renames the current file through FileUtils.updateMediaName. When the system first asks the
     * user for consent, the host finishes the rename in onActivityResult (request 10) from the
     * static media, input, file and newName.
     */
    private void renameFileDialog(final PhotoEntryDate entry) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_rename);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        final EditText editText = dialog.findViewById(R.id.edit_text);

        // Built fresh from the path, with its MediaStore id looked up by that path.
        media = getMedia(entry);
        file = new File(entry.path);
        final String fileFullName = media.getName();
        // The extension is split off and kept. "IMG_1.jpg" has lastDot 5, so the field shows
        // "IMG_1" and ".jpg" is added back; a name without a dot is shown whole with an empty
        // extension.
        final int lastDot = fileFullName.lastIndexOf(".");
        final String extension = lastDot != -1 ? fileFullName.substring(lastDot) : "";
        editText.setText(lastDot != -1 ? fileFullName.substring(0, lastDot) : fileFullName);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input = editText.getText().toString();
                // input has no extension and is what updateMediaName receives; newName is the full
                // file name.
                newName = input + extension;
                try {
                    // true means the rename finished here, so the item path, title and both
                    // adapters are updated. On false, nothing is changed here and the dialog stays
                    // open.
                    if (FileUtils.updateMediaName(activity, media, input)) {
                        // The renamed file stays in the same directory.
                        File renamedFile = new File(file.getParent(), newName);
                        media.setName(newName);
                        media.setPath(renamedFile.getPath());
                        entry.setPath(renamedFile.getPath());
                        name_view.setText(newName);
                        dialog.dismiss();
                        // Every page is rebuilt, so the shown page reloads from the new path.
                        mediaPagerAdapter.notifyDataSetChanged();
                        if (recyclerView != null && recyclerView.getAdapter() != null) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                } catch (IntentSender.SendIntentException e) {
                    // A failed consent request is only logged, and the dialog stays open.
                    e.printStackTrace();
                }
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private Media getMedia(PhotoEntryDate entry) {
        Media media = new Media();
        media.setId(String.valueOf(ImagePreviewActivity.getFilePathToMediaID(entry.path, activity)));
        media.setPath(entry.path);
        media.setName(new File(entry.path).getName());
        media.setMediaType(entry.isImage ? MediaType.PHOTO : MediaType.VIDEO);
        return media;
    }

    /**
     * Deletes the current file. From Android 11 the system asks the user first; the host removes
     * the page when the request returns RESULT_OK (123 for an image, 124 for a video).
     */
    private void deleteDialog(final PhotoEntryDate entry) {
        new AlertDialog.Builder(activity)
                .setTitle(entry.isImage ? "Delete Image" : "Delete Video")
                .setMessage(entry.isImage ? "Are you sure you want to delete image?" : "Are you sure you want to delete video?")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        deleteFile(entry);
                    }
                })
                .show();
    }

    private void deleteFile(PhotoEntryDate entry) {
        File deleteFile = new File(entry.path);
        // From Android 11 the system's delete confirmation is requested instead. Nothing is
        // removed here, so the page stays until the host handles the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            long id = ImagePreviewActivity.getFilePathToMediaID(deleteFile.getAbsolutePath(), activity);
            ArrayList<Uri> uri = new ArrayList<>();
            // The id and collection come from the path and isImage.
            uri.add(ContentUris.withAppendedId(entry.isImage ? MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) : MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), id));
            PendingIntent pi = MediaStore.createDeleteRequest(activity.getContentResolver(), uri);
            try {
                activity.startIntentSenderForResult(pi.getIntentSender(), entry.isImage ? 123 : 124, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            // Before Android 11 the MediaStore row and the file are removed directly. The entry is
            // then dropped from the shared list and both adapters refresh; if that was the last
            // item, the adapter refresh closes the pager.
            activity.getContentResolver().delete(MediaStore.Files.getContentUri("external"), MediaStore.Images.Media.DATA + "=?", new String[]{deleteFile.getAbsolutePath()});
            deleteFile.delete();
            pagerItems.remove(entry);
            mediaPagerAdapter.notifyDataSetChanged();
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Pages over a copy of the host's list taken at each notifyDataSetChanged, so the ViewPager's
     * count only changes when it is told.
     */
    class MediaPagerAdapter extends PagerAdapter {
        /**
         * Snapshot of pagerItems from the last notifyDataSetChanged. getCount and instantiateItem
         * read only this, never the host's list.
         */
        ArrayList<PhotoEntryDate> shownItems = new ArrayList<>();

        @Override
        public int getCount() {
            return shownItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its root view, because instantiateItem returns that view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(activity).inflate(R.layout.demo_item_photo_full, container, false);
            ImageView photo_full_image = view.findViewById(R.id.photo_full_image);
            ImageView icn_play = view.findViewById(R.id.icn_play);
            PhotoEntryDate entry = shownItems.get(position);
            DemoGlideHelper.loadImageForEdit(activity, entry, photo_full_image, null);
            // The play icon is shown over video pages only.
            icn_play.setVisibility(entry.isImage ? View.GONE : View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the page index at creation. Pages are rebuilt on every refresh
                    // (see getItemPosition), so it stays aligned with the snapshot.
                    onPagerListener.onPagerItemClick(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager destroy and re-create every page on each
            // notifyDataSetChanged, so a removed or renamed item never keeps a stale page.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            // Copied before super.notifyDataSetChanged, so the ViewPager sees the new count during
            // the refresh.
            shownItems = new ArrayList<>(pagerItems);
            super.notifyDataSetChanged();
            // A hidden pager only takes the snapshot; the toolbar, page index and closing are left
            // alone.
            if (getVisibility() != View.VISIBLE) {
                return;
            }
            // An empty list closes the pager and gives the screen back to the grid.
            if (shownItems.isEmpty()) {
                onBackPressed();
            } else {
                // The host's toolbar stays hidden while the pager is shown.
                ((AppCompatActivity) activity).getSupportActionBar().hide();
                // Read after the refresh, so it follows any page index the ViewPager moved when
                // the count shrank.
                currentPage = viewPager.getCurrentItem();
                updateToolbar();
            }
        }
    }
}
