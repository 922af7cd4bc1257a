/*
 * Represents one media entry or one list header, which can be passed between components through
 * Java serialization or as an Android Parcel. The parcel constructor must read fields in exactly
 * the order writeToParcel writes them: isHeader, header, bucketId, videoId, dateTaken, path,
 * duration, size, isImage.
 */
package gallery.photos.photogallery.photovault.gallery.Folder;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DataModel implements Serializable, Parcelable {
    /**
     * When true the entry stands for a section header whose text is header; the media fields then
     * hold whatever the constructor received.
     */
    public boolean isHeader = false;
    public String header= "";
    public int bucketId;
    public int videoId;
    public long dateTaken;
    public String path;
    public long duration;
    public long size;
    public boolean isImage;

    public DataModel(boolean isHeader, String header, int bucketId, int videoId, long dateTaken, String path, long duration, long size, boolean isImage) {
        this.isHeader = isHeader;
        this.header = header;
        this.bucketId = bucketId;
        this.videoId = videoId;
        this.dateTaken = dateTaken;
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.isImage = isImage;
    }

    /**
     * Reads in the same order writeToParcel writes. Adding, removing or reordering a field on one
     * side but not the other shifts every later value. Booleans come back from a byte, and any
     * nonzero byte reads as true.
     */
    protected DataModel(Parcel in) {
        isHeader = in.readByte() != 0;
        header = in.readString();
        bucketId = in.readInt();
        videoId = in.readInt();
        dateTaken = in.readLong();
        path = in.readString();
        duration = in.readLong();
        size = in.readLong();
        isImage = in.readByte() != 0;
    }

    /**
     * The platform calls this to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<DataModel> CREATOR = new Creator<DataModel>() {
        @Override
        public DataModel createFromParcel(Parcel in) {
            return new DataModel(in);
        }

        @Override
        public DataModel[] newArray(int size) {
            return new DataModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean writer used here, so true and false go out as bytes 1 and 0.
        dest.writeByte((byte) (isHeader ? 1 : 0));
        dest.writeString(header);
        dest.writeInt(bucketId);
        dest.writeInt(videoId);
        dest.writeLong(dateTaken);
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeByte((byte) (isImage ? 1 : 0));
    }
}
