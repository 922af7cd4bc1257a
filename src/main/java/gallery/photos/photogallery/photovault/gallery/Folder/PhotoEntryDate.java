/*
 * Carries the same kind of media record as PhotoEntry plus an isHeader flag, so one list can mix
 * date header rows with media rows. It passes through Java serialization or a Parcel. The Parcel
 * constructor reads fields in the order writeToParcel writes them, and CREATOR rebuilds instances
 * from a Parcel. Accessors exist only for the path, the id and the type field.
 */
package gallery.photos.photogallery.photovault.gallery.Folder;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PhotoEntryDate implements Serializable, Parcelable {
    /**
     * True marks a row that labels a date group rather than showing media.
     */
    public boolean isHeader;
    public int bucketId;
    public int imageId;
    public long dateTaken;
    public String path;
    public long duartion;
    public boolean isImage;

    /**
     * Set through the constructor or setImagesType.
     */
    public int ImagesType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getImagesType() {
        return ImagesType;
    }

    public void setImagesType(int imagesType) {
        ImagesType = imagesType;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    /**
     * The last argument is stored in ImagesType.
     */
    public PhotoEntryDate(boolean isHeader, int bucketId, int imageId, long dateTaken, String path, long duartion, boolean isImage, int imagesType) {
        this.isHeader = isHeader;
        this.bucketId = bucketId;
        this.imageId = imageId;
        this.dateTaken = dateTaken;
        this.path = path;
        this.duartion = duartion;
        this.isImage = isImage;
        ImagesType = imagesType;
    }

    protected PhotoEntryDate(Parcel in) {
        isHeader = in.readByte() != 0;
        bucketId = in.readInt();
        imageId = in.readInt();
        dateTaken = in.readLong();
        path = in.readString();
        duartion = in.readLong();
        isImage = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isHeader is written first, so the Parcel constructor must also read it first or every
        // later field is misread.
        dest.writeByte((byte) (isHeader ? 1 : 0));
        dest.writeInt(bucketId);
        dest.writeInt(imageId);
        dest.writeLong(dateTaken);
        dest.writeString(path);
        dest.writeLong(duartion);
        dest.writeByte((byte) (isImage ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoEntryDate> CREATOR = new Creator<PhotoEntryDate>() {
        @Override
        public PhotoEntryDate createFromParcel(Parcel in) {
            return new PhotoEntryDate(in);
        }

        @Override
        public PhotoEntryDate[] newArray(int size) {
            return new PhotoEntryDate[size];
        }
    };

}
