/*
 * Holds string keys as mutable static fields, each equal to its field name except
 * CurrenrtPosition, whose value is "CurrentPosition". It also holds one static flag that starts
 * false.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

/**
 * Keys shared by the preferences (setCommonPreferenceUtils) and by the Intent extras of the
 * viewer.
 */
public class CommonConstant {
    public static String OldPath = "OldPath";
    /**
     * The tests store 1 here once a PIN is set. CurrentPassword holds the PIN as a list with one
     * digit per item.
     */
    public static String IsLockStatus = "IsLockStatus";
    public static String CurrentPassword = "CurrentPassword";
    public static String TempPassword = "TempPassword";
    public static String UseMasterPassword = "UseMasterPassword";
    public static String Question = "Question";
    public static String QuestionAnswer = "QuestionAnswer";

    public static String ImagePath = "ImagePath";
    public static String Totalimage = "Totalimage";
    public static String CurrenrtPosition = "CurrentPosition";
    public static String ArrayType = "ArrayType";
    public static String Activityname = "Activityname";
    public static String MediaType = "MediaType";

    public static boolean checkPreview = false;
}
