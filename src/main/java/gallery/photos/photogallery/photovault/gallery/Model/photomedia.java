/*
 * Represents one media item: its id, type code, folder id and name, file path, capture time as
 * milliseconds and as text, size text, a selection flag and a view type. Two constructors build it
 * from raw values, a third copies another item, and public fields sit beside the getters and
 * setters.
 */
package gallery.photos.photogallery.photovault.gallery.Model;

public class photomedia{
    public boolean isImageSelected = false;
    public int ImagesId;
    public String ImageParent;
    public String ImagesPath;
    public long ImagesTakenMilli;
    public String ImagesTakenTime;
    public int ImagesType;
    public String MediaFolderId;
    /**
     * Starts at 1 for every object; no constructor sets it, so only setViewType or direct
     * assignment changes it.
     */
    public int viewType = 1;
    public String size;

    public photomedia() {
    }

    /**
     * mediaFolderName is stored in ImageParent; size and the selection flag keep their defaults.
     */
    public photomedia(int imagesId, int imagesType, long imagesTakenMilli, String imagesTakenTime, String mediaFolderId, String mediaFolderName,String imagePath) {
        ImagesId = imagesId;
        ImagesType = imagesType;
        ImagesTakenMilli = imagesTakenMilli;
        ImagesTakenTime = imagesTakenTime;
        MediaFolderId = mediaFolderId;
        ImageParent = mediaFolderName;
        ImagesPath = imagePath;
    }

    /**
     * Takes the folder values in a different order from the constructor above; bucketName goes to
     * ImageParent, and ImagesTakenTime and size stay null.
     */
    public photomedia(int imagesId,int imageType,String bucketId,String bucketName,String media_path,long taken){
        ImagesId = imagesId;
        ImagesType = imageType;
        MediaFolderId = bucketId;
        ImageParent = bucketName;
        ImagesPath = media_path;
        ImagesTakenMilli = taken;

    }

    /**
     * Copies field by field. All copied fields are primitives or immutable Strings, so the copy
     * does not change with the source. viewType is not copied and starts at 1. A null argument
     * throws NullPointerException.
     */
    public photomedia(photomedia media) {
        MediaFolderId = media.MediaFolderId;
        ImagesId = media.ImagesId;
        ImageParent = media.ImageParent;
        ImagesPath = media.ImagesPath;
        ImagesTakenMilli = media.ImagesTakenMilli;
        ImagesTakenTime = media.ImagesTakenTime;
        ImagesType = media.ImagesType;
        isImageSelected = media.isImageSelected;
        size = media.size;
    }

    public boolean isImageSelected() {
        return isImageSelected;
    }

    public void setImageSelected(boolean imageSelected) {
        isImageSelected = imageSelected;
    }

    public String getImageParent() {
        return ImageParent;
    }

    public void setImageParent(String pMediaParent) {
        this.ImageParent = pMediaParent;
    }

    public int getImagesId() {
        return ImagesId;
    }

    public void setImagesId(int pMediaId) {
        this.ImagesId = pMediaId;
    }

    public String getImagesPath() {
        return ImagesPath;
    }

    public void setImagesPath(String pMediaPath) {
        this.ImagesPath = pMediaPath;
    }

    public long getImagesTakenMilli() {
        return ImagesTakenMilli;
    }

    public void setImagesTakenMilli(long pMediaTakenMilli) {
        this.ImagesTakenMilli = pMediaTakenMilli;
    }

    public String getImagesTakenTime() {
        return ImagesTakenTime;
    }

    public void setImagesTakenTime(String pMediaTakenTime) {
        this.ImagesTakenTime = pMediaTakenTime;
    }

    public int getImagesType() {
        return ImagesType;
    }

    public void setImagesType(int pMediaType) {
        this.ImagesType = pMediaType;
    }

    public String getMediaFolderId() {
        return MediaFolderId;
    }

    public void setMediaFolderId(String pMediaFolderId) {
        this.MediaFolderId = pMediaFolderId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Prints only the id, parent name and path, under labels that differ from the field names.
     */
    @Override
    public String toString() {
        return "photomedia{" +
                "pMediaId=" + ImagesId +
                ", pMediaParent='" + ImageParent + '\'' +
                ", pMediaPath='" + ImagesPath + '\'' +
                '}';
    }
}
