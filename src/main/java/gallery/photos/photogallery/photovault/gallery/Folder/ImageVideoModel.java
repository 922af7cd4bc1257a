/*
 * Holds one item of a mixed image and video list: display strings for name, path, date and size,
 * an int view type, and optionally a header title and a video duration. Fields are public and also
 * exposed through getters and setters, so both routes change the same state. The constructor used
 * decides what stays null: the five-argument form leaves headerTitle and videoDuration null, and
 * the six-argument form leaves videoDuration null.
 */
package gallery.photos.photogallery.photovault.gallery.Folder;

public class ImageVideoModel {
    public String imageName;
    public String imagePath;
    /**
     * Date and size are kept as already formatted strings; no numeric value for either is stored
     * here.
     */
    public String imageDate;
    public String imageSize;
    public String headerTitle;

    /**
     * Returns a boxed Long that is null unless it was set through setVideoDuration or the
     * seven-argument constructor. Unboxing it into a long without a null check throws
     * NullPointerException.
     */
    public Long getVideoDuration() {
        return videoDuration;
    }

    /**
     * Lists every field and prints null for any that was never set.
     */
    @Override
    public String toString() {
        return "ImageVideoModel{" +
                "imageName='" + imageName + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", imageDate='" + imageDate + '\'' +
                ", imageSize='" + imageSize + '\'' +
                ", headerTitle='" + headerTitle + '\'' +
                ", videoDuration=" + videoDuration +
                ", viewType=" + viewType +
                '}';
    }

    public void setVideoDuration(Long videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * Boxed so that "no duration" can be told apart from a zero duration.
     */
    public Long videoDuration;

    /**
     * Every constructor sets this, unlike headerTitle and videoDuration.
     */
    public int viewType;

    public ImageVideoModel(String imageName, String imagePath, String imageDate, String imageSize, int viewType) {
        this.imageName = imageName;
        this.imagePath = imagePath;
        this.imageDate = imageDate;
        this.imageSize = imageSize;
        this.viewType = viewType;
    }

    public ImageVideoModel(String imageName, String imagePath, String imageDate, String imageSize, int viewType, Long videoDuration, String headerTitle) {
        this.imageName = imageName;
        this.imagePath = imagePath;
        this.imageDate = imageDate;
        this.imageSize = imageSize;
        this.viewType = viewType;
        this.videoDuration = videoDuration;
        this.headerTitle = headerTitle;

    }


    public ImageVideoModel(String imageName, String imagePath, String imageDate, String imageSize, int viewType, String headerTitle) {
        this.imageName = imageName;
        this.imagePath = imagePath;
        this.imageDate = imageDate;
        this.imageSize = imageSize;
        this.viewType = viewType;
        this.headerTitle = headerTitle;

    }



    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageDate() {
        return imageDate;
    }

    public void setImageDate(String imageDate) {
        this.imageDate = imageDate;
    }

    public String getImageSize() {
        return imageSize;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
