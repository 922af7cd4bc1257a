/*
 * Holds one media item's bucket, id, capture time, file path, duration and image-or-video flag so
 * it can move between Android components, either by Java serialization or as a Parcel. The Parcel
 * constructor reads values back in the same order writeToParcel writes them, and CREATOR is what
 * Android calls to rebuild instances and arrays from a Parcel.
 */
package gallery.photos.photogallery.photovault.gallery.Folder;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PhotoEntry implements Serializable, Parcelable {
    public int bucketId;
    public int imageId;
    public long dateTaken;
    public String path;
    public long duartion;
    public boolean isImage;
    public int imageType;

    public PhotoEntry(int bucketId, int imageId, long dateTaken, String path, long duartion,boolean isImage,int imageType) {
        this.bucketId = bucketId;
        this.imageId = imageId;
        this.dateTaken = dateTaken;
        this.path = path;
        this.duartion = duartion;
        this.isImage = isImage;
        this.imageType = imageType;

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
     * only one side shifts every later read.
     */
    protected PhotoEntry(Parcel in) {
        bucketId = in.readInt();
        imageId = in.readInt();
        dateTaken = in.readLong();
        path = in.readString();
        duartion = in.readLong();
        // The flag is stored as one byte, so any nonzero byte reads back as true.
        isImage = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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

    /**
     * Android locates this static field by its name, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<PhotoEntry> CREATOR = new Creator<PhotoEntry>() {
        @Override
        public PhotoEntry createFromParcel(Parcel in) {
            return new PhotoEntry(in);
        }

        @Override
        public PhotoEntry[] newArray(int size) {
            return new PhotoEntry[size];
        }
    };

}
