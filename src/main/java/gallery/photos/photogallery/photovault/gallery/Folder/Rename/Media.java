/*
 * Media item that adds to Item an album id, dimensions, MIME type, photo-or-video type, duration,
 * size, orientation and a second path. ContentResolver1 fills it from MediaStore rows. The Parcel
 * constructor reads the added fields in the order writeToParcel writes them, so both sides must
 * change together.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Rename;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bumptech.glide.load.Key;

public class Media extends Item {
    public String mIdAlbum;
    public int mWidth;
    public int mHeight;
    public String mMimeType;
    /**
     * Defaults to PHOTO; ContentResolver1 switches it to VIDEO when the row's cursor has a
     * DURATION column.
     */
    public MediaType mMediaType = MediaType.PHOTO;
    /**
     * Milliseconds from MediaStore's DURATION column; stays 0 for photos.
     */
    public long mDuration = 0;
    public String mPathOrg;
    public long mSize = 0;
    public int mOrientation;

    public MediaType getMediaType() {
        return mMediaType;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setMediaType(MediaType mediaType) {
        mMediaType = mediaType;
    }

    public Media(){
        super();
    }

    public Media(Parcel in) {
        super(in);
        String mediaType = in.readString();
        // An empty string leaves the PHOTO default; any other value must match a MediaType
        // constant name, or valueOf throws IllegalArgumentException.
        if (!TextUtils.isEmpty(mediaType)) {
            mMediaType = MediaType.valueOf(mediaType);
        }
        mDuration = in.readLong();
        mSize=in.readLong();
        mIdAlbum=in.readString();
        mWidth=in.readInt();
        mHeight=in.readInt();
        mOrientation=in.readInt();
        mMimeType=in.readString();
        mPathOrg=in.readString();
    }

    public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (mMediaType != null) {
            dest.writeString(mMediaType.toString());
        }
        dest.writeLong(mDuration);
        dest.writeLong(mSize);
        dest.writeString(mIdAlbum);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeInt(mOrientation);
        dest.writeString(mMimeType);
        dest.writeString(mPathOrg);

    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public String getIdAlbum() {
        return mIdAlbum;
    }

    public void setIdAlbum(String idAlbum) {
        mIdAlbum = idAlbum;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Builds a Glide Key from the MIME type, the modified time in milliseconds and the
     * orientation, for use as a cache signature.
     */
    public Key getKeyMediaSignature() {
        return new MediaSignature(getMimeType(), getDateModified(), getOrientation());
    }

    public String getPathOrg() {
        return mPathOrg;
    }

    public void setPathOrg(String pathOrg) {
        mPathOrg = pathOrg;
    }
}
