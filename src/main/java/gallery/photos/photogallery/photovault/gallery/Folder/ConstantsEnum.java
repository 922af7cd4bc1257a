/*
 * Groups the app's enums: drawer entries, media type filters, sort orders, file actions and which
 * secured area is meant. SortBy, Action and SecureType each carry an explicit int id, exposed by
 * getId.
 */
package gallery.photos.photogallery.photovault.gallery.Folder;

public class ConstantsEnum {
    public enum DrawerItems{
        photos,videos,albums,home,timeline,recycleBin,mediaVault,setting,shareApp,rate,about,feedback

    }
    public enum MediaDataType {
        all,photo,video,album

    }
    /**
     * Each id equals its constant's declaration position (name 0 through date 3). It is stored
     * separately, so reordering the constants would keep getId values while ordinal() would shift.
     */
    public enum SortBy{
        name(0),
        size(1),
        last_modified(2),
        date(3);
        private int id;
        SortBy(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
    public enum Action{
        copy(0),
        move(1),
        restore(2);
        private int id;
        Action(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

    }
    public enum SecureType{
        media_vault(0),
        recycle_bin(1);
        private int id;
        SecureType(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }
    }

}
