/*
 * The App class is the application object. At startup it initializes Firebase and Mobile Ads,
 * registers itself for activity and process lifecycle callbacks, builds the AppOpenAdManager and
 * applies the saved language. Each started activity is recorded in currentActivity unless an
 * app-open ad is on screen. When the process comes back to the foreground, the manager is asked to
 * show a cached ad over that activity. The companion object holds process-wide static state
 * (context, instance, current activity, ad flags) and helpers for preferences, storage folders,
 * sharing, dialogs, full-screen mode and formatting. The static context and instance fields stay
 * null until onCreate runs, so helpers that dereference them with !! throw if called earlier.
 */
package gallery.photos.photogallery.photovault.gallery.Folder

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.firebase.FirebaseApp

import gallery.photos.photogallery.photovault.gallery.Activity.SplashScreenActivity
import gallery.photos.photogallery.photovault.gallery.R
import gallery.photos.photogallery.photovault.gallery.Utils.SharePreferenceUtils

import java.io.File
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.log10
import kotlin.math.pow

/**
 * Implements both callback interfaces only to keep currentActivity up to date and to get the
 * ON_START hook; the other activity callbacks are empty.
 */
class App : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Shared media lists that live as long as the process; other code reaches them through
     * getInstance or getApplicationGallery.
     */
    val albums: ArrayList<PhoneMediaModel.AlbumEntry> = ArrayList<PhoneMediaModel.AlbumEntry>()

    /**
     * Assigned in onCreate before setLocale reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appLangSessionManager: SharePreferenceUtils

    var photos = ArrayList<DataModel>()
    var videos = ArrayList<DataModel>()

    /**
     * The static instance and context fields are set first so companion helpers work from here on.
     * appOpenAdManager is assigned before any activity start or ON_START event can read the
     * lateinit field. setLocale runs last because it needs appLangSessionManager.
     */
    override fun onCreate() {
        super<Application>.onCreate()
        myApp = this
        applicationGallery = this
        App.applicationContext = getApplicationContext()
        FirebaseApp.initializeApp(this)
        registerActivityLifecycleCallbacks(this)
        // The completion listener is empty, so nothing here waits for initialization before ads
        // are loaded.
        MobileAds.initialize(this,
            OnInitializationCompleteListener { })
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        appOpenAdManager = AppOpenAdManager()
        this.appLangSessionManager = SharePreferenceUtils(getApplicationContext())
        setLocale(this.appLangSessionManager.getlanguage())
    }

    /**
     * An empty stored language falls back to "en"; otherwise the code, for example "fr", becomes
     * Locale("fr"). The application's resource configuration is updated in place, so strings
     * resolved afterwards through these resources use that language.
     */
    fun setLocale(language: String) {
        var language = language
        if (language == "") {
            language = "en"
        }
        val myLocale = Locale(language)
        val res = getResources()
        val conf = res.getConfiguration()
        val dm = res.getDisplayMetrics()
        conf.locale = myLocale
        res.updateConfiguration(conf, dm)
    }


    /**
     * Fires when the whole process moves to the foreground. currentActivity must already be
     * non-null here, or the !! throws.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        appOpenAdManager.showAdIfAvailable(currentActivity!!)
    }

    /**
     * While an app-open ad is showing, activities started for it do not replace the recorded app
     * activity. That activity is what the splash-screen check in showAdIfAvailable later inspects.
     */
    override fun onActivityStarted(activity: Activity) {
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity
        }
    }

    /**
     * For callers that must continue only after the ad is closed, fails or is skipped.
     */
    fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * Caches at most one app-open ad. Its state moves between loading, cached with a load
     * timestamp, and showing.
     */
    class AppOpenAdManager {
        private var appOpenAd: AppOpenAd? = null
        private var isLoadingAd = false
        var isShowingAd = false
        private var loadTime: Long = 0

        /**
         * Does nothing while a request is pending or a fresh ad is cached, so repeated calls never
         * stack requests. A cached ad older than four hours counts as unavailable and is replaced.
         * The ad unit id comes from R.string.appopen_ads_id, in portrait.
         */
        fun loadAd(context: Context) {
            if (!isLoadingAd && !isAdAvailable()) {
                isLoadingAd = true
                val request = AdRequest.Builder().build()
                AppOpenAd.load(
                    context, context.getResources().getString(R.string.appopen_ads_id), request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    object : AppOpenAd.AppOpenAdLoadCallback() {
                        override fun onAdLoaded(ad: AppOpenAd) {
                            appOpenAd = ad
                            isLoadingAd = false
                            // The timestamp drives the four-hour freshness check in isAdAvailable.
                            loadTime = Date().time
                        }

                        // A failure only clears the pending flag; nothing retries until loadAd is
                        // called again.
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            isLoadingAd = false
                        }
                    })
            }
        }


        /**
         * Example: for an ad loaded 3 hours ago, the difference of 10,800,000 ms is below
         * 3,600,000 × 4 = 14,400,000, so it returns true. At 5 hours it returns false.
         */
        private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
            val dateDifference = Date().time - loadTime
            val numMilliSecondsPerHour: Long = 3600000
            return (dateDifference < numMilliSecondsPerHour * numHours)
        }

        private fun isAdAvailable(): Boolean {
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
        }

        /**
         * Overload for callers that need no completion notice; it passes a listener that does
         * nothing.
         */
        fun showAdIfAvailable(activity: Activity) {
            showAdIfAvailable(activity, object : OnShowAdCompleteListener {
                override fun onShowAdComplete() {
                }
            })
        }

        /**
         * If an ad is already showing, it returns without calling the listener. With no usable ad,
         * the listener runs at once and a load starts for next time. Otherwise the full-screen
         * callback is attached before show(), so the ad's end always reaches the listener.
         */
        fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
            if (isShowingAd) {
                return
            }
            if (!isAdAvailable()) {
                onShowAdCompleteListener.onShowAdComplete()
                loadAd(activity)
                return
            }
            // The ad is single use. Both end paths clear appOpenAd and isShowingAd before
            // notifying and reloading, so the next foreground event can show a new ad.
            appOpenAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    appOpenAd = null
                    isShowingAd = false
                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    appOpenAd = null
                    isShowingAd = false
                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd(activity)
                }

                override fun onAdShowedFullScreenContent() {
                }
            }
            // No ad shows over the splash screen or when ads are switched off. In that case the
            // caller goes on at once, and the ad stays cached for a later call.
            if (!(currentActivity is SplashScreenActivity) && isadsshow) {
                // The flag is set before show() so activity starts and further calls during the ad
                // are ignored.
                isShowingAd = true
                appOpenAd!!.show(activity)
            } else {
                onShowAdCompleteListener.onShowAdComplete()
            }
        }
    }

    /**
     * Called once for each showAdIfAvailable call, on every path except the early return when an
     * ad is already showing.
     */
    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }


    companion object {
        val CHANNEL_ID: String = "Status_saver"
        val FILE_SAVED_CHANNEL_ID: String = "FILE_SAVED"

        /**
         * Column order matters to cursor readers: index 3 is the file path and index 5 is the
         * image orientation.
         */
        @JvmField
        val projectionPhotos = arrayOf<String>(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Files.FileColumns.MIME_TYPE
        )

        /**
         * Same layout as projectionPhotos except index 5, which holds DURATION instead of
         * ORIENTATION.
         */
        @JvmField
        val projectionVideos = arrayOf<String>(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Video.VideoColumns.BUCKET_ID,
            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Video.VideoColumns.DATE_MODIFIED,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Files.FileColumns.MIME_TYPE
        )


        /**
         * When false, cached app-open ads are not shown but stay cached for a later call.
         */
        @JvmField
        var isadsshow: Boolean = true


        @JvmField
        var showinterone: Int = 2


        @JvmField
        var is_adscount: String = "2"


        /**
         * The key names both the preferences file and the entry, so every key gets its own file.
         * commit writes synchronously on the calling thread.
         */
        @JvmStatic
        fun savePreferences(key: String?, value: Int) {
            val sharedPreferences: SharedPreferences =
                applicationContext!!.getSharedPreferences(key, Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor? = sharedPreferences.edit()
            editor!!.putInt(key, value)
            editor.commit()
        }


        /**
         * Reads the file named after the key and returns 0 when nothing was saved.
         */
        @JvmStatic
        fun readPreferences(key: String?): Int {
            val sharedPreferences: SharedPreferences =
                applicationContext!!.getSharedPreferences(key, Context.MODE_PRIVATE)
            return sharedPreferences.getInt(key, 0)
        }

        /**
         * From API 30 the folder is looked up under Android/media, and below that at the storage
         * root. The File is returned whether or not it exists, so callers must check.
         */
        @JvmStatic
        fun getDirectory(): File {
            if (Build.VERSION.SDK_INT >= 30) {
                val file = File(
                    Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses"
                )
                if (file.isDirectory()) {
                    file.exists()
                }
                return file
            }
            val file = File(
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses"
            )
            if (file.isDirectory()) {
                file.exists()
            }
            return file
        }

        /**
         * The caller must supply a URI the chosen app can open, for example a FileProvider content
         * URI.
         */
        @JvmStatic
        fun openSetPictureAs(context: Context, uri: Uri?) {
            val intent = Intent(Intent.ACTION_ATTACH_DATA)
            intent.setDataAndType(uri, "image/*")
            intent.putExtra("mimeType", "image/*")
            // The chosen app is granted read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(intent, "Set as:"))
        }

        /**
         * Shows a details dialog with the file's name, absolute path, size and date taken.
         */
        @JvmStatic
        fun showFileInfo(activity: Activity, entry: PhotoEntryDate) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
            val view: View = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_details, activity.findViewById(android.R.id.content), false)
            builder.setView(view)
            val d: AlertDialog = builder.create()
            d.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val screenRect: Rect = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(screenRect)

            d.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            d.setCancelable(true)
            d.setCanceledOnTouchOutside(true)
            d.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            d.window?.setBackgroundDrawableResource(android.R.color.transparent)
            // The dialog takes 90% of the visible frame width: a 1080 px frame gives 972 px. The
            // height wraps the content.
            val width: Int = (screenRect.width() * 0.9).toInt()
            d.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            d.show()

            // The views are filled after show(); they belong to the same inflated view, so the
            // open dialog updates.
            val tvName: TextView = view.findViewById(R.id.tv_filename)
            val tvPath: TextView = view.findViewById(R.id.tv_filepath)
            val tvSize: TextView = view.findViewById(R.id.tv_size)
            val tvDate: TextView = view.findViewById(R.id.tv_date_taken)
            val file: File = File(entry.path)
            val path: String = file.absolutePath
            tvName.text = file.name
            tvPath.text = path
            // A missing file has length 0, which readableFileSize shows as "0".
            tvSize.text = readableFileSize(file.length())
            // A dateTaken of 0 means unknown, and the layout's own text is left in place.
            if (entry.dateTaken != 0L) {
                tvDate.text = DateTimeHelper.getFormattedDateForFileDetails(entry.dateTaken)
            }
        }

        @JvmStatic
        fun readableFileSize(size: Long): String {
            if (size <= 0) return "0"
            val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
            val format = DecimalFormat("#,##0.#")
            val s = format.format(size / 1024.0.pow(digitGroups.toDouble()))
            val s1 = arrayOf<String>("B", "KB", "MB", "GB", "TB")
            return s + " " + s1[digitGroups]
        }

        @JvmStatic
        fun getApplicationGallery(): App? {
            return applicationGallery
        }

        /**
         * Builds Pictures/Gallery/Saved Status in public storage and creates it with any missing
         * parents if needed.
         */
        @JvmStatic
        fun getSaveStatusDirectory(): File {
            val path =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .toString() + File.separator + "Gallery" + File.separator + "Saved Status"
            val file = File(path)
            if (!file.exists()) {
                file.mkdirs()
            }
            return file
        }


        /**
         * Path: <external
         * storage>/Download/.Android/data/<package>.data.secure/.secure/.recycleBin, created with
         * parents if missing. applicationGallery must be set, or the !! throws.
         */
        @JvmStatic
        fun getRecycleBinPath(): String {
            val path: String = Environment.getExternalStorageDirectory().toString() +
                    File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator

            val folder = File(
                path,
                ".Android/data/" + applicationGallery!!.packageName + ".data.secure" + File.separator + ".secure" + File.separator + ".recycleBin"
            )

            if (!folder.exists()) {
                folder.mkdirs()
            }
            return folder.absolutePath
        }


        /**
         * Same base folder as getRecycleBinPath, with a sibling .mediaVault folder instead of
         * .recycleBin.
         */
        @JvmStatic
        fun getMediaVault(): String {
            val path: String = Environment.getExternalStorageDirectory().toString() +
                    File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator

            val folder = File(
                path,
                ".Android/data/" + applicationGallery!!.packageName + ".data.secure" + File.separator + ".secure" + File.separator + ".mediaVault"
            )

            if (!folder.exists()) {
                folder.mkdirs()
            }
            return folder.absolutePath
        }

        @JvmStatic
        fun showToast(message: String?) {
            // Uses the application object as context, so it works without an activity, but only
            // after onCreate.
            Toast.makeText(applicationGallery, message, Toast.LENGTH_LONG).show()
        }

        @JvmStatic
        fun shareFiles(activity: Activity, paths: ArrayList<PhotoEntryDate>) {
            val arrayList: ArrayList<Uri> = ArrayList<Uri>()
            for (entryDate: PhotoEntryDate in paths) {
                arrayList.add(
                    FileProvider.getUriForFile(
                        activity,
                        "gallery.photos.photogallery.photovault.gallery.provider",
                        File(entryDate.path)
                    )
                )
            }
            val intent: Intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            intent.type = "*/*"
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList)
            activity.startActivity(Intent.createChooser(intent, "Share Via"))
        }

        /**
         * Both buttons only dismiss; labels are uppercased with the device's default locale. A
         * null context throws at the !!.
         */
        @JvmStatic
        fun showMaximumDialog(context: Context?) {
            val builder: AlertDialog.Builder? = AlertDialog.Builder(context!!)
            builder?.setTitle(R.string.alert_text)
            builder?.setMessage(R.string.dialog_max_descri)
            builder?.setPositiveButton(
                context?.getString(R.string.text_ok)?.uppercase(Locale.getDefault()),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                    }
                })
            builder?.setNegativeButton(
                context?.getResources()?.getString(R.string.text_cancel)?.uppercase(Locale.getDefault()),
                object : DialogInterface.OnClickListener {
                    override fun onClick(
                        dialog: DialogInterface,
                        which: Int
                    ) {
                        dialog.dismiss()
                    }
                })
            val create: AlertDialog? = builder?.create()
            create?.show()
        }

        /**
         * Reads the saved full-screen setting and applies or removes full-screen mode to match.
         */
        @JvmStatic
        fun checkForFullScreen(activity: Activity, toolbar: Toolbar) {
            if (SettingPreference(activity).getBoolean(Constants.Key_full_screen)) applyFullScreen(
                activity,
                toolbar
            )
            else removeFullScreen(activity, toolbar)
        }

        /**
         * Clears FORCE_NOT_FULLSCREEN before adding FULLSCREEN so only one of the two flags is
         * ever set. The toolbar is then passed to DecorUtils.removePaddingForStatusBar.
         */
        @JvmStatic
        fun applyFullScreen(activity: Activity, toolbar: Toolbar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            DecorUtils.removePaddingForStatusBar(toolbar, true)
        }

        /**
         * Mirror of applyFullScreen: swaps the two flags back and passes the toolbar to
         * DecorUtils.paddingForStatusBar.
         */
        @JvmStatic
        fun removeFullScreen(activity: Activity, toolbar: Toolbar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            DecorUtils.paddingForStatusBar(toolbar, true)
        }

        /**
         * Same flag swap as the toolbar overload, but leaves toolbar padding alone.
         */
        @JvmStatic
        fun applyFullScreen(activity: Activity) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }


        @JvmStatic
        fun getDurationMillis(duration: Long): String {
            try {
                val hours = TimeUnit.MILLISECONDS.toHours(duration)
                val minutes = (TimeUnit.MILLISECONDS.toMinutes(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toHours(duration)))
                val seconds = (TimeUnit.MILLISECONDS.toSeconds(duration)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)))

                return if (hours == 0L) {
                    String.format("%02d:%02d", minutes, seconds)
                } else {
                    String.format("%02d:%02d:%02d", hours, minutes, seconds)
                }
            } catch (e: Exception) {
                return "00:00"
            }
        }


        @JvmStatic
        fun shareImage(activity: Activity, entryPhoto: PhotoEntryDate) {
            val intent: Intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            intent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    activity,
                    "gallery.photos.photogallery.photovault.gallery.provider",
                    File(entryPhoto.path)
                )
            )
            activity.startActivity(Intent.createChooser(intent, "Share via"))
        }

        @JvmStatic
        fun shareVideo(activity: Activity, entryPhoto: PhotoEntryDate) {
            val intent: Intent = Intent(Intent.ACTION_SEND)
            intent.type = "video/*"
            intent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    activity, "gallery.photos.photogallery.photovault.gallery.provider",
                    File(entryPhoto.path)
                )
            )
            activity.startActivity(Intent.createChooser(intent, "Share via"))
        }

        /**
         * Returns the same instance as getApplicationGallery, since onCreate assigns both; null
         * before onCreate.
         */
        @JvmStatic
        fun getInstance(): App? {
            return myApp
        }

        @JvmField
        var applicationContext: Context? = null

        @JvmField
        var applicationGallery: App? = null

        @JvmField
        var currentActivity: Activity? = null

        private var myApp: App? = null

        /**
         * Created in onCreate; reading it earlier throws.
         */
        lateinit var appOpenAdManager: AppOpenAdManager
    }
}
