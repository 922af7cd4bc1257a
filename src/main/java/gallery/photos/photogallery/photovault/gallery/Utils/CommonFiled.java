/*
 * Shared public static strings, most of which hold their own field name as their value, so
 * separate classes can agree on the same key or action text.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

public class CommonFiled {
    public static String act_video_reload = "act_video_reload";
    public static String act_scroll = "act_scroll";
    public static String act_scroll1 = "act_scroll1";
    public static String act_scroll2 = "act_scroll2";
    public static String act_scroll3 = "act_scroll3";
    /**
     * Unlike the keys around it, this holds a flag as text, and since no field here is final, any
     * class can overwrite it.
     */
    public static String strResult = "false";

    public static String scroll_pos = "scroll_pos";


    public static String strplay = "strplay";

    public static String fragphoto_refresh = "fragphoto_refresh";

    public static String fragvideo_refresh = "fragvideo_refresh";

    public static String refresh_adpter = "refresh_adpter";

    public static String IdentifyActivity = "";

    public static String adshidevideofrag = "adshidevideofrag";
    public static String adsinnervideoact = "adsinnervideoact";
    public static String adsphotofrag = "adsphotofrag";
    public static String adsvideofrag = "adsvideofrag";
}
