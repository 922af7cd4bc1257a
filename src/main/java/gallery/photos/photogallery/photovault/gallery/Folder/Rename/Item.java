package gallery.photos.photogallery.photovault.gallery.Folder.Rename;

import android.os.Parcel;

/**
 * An item with the media store id, display name and file path; subclasses append their fields
 * to the parcel after these.
 */
public class Item extends BaseItem {
    public String mId;
    public String mName;
    public String mPath;

    public Item() {
        super();
    }

    /**
     * Reads in the order writeToParcel writes: base fields first, then id, name, path. A change to
     * one order must be made in the other.
     */
    public Item(Parcel in) {
        super(in);
        mId = in.readString();
        mName = in.readString();
        mPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mPath);
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }
}
