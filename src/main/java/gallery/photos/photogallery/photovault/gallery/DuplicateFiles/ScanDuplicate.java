package gallery.photos.photogallery.photovault.gallery.DuplicateFiles;

import java.io.File;

/**
 * One file of a duplicate group. A file is checked (marked for deletion) unless it is set
 * unchecked, as the scan does for the first file of each group.
 */
public class ScanDuplicate {
    /**
     * Without an equals override, lists find and remove a ScanDuplicate only as the very same
     * object.
     */
    File file;
    String typeFile;
    boolean checked = true;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setTypeFile(String typeFile) {
        this.typeFile = typeFile;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
