/*
 * Holds one group of duplicate scan results, made of a title shown as the section heading and the
 * ScanDuplicate items that belong to the group.
 */
package gallery.photos.photogallery.photovault.gallery.DuplicateFiles;

import java.util.ArrayList;

public class DatascanModel {
    String titleGroup;
    ArrayList<ScanDuplicate> listDuplicate;

    public String getTitleGroup() {
        return titleGroup;
    }

    public void setTitleGroup(String titleGroup) {
        this.titleGroup = titleGroup;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null until setListDuplicate is
     * called.
     */
    public ArrayList<ScanDuplicate> getListDuplicate() {
        return listDuplicate;
    }

    public void setListDuplicate(ArrayList<ScanDuplicate> listDuplicate) {
        this.listDuplicate = listDuplicate;
    }
}
