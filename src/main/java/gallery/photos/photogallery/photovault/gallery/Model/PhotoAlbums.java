/*
 * Holds one media folder for display: its id, name, five cover image paths, a stored item count, a
 * text modification label, a numeric timestamp, a selection flag and the list of photomedia items
 * in it. All three constructors take the same first nine parameters. The second and third also
 * take the item list, then either a timestamp or a selection flag. The count is stored on its own
 * and is never recomputed from the list.
 */
package gallery.photos.photogallery.photovault.gallery.Model;

import java.util.ArrayList;

public class PhotoAlbums {
    private String imageFolderId;
    private String folderName;
    /**
     * Covers have no setters, so they are fixed once a constructor runs; any slot left unset stays
     * null.
     */
    private String coverFirstImage,coverSecondImage,coverFourthImage,coverFifthImage, coverLastImage;
    private int totalcount;
    private String folderModified;
    /**
     * Public, so callers can change it directly as well as through setFolderSelected.
     */
    public boolean isFolderSelected;
    /**
     * Set only by the second constructor; objects built by the others keep 0.
     */
    public long lastFolderModified;
    /**
     * Starts as an empty list, so the first constructor yields an empty, non-null list. The other
     * constructors and setDataArray replace it with the caller's reference, which may be null.
     */
    ArrayList<photomedia> imagesArray = new ArrayList<>();
    private boolean isAd=false;

    /**
     * coverLastImage is the fifth parameter, ahead of the fourth and fifth covers, so positional
     * arguments must follow this order, not the field order.
     */
    public PhotoAlbums(String imageFolderId, String folderName, String coverFirstImage, String coverSecondImage, String coverLastImage, String coverFourthImage, String coverFifthImage, int totalcount, String folderModified) {
        this.imageFolderId = imageFolderId;
        this.folderName = folderName;
        this.coverFirstImage = coverFirstImage;
        this.coverSecondImage = coverSecondImage;
        this.coverFourthImage = coverFourthImage;
        this.coverFifthImage = coverFifthImage;
        this.coverLastImage = coverLastImage;
        this.totalcount = totalcount;
        this.folderModified = folderModified;
    }



    /**
     * Stores the given list itself, so later edits to it show through getDataArray.
     */
    public PhotoAlbums(String imageFolderId, String folderName, String coverFirstImage, String coverSecondImage, String coverLastImage, String coverFourthImage, String coverFifthImage, int totalcount, String folderModified, ArrayList<photomedia> imagesArray
    ,long lastFolderModified) {
        this.imageFolderId = imageFolderId;
        this.folderName = folderName;
        this.coverFirstImage = coverFirstImage;
        this.coverSecondImage = coverSecondImage;
        this.coverFourthImage = coverFourthImage;
        this.coverFifthImage = coverFifthImage;
        this.coverLastImage = coverLastImage;
        this.totalcount = totalcount;
        this.folderModified = folderModified;
        this.imagesArray = imagesArray;
        this.lastFolderModified = lastFolderModified;
    }
    public PhotoAlbums(String imageFolderId, String folderName, String coverFirstImage, String coverSecondImage, String coverLastImage, String coverFourthImage, String coverFifthImage, int totalcount, String folderModified, ArrayList<photomedia> imagesArray
                        ,boolean isFolderSelected) {
        this.imageFolderId = imageFolderId;
        this.folderName = folderName;
        this.coverFirstImage = coverFirstImage;
        this.coverSecondImage = coverSecondImage;
        this.coverFourthImage = coverFourthImage;
        this.coverFifthImage = coverFifthImage;
        this.coverLastImage = coverLastImage;
        this.totalcount = totalcount;
        this.folderModified = folderModified;
        this.imagesArray = imagesArray;
        this.isFolderSelected = isFolderSelected;
    }

    /**
     * Returns the live list, so changes made by the caller alter this album.
     */
    public ArrayList<photomedia> getDataArray() {
        return imagesArray;
    }

    public void setDataArray(ArrayList<photomedia> imagesArray) {
        this.imagesArray = imagesArray;
    }

    /**
     * Returns the folder id given to the constructor.
     */
    public String getMediaBucketId() {
        return imageFolderId;
    }

    public String getCoverSecondImage() {
        return coverSecondImage;
    }

    public String getCoverFourthImage() {
        return coverFourthImage;
    }

    public String getCoverFifthImage() {
        return coverFifthImage;
    }

    public String getCoverLastImage() {
        return coverLastImage;
    }

    public int getTotalcount() {
        return totalcount;
    }

    /**
     * Changes only the count; the list is untouched, so the count and the list size can differ.
     */
    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getCoverFirstImage() {
        return coverFirstImage;
    }

    public String getFolderModified() {
        return folderModified;
    }

    public void setFolderModified(String folderModified) {
        this.folderModified = folderModified;
    }

    public void setFolderSelected(boolean folderSelected) {
        isFolderSelected = folderSelected;
    }
    public boolean isFolderSelected() {
        return isFolderSelected;
    }

}
