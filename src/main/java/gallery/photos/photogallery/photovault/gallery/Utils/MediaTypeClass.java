package gallery.photos.photogallery.photovault.gallery.Utils;

import android.content.Context;
import android.net.Uri;

public class MediaTypeClass {
    /**
     * @return the MIME type of the content, or null
     */
    public static String getMimeType(Context context, Uri uri) {
        // Null is returned when the provider does not report a type.
        return context.getContentResolver().getType(uri);
    }

}
