/*
 * Lets the user pick a destination folder for a copy or move and hands it back to the caller as an
 * activity result. onCreate wires the grid and the create-folder button, then starts loadAlbums.
 * loadAlbums builds the album list from MediaStore on a worker thread and installs the grid
 * adapter on the UI thread. Tapping an album or naming a new folder both end in returnDirectory,
 * which sets RESULT_OK with the folder path and the original file_action, then finishes. albumList
 * is touched only on the UI thread and is indexed by grid position.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import gallery.photos.photogallery.photovault.gallery.Adapter.AllAlbumCoverDialogAdapter;
import gallery.photos.photogallery.photovault.gallery.Model.DialogAlbumModel;
import gallery.photos.photogallery.photovault.gallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Album picker for copy and move. Lists the folders that hold photos or videos, or creates a new
 * one, and returns the chosen folder's path as "directory" together with the "file_action" it was
 * started with as "fileAction".
 */
public class SelectAlbumsActivity extends AppCompatActivity {

    /**
     * Backs the grid adapter, so a grid position is an index into this list; after each load it is
     * cleared and refilled on the UI thread.
     */
    ArrayList<DialogAlbumModel> albumList = new ArrayList<>();
    GridView albumGridView;
    /**
     * The caller's file_action extra, or 0 when the intent has none; it is sent back unchanged as
     * fileAction.
     */
    int fileAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_albums);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select album");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        fileAction = getIntent().getIntExtra("file_action", 0);
        albumGridView = findViewById(R.id.albumGridView);
        albumGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes albumList directly, which holds because the adapter was
                // built from this same list.
                returnDirectory(albumList.get(position).folderPath);
            }
        });
        findViewById(R.id.create_folder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateFolderDialog();
            }
        });
        // Runs after the listeners are in place; until the worker thread finishes, the grid has no
        // adapter and shows nothing.
        loadAlbums();
    }

    /**
     * One album per folder, newest first; the cover is the folder's newest file.
     */
    private void loadAlbums() {
        new Thread(new Runnable() {
            @SuppressLint("Range")
            @Override
            public void run() {
                // Keyed by folder path. LinkedHashMap keeps first-insertion order, so albums come
                // out in the order of each folder's newest file in the DESC cursor.
                final LinkedHashMap<String, DialogAlbumModel> albums = new LinkedHashMap<>();
                // Returns images and videos, newest modification first. Example: a/1.jpg (modified
                // 300), b/2.jpg (200), a/3.jpg (100) gives album a with cover 1.jpg and pathlist
                // [1.jpg, 3.jpg], then album b with cover 2.jpg.
                Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"),
                        new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.BUCKET_ID, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME},
                        MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?",
                        new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)},
                        MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
                // A null cursor leaves the map empty, and the grid gets an empty adapter.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                        // A row without a file path cannot be grouped by folder, so it is skipped.
                        if (path == null) {
                            continue;
                        }
                        String folderPath = new File(path).getParent();
                        DialogAlbumModel album = albums.get(folderPath);
                        // This is the first row seen for this folder. Rows come newest first, so
                        // this file becomes the cover, and its _ID and BUCKET_ID become the
                        // album's ids.
                        if (album == null) {
                            album = new DialogAlbumModel();
                            album.id = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                            album.bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                            album.foldername = new File(folderPath).getName();
                            album.folderPath = folderPath;
                            album.coverThumb = path;
                            album.pathlist = new ArrayList<>();
                            albums.put(folderPath, album);
                        }
                        // Every file, including the cover, is appended in cursor order.
                        album.pathlist.add(path);
                    }
                    cursor.close();
                }
                // The map is fully built before this runs, so the UI thread never sees a partly
                // grouped list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        albumList.clear();
                        albumList.addAll(albums.values());
                        albumGridView.setAdapter(new AllAlbumCoverDialogAdapter(SelectAlbumsActivity.this, albumList));
                    }
                });
            }
        }).start();
    }

    /**
     * A new album is a new folder under Pictures; the copy or move fills it.
     */
    private void CreateFolderDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.create_folder_dialog);
        // The dialog is 90% of the visible window width; its height follows the layout.
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText edit_text = dialog.findViewById(R.id.edit_text);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are dropped, so a name of only spaces counts as empty; a hint
                // is shown and the dialog stays open.
                String name = edit_text.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(SelectAlbumsActivity.this, "Enter album name", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The folder goes under the public Pictures directory. mkdirs creates any missing
                // parents, and the path is returned whether the folder was just created or already
                // existed.
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
                folder.mkdirs();
                dialog.dismiss();
                returnDirectory(folder.getAbsolutePath());
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Both choices end here; finish() returns control to the caller's onActivityResult with these
     * extras.
     */
    private void returnDirectory(String directory) {
        Intent intent = new Intent();
        intent.putExtra("directory", directory);
        intent.putExtra("fileAction", fileAction);
        setResult(RESULT_OK, intent);
        finish();
    }
}
