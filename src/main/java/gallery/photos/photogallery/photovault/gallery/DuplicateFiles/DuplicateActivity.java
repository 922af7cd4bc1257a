/*
 * Scans device storage for files with identical content in one category and passes the result to
 * the next screen. The category is images, videos, a fixed set of other extensions, or every known
 * extension. A tap calls ScanDataFile, which clears the static duplicateGroups and starts
 * ScannewImagesAsyncTask. Its background step rebuilds setfileTypeArray by walking primary and
 * removable storage, picks the category's buckets with GetMediaFileGroup, and groups duplicates
 * per extension with FindExactFileDuplicates. Groups are numbered as they are found, and the
 * running count is shown through progress updates. On completion the groups go into
 * duplicateGroups, and the activity either shows an empty state or opens DuplicateDataActivity and
 * finishes.
 */
package gallery.photos.photogallery.photovault.gallery.DuplicateFiles;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

import gallery.photos.photogallery.photovault.gallery.R;
import gallery.photos.photogallery.photovault.gallery.adsclass.LoadAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class DuplicateActivity extends AppCompatActivity {

    /**
     * ll_taptostart holds the start button. The tap listener hides it and reveals ll_scan_layout,
     * which shows scan progress.
     */
    LinearLayout ll_scan_layout, ll_taptostart;
    ImageView btn_taptostart;
    /**
     * Category code from the "scanNumber" extra, 0 if absent, and handed to the task as typeScan.
     * 1 selects images, 2 videos and 5 the other-file set; any other value, including the default
     * 0, scans every extension bucket.
     */
    int scanNumber;
    /**
     * Used only in the "Please wait" text that ScanDataFile shows.
     */
    String scanString;
    private ArrayList<String> missingPermissions;
    /**
     * Extension buckets, one list per resource string key. It is created in onCreate and cleared
     * and refilled at the start of every doInBackground, so its lists describe the most recent
     * scan only.
     */
    private HashMap<String, ArrayList<File>> setfileTypeArray;
    /**
     * These three maps hold the same list objects as setfileTypeArray, not copies.
     * GetMediaFileGroup overwrites their entries on each call, so they track the latest buckets.
     */
    HashMap<String, ArrayList<File>> mListsetImage = new HashMap<>();
    HashMap<String, ArrayList<File>> mListsetVideo = new HashMap<>();
    HashMap<String, ArrayList<File>> mListsetOtherFile = new HashMap<>();
    /**
     * Static and read by onPostExecute as well as onCreate. The intent must carry a "mtype" extra,
     * because onCreate calls equals on it. Values other than "IMAGE" and "VIDEO" leave the toolbar
     * title and the empty-state text unchanged.
     */
    public static String mType;
    /**
     * Set once at the end of onCreate. onDestroy checks it before cancelling a scan.
     */
    boolean ischeckProcessRunning = false;
    TextView tvNumber;
    TextView tvScanning, tootbar_title;
    /**
     * Static, so it stays reachable after this activity finishes. ScanDataFile clears it before
     * each scan, and only onPostExecute adds to it.
     */
    public static ArrayList<DatascanModel> duplicateGroups = new ArrayList<>();
    /**
     * The most recent task. ScanDataFile uses its status to refuse a second scan while one is
     * running.
     */
    ScannewImagesAsyncTask scanTask;
    LottieAnimationView lottie;
    TextView scanText;
    TextView tvscan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate);

        // The ad calls come before any view lookups and take the native ad containers from the
        // layout set just above.
        LoadAds.showInterstitialAd(DuplicateActivity.this);
        LoadAds.Admob_Big_Native(this, (FrameLayout) findViewById(R.id.fl_duplicate_native), (RelativeLayout) findViewById(R.id.rl_duplicate_native), (ShimmerFrameLayout) findViewById(R.id.shimmer_container_nativebig));
        DuplictaesUtils.setLocale(this);

        // The three extras set the scan mode. None of them is read again from the intent after
        // onCreate.
        mType = getIntent().getStringExtra("mtype");
        scanNumber = getIntent().getIntExtra("scanNumber", 0);
        scanString = getIntent().getStringExtra("scanString");

        tvNumber = findViewById(R.id.tvNumber);
        tvScanning = findViewById(R.id.tvScanning);
        tootbar_title = findViewById(R.id.tootbar_title);
        lottie = findViewById(R.id.lottie);
        scanText = findViewById(R.id.scanText);
        tvscan = findViewById(R.id.tvscan);

        ll_scan_layout = findViewById(R.id.ll_scan_layout);
        btn_taptostart = findViewById(R.id.btn_taptostart);
        ll_taptostart = findViewById(R.id.ll_taptostart);

        // A mode other than IMAGE or VIDEO keeps the layout's own title.
        if (mType.equals("IMAGE")) {
            tootbar_title.setText("Find Duplicate Image");
        } else if (mType.equals("VIDEO")) {
            tootbar_title.setText("Find Duplicate Video");
        }

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DuplicateActivity.this.onBackPressed();
            }
        });

        // The scan starts only on this tap, not in onCreate, so the activity first shows the start
        // panel.
        btn_taptostart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the panel's space in the layout while the scan
                // panel is shown.
                ll_taptostart.setVisibility(View.INVISIBLE);
                ll_scan_layout.setVisibility(View.VISIBLE);
                ScanDataFile(scanNumber, scanString);
            }
        });

        // setfileTypeArray must exist before any scan, because doInBackground clears it before
        // refilling it.
        setfileTypeArray = new HashMap<>();
        ischeckProcessRunning = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) also interrupts the worker thread. The Thread.sleep in doInBackground then
        // throws, the catch logs it, and the loop goes on, but a cancelled AsyncTask never runs
        // onPostExecute, so no results are published.
        if (ischeckProcessRunning) {
            if (scanTask != null) {
                scanTask.cancel(true);
            }
        }
        finish();
    }

    /**
     * Adds one empty list for each extension, keyed by string resources.
     * detectFileTypeAndAddInCategory and GetMediaFileGroup look them up with the same keys, so
     * the keys must stay in step.
     */
    private void CollectWhichRequiredFilesContent() {

        setfileTypeArray.put(getString(R.string.apk), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.zip), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.vcf), new ArrayList<File>());

        setfileTypeArray.put(getString(R.string.mp3), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.aac), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.amr), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.m4a), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.ogg), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.wav), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.flac), new ArrayList<File>());

        setfileTypeArray.put(getString(R.string._3gp), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.mp4), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.mkv), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.webm), new ArrayList<File>());

        setfileTypeArray.put(getString(R.string.jpg), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.jpeg), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.png), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.bmp), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.gif), new ArrayList<File>());

        setfileTypeArray.put(getString(R.string.doc), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.docx), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.html), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.pdf), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.txt), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.xml), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.xlsx), new ArrayList<File>());

        setfileTypeArray.put(getString(R.string.js), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.css), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.dat), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.cache), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.nomedia), new ArrayList<File>());
        setfileTypeArray.put(getString(R.string.emptyshow), new ArrayList<File>());

    }

    /**
     * Files the first matching suffix into its bucket. The match is case-sensitive, so "IMG.JPG"
     * matches none of the branches and is ignored, as is any name with an unlisted suffix. The
     * null checks mean nothing is recorded unless CollectWhichRequiredFilesContent has filled
     * setfileTypeArray first. Suffixes sharing a stem do not collide: "a.docx" does not end with
     * ".doc", and "a.jpeg" does not end with ".jpg".
     */
    private void detectFileTypeAndAddInCategory(File f) {
        String selectedfile = f.getName();
        if (selectedfile.endsWith(".apk")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.apk));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".zip")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.zip));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".vcf")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.vcf));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".mp3")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.mp3));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".aac")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.aac));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".amr")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.amr));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".m4a")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.m4a));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".ogg")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.ogg));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".wav")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.wav));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".flac")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.flac));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".3gp")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string._3gp));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".mp4")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.mp4));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".mkv")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.mkv));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".webm")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.webm));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".jpg")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.jpg));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".jpeg")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.jpeg));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".png")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.png));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".bmp")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.bmp));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".gif")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.gif));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".doc")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.doc));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".docx")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.docx));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".html")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.html));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".pdf")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.pdf));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".txt")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.txt));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".xml")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.xml));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".xlsx")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.xlsx));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".js")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.js));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".css")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.css));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".dat")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.dat));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".cache")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.cache));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".nomedia")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.nomedia));
            if (arrList != null) {
                arrList.add(f);
            }
        } else if (selectedfile.endsWith(".emptyshow")) {
            ArrayList<File> arrList = setfileTypeArray.get(getString(R.string.emptyshow));
            if (arrList != null) {
                arrList.add(f);
            }
        }
    }

    /**
     * doInBackground ignores its String parameters, since ScanDataFile passes an empty array. The
     * Integer progress value is the group number just completed.
     */
    public class ScannewImagesAsyncTask extends AsyncTask<String, Integer, ArrayList<DatascanModel>> {
        /**
         * Running group number, starting at 1. It labels each group "Group: n" and is published as
         * progress, so it counts across all extensions of one scan.
         */
        int ia = 1;
        int typeScan;

        public ScannewImagesAsyncTask(int ab) {
            typeScan = ab;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(Integer... i) {
            // Runs on the UI thread, so it may touch tvScanning. It shows the number of the latest
            // finished group.
            tvScanning.setText(String.valueOf(i[0]));
            super.onProgressUpdate(i);
        }

        /**
         * Runs off the UI thread. It rebuilds the extension buckets, walks primary storage and
         * then removable storage, and then groups exact duplicates in the category chosen by
         * typeScan. The groups are returned and onPostExecute hands them to the static
         * duplicateGroups, so a cancelled scan, which gets no onPostExecute, never adds to a later
         * scan's results.
         */
        @Override
        public ArrayList<DatascanModel> doInBackground(String... urls) {
            // The primary storage root is walked here. GetFileSdCard adds only removable volumes,
            // so the primary tree is not walked twice through that path.
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Clearing first and then re-adding empty lists lets a repeated scan start with empty
            // buckets. The walk must come after this step, or detectFileTypeAndAddInCategory finds
            // no buckets and drops every file.
            setfileTypeArray.clear();
            CollectWhichRequiredFilesContent();
            addFilesOfDirectory(DuplictaesUtils.getFileList(rootPath));
            GetFileSdCard();

            ArrayList<DatascanModel> found = new ArrayList<>();
            // For a typeScan outside 1, 2 and 5, this is setfileTypeArray itself, so every
            // extension bucket is searched.
            HashMap<String, ArrayList<File>> filesByExtension = GetMediaFileGroup(typeScan);
            ArrayList<String> extensions = new ArrayList<>(filesByExtension.keySet());
            for (int s = 0; s < extensions.size(); s++) {
                // Duplicates are searched within one extension at a time, so a .jpg and a .jpeg
                // with identical bytes never share a group.
                HashMap<Long, ArrayList<File>> duplicates = FindExactFileDuplicates(filesByExtension.get(extensions.get(s)));
                if (duplicates != null && duplicates.size() > 0) {
                    ArrayList<Long> arrLengh = new ArrayList<>(duplicates.keySet());
                    Iterator keyIterator = arrLengh.iterator();
                    while (keyIterator.hasNext()) {
                        DatascanModel datum = new DatascanModel();
                        Long ss = (Long) keyIterator.next();
                        ArrayList<File> s2 = duplicates.get(ss);
                        if (s2 != null && s2.size() > 0) {
                            datum.setTitleGroup("Group: " + ia);
                            ArrayList<ScanDuplicate> groupFiles = new ArrayList<>();
                            for (int types = 0; types < s2.size(); types++) {
                                ScanDuplicate duplicateFile = new ScanDuplicate();
                                duplicateFile.setFile(s2.get(types));
                                duplicateFile.setTypeFile(FileTypeFile.getFileType(s2.get(types).getPath()));
                                // Only the first file of each group is explicitly marked
                                // unchecked. The others keep whatever default ScanDuplicate gives
                                // them.
                                if (types == 0) {
                                    duplicateFile.setChecked(false);
                                }
                                Log.d("kokoko", "arrayList3-----");
                                groupFiles.add(duplicateFile);
                            }
                            Log.d("kokoko", "adaddsdsds-----" + ia);
                            try {
                                // A 200 ms pause per group, so 50 groups add at least 10 seconds
                                // to the scan.
                                Thread.sleep(200);
                            } catch (Exception e) {
                                Log.d("Error: ", e.toString());
                            }
                            // The update runs later on the UI thread; ia is incremented right
                            // after, so the next group gets the next number.
                            publishProgress(ia);
                            ia++;
                            datum.setListDuplicate(groupFiles);
                        }
                        // A model is added for every group key, even one whose file list is empty.
                        // In that case it has no title and no duplicate list.
                        found.add(datum);
                    }
                }
                Log.d("kokoko", "fdfdfdfdfdfd-----");
            }
            Log.d("kokoko", "fdfdfdfdfdfd-----");
            return found;
        }

        @Override
        public void onPostExecute(ArrayList<DatascanModel> data) {
            super.onPostExecute(data);
            // Runs only for a scan that was not cancelled. ScanDataFile cleared the list
            // beforehand, so it now holds exactly this scan's groups.
            duplicateGroups.addAll(data);
            // The empty check uses the static list after the add, so it reflects this scan's
            // result.
            if (duplicateGroups.size() == 0) {
                lottie.setAnimation(R.raw.empty);
                lottie.playAnimation();
                tvNumber.setVisibility(View.INVISIBLE);
                lottie.setAdjustViewBounds(true);
                if (mType.equals("IMAGE")) {
                    tvscan.setText("No Duplicate Images Found.");
                } else if (mType.equals("VIDEO")) {
                    tvscan.setText("No Duplicate Videos Found.");
                }
                tvScanning.setVisibility(View.INVISIBLE);
                scanText.setVisibility(View.INVISIBLE);
            } else {
                // With results, the next screen gets a toolbar title from GetFileTitle for the
                // same typeScan. finish then removes this scan screen from the back stack.
                Intent mIntent = new Intent(DuplicateActivity.this, DuplicateDataActivity.class);
                mIntent.putExtra("title_tool_bar", GetFileTitle(typeScan));
                startActivity(mIntent);
                finish();
            }
        }

    }

    /**
     * catid becomes the task's typeScan; mtype only fills the waiting message.
     */
    public void ScanDataFile(final int catid, String mtype) {

        // A second tap while a scan is running shows a toast and starts nothing. Once the task has
        // finished, a fresh task is created, since an AsyncTask can run only once.
        if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {
            Toast.makeText(this, getString(R.string.scan_wait), Toast.LENGTH_LONG).show();
            return;
        }
        // The shared list is emptied before the new task exists, so onPostExecute of this scan
        // sees only its own groups.
        DuplicateActivity.duplicateGroups.clear();
        this.tvNumber.setVisibility(View.VISIBLE);
        this.tvNumber.setText("Please wait " + mtype + " " + getString(R.string.analyzing));
        scanTask = new ScannewImagesAsyncTask(catid);
        // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task on the parallel pool instead
        // of the default serial executor. The empty array matches doInBackground ignoring its
        // parameters.
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * Restarts the Lottie view with looping on. The view parameter is not used.
     */
    public void animate(View view) {
        lottie.loop(true);
        lottie.playAnimation();
    }

    /**
     * Depth-first recursive walk: directories recurse and every other entry is classified by
     * extension. A null array, such as one for an unreadable directory, is skipped. Recursion
     * depth equals the directory nesting depth.
     */
    public void addFilesOfDirectory(File[] flist) {
        if (flist != null) {
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    addFilesOfDirectory(DuplictaesUtils.getFileList(flist[i].getPath()));
                } else {
                    detectFileTypeAndAddInCategory(flist[i]);
                }
            }
        }
    }

    /**
     * Groups files that have identical content, each group keyed by the position in _filesData of
     * its first file. Candidates are first narrowed to files that share a size, so content is only
     * read for files with a matching length. Returns an empty map for null or empty input.
     */
    private HashMap<Long, ArrayList<File>> FindExactFileDuplicates(ArrayList<File> _filesData) {
        HashMap<Long, ArrayList<File>> duplicates = new HashMap<>();
        if (_filesData != null) {
            HashMap<Long, ArrayList<File>> filesBySize = FindDuplicatesAllImagesBySize(_filesData);
            ArrayList<Long> arrSizesDuplicates = new ArrayList<>(filesBySize.keySet());
            for (int i = 0; i < arrSizesDuplicates.size(); i++) {
                // Each list here has at least two files, because FindDuplicatesAllImagesBySize
                // drops sizes held by a single file.
                ArrayList<File> sameSizeFiles = filesBySize.get(arrSizesDuplicates.get(i));
                int lengh = sameSizeFiles.size();
                for (int k = 0; k < lengh; k++) {
                    // File k is compared with the others in order up to its first match, so a
                    // group of n same-size files costs at most n*(n-1) comparisons, for example 20
                    // for 5 files.
                    for (int e = 0; e < lengh; e++) {
                        if (k != e) {
                            try {
                                if (k < lengh && e < lengh) {
                                    if (contentFileEquals(sameSizeFiles.get(k), sameSizeFiles.get(e))) {
                                        // k's first match is the first file of its content
                                        // cluster, or k itself comes first: that file keys the
                                        // group, so A=B and C=D, all 4 KB, make two groups.
                                        long key = _filesData.indexOf(sameSizeFiles.get(Math.min(k, e)));
                                        // The contains check keeps a file from being added twice
                                        // to the same group.
                                        if (duplicates.containsKey(key)) {
                                            ArrayList<File> temp = duplicates.get(key);
                                            if (!temp.contains(sameSizeFiles.get(k))) {
                                                temp.add(sameSizeFiles.get(k));
                                            }
                                        } else {
                                            ArrayList<File> temp = new ArrayList<>();
                                            temp.add(sameSizeFiles.get(k));
                                            duplicates.put(key, temp);
                                        }
                                        // break ends the search for file k at its first match, so
                                        // each file joins at most one group.
                                        break;
                                    }
                                }
                            } catch (Exception e2) {
                                Log.e("kokoko ", "unused.. " + e2.getMessage());
                            }
                        }
                    }
                }
            }
        }
        return duplicates;
    }

    /**
     * Buckets files by File.length() and keeps only sizes shared by two or more files. Empty files
     * all have size 0, so the empty files of one extension form a single size group and go on to
     * content comparison.
     */
    private HashMap<Long, ArrayList<File>> FindDuplicatesAllImagesBySize(ArrayList<File> _allImagesFiles) {
        HashMap<Long, ArrayList<File>> filesBySize = new HashMap<>();
        for (File m1 : _allImagesFiles) {
            long size = m1.length();
            if (filesBySize.containsKey(size)) {
                ArrayList<File> dd = filesBySize.get(size);
                dd.add(m1);
            } else {
                ArrayList<File> dd = new ArrayList<>();
                dd.add(m1);
                filesBySize.put(size, dd);
            }
        }
        // The keys are copied to a list first so that entries can be removed while iterating
        // without a ConcurrentModificationException.
        ArrayList<Long> arrLengh = new ArrayList<>(filesBySize.keySet());
        for (int m = 0; m < arrLengh.size(); m++) {
            try {
                // A size held by only one file cannot have a duplicate, so its entry is removed
                // before any content is read.
                if (filesBySize.get(arrLengh.get(m)).size() == 1) {
                    filesBySize.remove(arrLengh.get(m));
                }
            } catch (Exception e) {
                Log.e("fdgfdg ", "unused.1111---. " + e.getMessage());
            }
        }
        return filesBySize;
    }

    /**
     * Returns false unless both files exist and have equal lengths. Files of 3000 bytes or less
     * are compared in full. Larger files are compared only on three 512-byte windows, at the
     * start, around the middle and at the end, so two large files that differ only outside those
     * windows count as equal.
     */
    private boolean contentFileEquals(File file1, File file2) throws IOException {
        if (file1.exists() && file2.exists() && file1.length() == file2.length()) {
            if (file1.length() <= 3000) {
                try {
                    // Any IOException from the full comparison yields false rather than
                    // propagating.
                    return FileUtils.contentEquals(file1, file2);
                } catch (IOException ee) {
                    Log.e("fdgfdg ", "IOException----.. " + ee.getMessage());
                    ee.printStackTrace();
                    return false;
                }
            }
            try {
                // If file1 has gone missing since the check above, no streams are opened and the
                // method returns false.
                if (file1.exists()) {
                    FileInputStream input1 = new FileInputStream(file1);
                    FileInputStream input2 = new FileInputStream(file2);
                    try {
                        // larger files: compare three 512-byte samples of each file
                        byte[] buffer1 = new byte[512];
                        // IOUtils.read keeps reading until 512 bytes are filled or the stream
                        // ends.
                        IOUtils.read(input1, buffer1, 0, 512);
                        String rt1 = new String(buffer1);

                        // Both files have the same length, so the same skip amounts keep the two
                        // streams at the same offsets. For two 10000-byte files, the first read
                        // covers bytes 0 to 511 and this skip of 4744 moves on to byte 5256; the
                        // second read ends at 5768 and the next skip of 3720 reaches the last 512
                        // bytes at 9488.
                        IOUtils.skip(input1, (file1.length() / 2) - 256);
                        byte[] buffer2 = new byte[512];
                        IOUtils.read(input1, buffer2, 0, 512);
                        String rt2 = new String(buffer2);

                        IOUtils.skip(input1, (file1.length() - (file1.length() / 2) - 1280));
                        byte[] buffer3 = new byte[512];
                        IOUtils.read(input1, buffer3, 0, 512);
                        String rt3 = new String(buffer3);


                        byte[] b1 = new byte[512];
                        IOUtils.read(input2, b1, 0, 512);
                        String rt4 = new String(b1);

                        IOUtils.skip(input2, (file2.length() / 2) - 256);
                        byte[] b2 = new byte[512];
                        IOUtils.read(input2, b2, 0, 512);
                        String rt5 = new String(b2);

                        IOUtils.skip(input2, (file2.length() - (file2.length() / 2) - 1280));
                        byte[] b3 = new byte[512];
                        IOUtils.read(input2, b3, 0, 512);
                        String rt6 = new String(b3);

                        // All three window pairs must match; a single differing window gives
                        // false.
                        if (rt1.equals(rt4) && rt2.equals(rt5) && rt3.equals(rt6)) {
                            return true;
                        } else {
                            input1.close();
                            input2.close();
                            input1.close();
                            input2.close();
                            input1.close();
                            input2.close();
                            input1.close();
                            input2.close();
                            return false;
                        }

                    } catch (IOException ex) {
                        Log.e("fdgfdg ", "unused----.. " + ex.getMessage());
                    } finally {
                        // The finally block closes both streams on every exit path, including the
                        // return true above.
                        input1.close();
                        input2.close();
                    }
                }
                return false;
            } catch (FileNotFoundException e) {
                Log.e("fdgfdg ", "FileNotFoundException----.. " + e.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * Maps the scan code to a toolbar title: 1 gives scan_image_file, 2 scan_video_file, 5
     * scan_all_file, and any other value, such as the default 0, app_name.
     */
    public String GetFileTitle(int _index) {
        String fileName;
        if (_index == 1) {
            fileName = getString(R.string.scan_image_file);
        } else if (_index == 2) {
            fileName = getString(R.string.scan_video_file);
        } else if (_index != 5) {
            fileName = getString(R.string.app_name);
        } else {
            fileName = getString(R.string.scan_all_file);
        }
        return fileName;
    }

    /**
     * Picks the buckets to search for the given scan code, with the same mapping as GetFileTitle.
     * It must run after CollectWhichRequiredFilesContent; otherwise the stored values are null,
     * and FindExactFileDuplicates turns a null list into an empty result.
     */
    public HashMap<String, ArrayList<File>> GetMediaFileGroup(int _index) {
        if (_index == 1) {
            // Each put stores the bucket list itself, so mListsetImage shares its lists with
            // setfileTypeArray.
            mListsetImage.put(getString(R.string.jpg), setfileTypeArray.get(getString(R.string.jpg)));
            mListsetImage.put(getString(R.string.jpeg), setfileTypeArray.get(getString(R.string.jpeg)));
            mListsetImage.put(getString(R.string.png), setfileTypeArray.get(getString(R.string.png)));
            mListsetImage.put(getString(R.string.bmp), setfileTypeArray.get(getString(R.string.bmp)));
            mListsetImage.put(getString(R.string.gif), setfileTypeArray.get(getString(R.string.gif)));
            return mListsetImage;
        } else if (_index == 2) {
            mListsetVideo.put(getString(R.string._3gp), setfileTypeArray.get(getString(R.string._3gp)));
            mListsetVideo.put(getString(R.string.mp4), setfileTypeArray.get(getString(R.string.mp4)));
            mListsetVideo.put(getString(R.string.mkv), setfileTypeArray.get(getString(R.string.mkv)));
            mListsetVideo.put(getString(R.string.webm), setfileTypeArray.get(getString(R.string.webm)));
            return mListsetVideo;
        } else if (_index != 5) {
            // Any code other than 1, 2 or 5 returns the full bucket map itself, not a subset.
            return setfileTypeArray;
        } else {
            // Code 5 searches this fixed set of non-media extensions.
            mListsetOtherFile.put(getString(R.string.zip), setfileTypeArray.get(getString(R.string.zip)));
            mListsetOtherFile.put(getString(R.string.apk), setfileTypeArray.get(getString(R.string.apk)));
            mListsetOtherFile.put(getString(R.string.vcf), setfileTypeArray.get(getString(R.string.vcf)));
            mListsetOtherFile.put(getString(R.string.js), setfileTypeArray.get(getString(R.string.js)));
            mListsetOtherFile.put(getString(R.string.css), setfileTypeArray.get(getString(R.string.css)));
            mListsetOtherFile.put(getString(R.string.dat), setfileTypeArray.get(getString(R.string.dat)));
            mListsetOtherFile.put(getString(R.string.cache), setfileTypeArray.get(getString(R.string.cache)));
            return mListsetOtherFile;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 100 is the request code that CheckPermission passes to requestPermissions, so the
            // two must stay equal.
            case 100:
                // An empty grantResults, as when the request is interrupted, skips the loop and
                // does nothing. Each grant creates Config.IMAGE_RECOVER_DIRECTORY if it is
                // missing; any denial shows the toast and finishes the activity, even if another
                // permission was granted.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        File mfile = new File(Config.IMAGE_RECOVER_DIRECTORY);
                        if (!mfile.exists()) {
                            mfile.mkdirs();
                        }
                    } else {
                        Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Requests only the storage permissions not yet held, and only from API 23 on, where they are
     * granted at runtime. Below that level nothing is requested.
     */
    private void CheckPermission() {
        missingPermissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!DuplictaesUtils.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!DuplictaesUtils.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!missingPermissions.isEmpty()) {
                requestPermissions(missingPermissions.toArray(new String[0]), 100);
            }
        }
    }

    /**
     * Lists root paths of removable storage volumes. getExternalFilesDirs gives one app-specific
     * directory per volume, and an entry is null for a volume that is not available, hence the
     * skip. The text before "/Android" is taken as the volume root, so
     * "/storage/XXXX-XXXX/Android/data/pkg/files" yields "/storage/XXXX-XXXX".
     */
    public String[] GetExternalStorageDirectoriesfile() {
        ArrayList<String> drives = new ArrayList<>();
        File[] storages = getExternalFilesDirs(null);
        if (storages != null && storages.length > 0) {
            for (File storage : storages) {
                if (storage == null) continue;
                String root = storage.getPath().split("/Android")[0];
                // Only removable volumes are kept, because doInBackground already walks the
                // primary root.
                if (android.os.Environment.isExternalStorageRemovable(storage)) {
                    drives.add(root);
                }
            }
        }
        // With no removable volume found, a mount listing is tried instead, and the third
        // space-separated field of each output line is taken as a path. Any exception is swallowed
        // and leaves lshw empty, so the fallback then adds nothing.
        if (drives.isEmpty()) {
            String lshw = "";
            try {
                ProcessBuilder builder = new ProcessBuilder();
                builder.command("mount | grep /dev/block/vold");
                builder.redirectErrorStream(true);
                Process process = builder.start();
                process.waitFor();
                InputStream in = process.getInputStream();
                byte[] re = new byte[1024];
                while (in.read(re) != -1) {
                    lshw += new String(re);
                }
                in.close();
            } catch (Exception e) {
            }
            if (!lshw.trim().isEmpty()) {
                String[] storagesDirs = lshw.split(IOUtils.LINE_SEPARATOR_UNIX);
                if (storagesDirs.length > 0) {
                    for (String d : storagesDirs) {
                        drives.add(d.split(" ")[2]);
                    }
                }
            }
        }
        // Copies the list into an array, whose length is 0 when nothing was found.
        String[] r = new String[drives.size()];
        for (int u = 0; u < drives.size(); u++) {
            r[u] = drives.get(u);
        }
        return r;
    }

    /**
     * Walks each removable root that exists on disk, sending its listing through
     * addFilesOfDirectory. Run from doInBackground after the primary walk, it adds to the same
     * extension buckets.
     */
    public void GetFileSdCard() {
        String[] externalFilesArray = GetExternalStorageDirectoriesfile();
        if (externalFilesArray != null && externalFilesArray.length > 0) {
            for (String s3 : externalFilesArray) {
                File f = new File(s3);
                if (f.exists()) {
                    addFilesOfDirectory(f.listFiles());
                }
            }
        }
    }
}
