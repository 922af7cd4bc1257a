/*
 * A Glide cache key for one media item, built from its MIME type, last-modified time and
 * orientation, so a change in any of them gives a different cache entry. The disk key and
 * equals/hashCode use the same three fields, which keeps the disk and memory caches consistent.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Rename;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class MediaSignature implements Key {
    public final String mimeType;
    public final long dateModified;
    public final int orientation;

    public MediaSignature(String mimeType, long dateModified, int orientation) {
        // A null MIME type becomes empty so getBytes, equals and hashCode never meet null.
        this.mimeType = mimeType != null ? mimeType : "";
        this.dateModified = dateModified;
        this.orientation = orientation;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // 8 bytes for the long plus 4 for the int gives a 12-byte buffer.
        messageDigest.update(ByteBuffer.allocate(Long.SIZE / Byte.SIZE + Integer.SIZE / Byte.SIZE)
                .putLong(dateModified)
                .putInt(orientation)
                .array());
        messageDigest.update(mimeType.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MediaSignature that = (MediaSignature) o;
        return dateModified == that.dateModified
                && orientation == that.orientation
                && mimeType.equals(that.mimeType);
    }

    @Override
    public int hashCode() {
        int result = mimeType.hashCode();
        result = 31 * result + (int) (dateModified ^ (dateModified >>> 32));
        result = 31 * result + orientation;
        return result;
    }
}
