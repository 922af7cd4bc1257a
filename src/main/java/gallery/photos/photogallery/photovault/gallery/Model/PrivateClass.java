/*
 * Mutable holder for one item's path, type code and id, each reachable both as a public field and
 * through a getter and setter.
 */
package gallery.photos.photogallery.photovault.gallery.Model;

public class PrivateClass {
    public String ImagesPath;
    public int ImagesType, ImagesId;


    /**
     * Leaves the path null and both ints 0 until they are set.
     */
    public PrivateClass() {
    }

    public PrivateClass(String imagesPath, int imagesType, int imagesId) {
        ImagesPath = imagesPath;
        ImagesType = imagesType;
        ImagesId  = imagesId;
    }


    public String getImagesPath() {
        return ImagesPath;
    }

    public void setImagesPath(String imagesPath) {
        ImagesPath = imagesPath;
    }
    public int getImagesType() {
        return ImagesType;
    }

    public void setImagesType(int imagesType) {
        ImagesType = imagesType;
    }

    public int getImagesId() {
        return ImagesId;
    }

    public void setImagesId(int id) {
        ImagesId = id;
    }


}
