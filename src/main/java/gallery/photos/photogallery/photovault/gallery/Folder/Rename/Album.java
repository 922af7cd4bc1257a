/*
 * Album data object that adds to Item a count, a modified time, extra bucket ids, a pin time and a
 * list of display medias. The Parcel constructor reads the four parceled fields in exactly the
 * order writeToParcel writes them, after the Item part, so both sides must change together.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Rename;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Album extends Item {


    /**
     * Starts at -1 until setNumber stores a value.
     */
    public int mNumber=-1;
    public long mAlbumDateModified;
    /**
     * Extra bucket ids whose contents ContentResolver1.count(Album) adds to this album's own
     * count; setIds replaces the reference rather than copying the list.
     */
    public ArrayList<String> mIds=new ArrayList<>();
    public long mTimePinned;
    public Album(){
        super();
    }

    public Album(Parcel in) {
        super(in);
        mNumber = in.readInt();
        mAlbumDateModified = in.readLong();
        mIds=in.readArrayList(String.class.getClassLoader());
        mTimePinned=in.readLong();
    }

    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public ArrayList<Media> getDisplayMedias() {
        return mDisplayMedias;
    }

    public void setDisplayMedias(ArrayList<Media> displayMedias) {
        mDisplayMedias = displayMedias;
    }

    /**
     * Not written to the Parcel and not set by the Parcel constructor, so an Album rebuilt from a
     * Parcel has this field null.
     */
    public ArrayList<Media> mDisplayMedias;
    public int getNumber() {
        return mNumber;
    }

    public void setNumber(int mNumber) {
        this.mNumber = mNumber;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mNumber);
        dest.writeLong(mAlbumDateModified);
        dest.writeList(mIds);
        dest.writeLong(mTimePinned);

    }

    @Override
    public String getPath() {
        return mPath;
    }

    @Override
    public void setPath(String v) {
        super.setPath(v);
    }

    public long getAlbumDateModified() {
        return mAlbumDateModified;
    }

    public void setAlbumDateModified(long albumDateModified) {
        this.mAlbumDateModified = albumDateModified;
    }

    public ArrayList<String> getIds() {
        return mIds;
    }

    public void setIds(ArrayList<String> ids) {
        mIds = ids;
    }

    public long getTimePinned() {
        return mTimePinned;
    }

    public void setTimePinned(long timePinned) {
        mTimePinned = timePinned;
    }
}
