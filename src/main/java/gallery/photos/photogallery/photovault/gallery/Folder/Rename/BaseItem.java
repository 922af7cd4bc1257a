/*
 * Parcelable base holding a modified time, a taken time and two header strings. The Parcel
 * constructor reads the four fields in the order writeToParcel writes them, so both must change
 * together.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Rename;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseItem implements Parcelable {
    public BaseItem(){

    }
    /**
     * getDateModified multiplies this by 1000, so it should be set in seconds, the unit
     * MediaStore's DATE_MODIFIED column gives.
     */
    public long mDateModified = 0;
    public long mDateTaken = 0;
    public String mHeaderDisplay;
    public String mHeader;



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mDateModified);
        dest.writeLong(mDateTaken);
        dest.writeString(mHeaderDisplay);
        dest.writeString(mHeader);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }


    public BaseItem(Parcel in) {
        mDateModified = in.readLong();
        mDateTaken = in.readLong();
        mHeaderDisplay =in.readString();
        mHeader =in.readString();
    }

    public static final Creator<BaseItem> CREATOR = new Creator<BaseItem>() {
        @Override
        public BaseItem createFromParcel(Parcel in) {
            return new BaseItem(in);
        }

        @Override
        public BaseItem[] newArray(int size) {
            return new BaseItem[size];
        }
    };

    /**
     * Scales the stored seconds to milliseconds; for example a stored 1500 returns 1500000.
     */
    public long getDateModified() {
        return mDateModified*1000;
    }

    public void setDateModified(long mDateModified) {
        this.mDateModified = mDateModified;
    }

    /**
     * Zero means no taken time, so the scaled modified time stands in; for example mDateTaken 0
     * and mDateModified 1500 give 1500000.
     */
    public long getDateTaken() {
        return mDateTaken == 0 ? getDateModified() : mDateTaken;
    }

    public void setDateTaken(long mDateTaken) {
        this.mDateTaken = mDateTaken;
    }

    public String getHeaderDisplay() {
        return mHeaderDisplay;
    }

    public void setHeaderDisplay(String headerDisplay) {
        this.mHeaderDisplay = headerDisplay;
    }
    public String getHeader() {
        return mHeader;
    }

    public void setHeader(String header) {
        this.mHeader = header;
    }
}
