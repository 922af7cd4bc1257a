/*
 * Reads the status folder once in onCreate into statusList, sorts it and hands it to
 * StatusAdapter, an inner class that reads that same list for its count and for each cell. Each
 * cell works out from its file whether it is a video; that choice sets the play badge and the kind
 * passed to share and repost. The save button calls back into the activity's saveStatus, which
 * copies the file and registers the copy with MediaStore. The list is filled only in onCreate, so
 * statuses that appear later show only when the activity is created again.
 */
package gallery.photos.photogallery.photovault.gallery.StatusSaver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import gallery.photos.photogallery.photovault.gallery.Folder.Activity.FolderAllImageActivity;
import gallery.photos.photogallery.photovault.gallery.Folder.App;
import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.Utils.AppCommonDataClass;
import gallery.photos.photogallery.photovault.gallery.Utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the photos and videos in the WhatsApp statuses folder (App.getDirectory()), newest first;
 * each can be saved into App.getSaveStatusDirectory(), shared, or reposted to WhatsApp. "Saved" opens
 * the saved ones in the album screen's "Savedw" mode.
 */
public class StatusSaverActivity extends AppCompatActivity {

    RecyclerView my_recycler_view;
    TextView emptyLay;
    /**
     * The activity owns this list and the adapter reads it by position. It must be filled and
     * sorted before the adapter is set, because nothing tells the adapter about later changes.
     */
    ArrayList<File> statusList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_saver);

        my_recycler_view = findViewById(R.id.my_recycler_view);
        emptyLay = findViewById(R.id.emptyLay);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.txt_saved).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StatusSaverActivity.this, FolderAllImageActivity.class).putExtra("photos", "Savedw"));
            }
        });

        // listFiles returns null when the folder is missing or can't be read. The list then stays
        // empty and emptyLay is shown.
        File[] files = App.getDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                // The type is guessed from the name alone. A name with no known extension gives
                // null and is skipped, and isFile drops subfolders.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (file.isFile() && type != null && (type.startsWith("image") || type.startsWith("video"))) {
                    statusList.add(file);
                }
            }
        }
        Collections.sort(statusList, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Putting f2 before f1 gives newest first: files modified at 200 and 100 ms sort
                // as 200, 100.
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });

        // This is decided once, after the scan. An empty or unreadable folder shows only the empty
        // layout.
        emptyLay.setVisibility(statusList.isEmpty() ? View.VISIBLE : View.GONE);
        // Two columns, so statuses fill the grid in pairs, newest at the top left.
        my_recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
        my_recycler_view.setAdapter(new StatusAdapter(this));
    }

    /**
     * Copies the status into the saved-status folder and lets the media scanner index the copy.
     */
    void saveStatus(File file) {
        // The copy keeps the status file's name. Saving the same status again targets the same
        // file, which Commons IO copyFile overwrites.
        File target = new File(App.getSaveStatusDirectory(), file.getName());
        try {
            org.apache.commons.io.FileUtils.copyFile(file, target);
            // This runs only after copyFile returns. A failed copy jumps to the catch, so there is
            // no scan and no success toast.
            AppCommonDataClass.refreshMediaStore(this, target);
            Toast.makeText(this, "Saved to " + target.getParent(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusHolder> {
        Context context;

        StatusAdapter(Context context) {
            this.context = context;
        }

        @Override
        public StatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StatusHolder(LayoutInflater.from(context).inflate(R.layout.preview_list_itemwhats, parent, false));
        }

        @Override
        public void onBindViewHolder(StatusHolder holder, int position) {
            // position indexes the activity's statusList directly, in its sorted order.
            final File file = statusList.get(position);
            // FileUtils decides video from the path. This is separate from the MIME guess made in
            // onCreate.
            final boolean isVideo = FileUtils.isVideoFile(context, file.getPath());
            // Glide shows the placeholder until the file's frame or picture loads.
            Glide.with(context).load(file).placeholder(R.drawable.placeholder).into(holder.image);
            holder.iv_play.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            // Holders are recycled, so the listeners are set again on every bind. Each one
            // captures this bind's file and isVideo, so a reused cell acts on its new file.
            holder.downloadIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveStatus(file);
                }
            });
            holder.shareIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.shareFile(context, isVideo, file.getPath());
                }
            });
            holder.repostIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reposts only when the com.whatsapp package is installed; otherwise it shows
                    // a toast and does nothing else.
                    if (FileUtils.appInstalledOrNot(context, "com.whatsapp")) {
                        FileUtils.repostWhatsApp(context, isVideo, file.getPath());
                    } else {
                        Toast.makeText(context, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Uses the same list as onBindViewHolder, so positions always stay in range.
            return statusList.size();
        }

        class StatusHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView iv_play, downloadIV, shareIV, repostIV;

            StatusHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                iv_play = itemView.findViewById(R.id.iv_play);
                downloadIV = itemView.findViewById(R.id.downloadIV);
                shareIV = itemView.findViewById(R.id.shareIV);
                repostIV = itemView.findViewById(R.id.repostIV);
            }
        }
    }
}
