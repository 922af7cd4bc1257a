package gallery.photos.photogallery.photovault.gallery.DuplicateFiles;

/**
 * How a list of the duplicate scan is laid out.
 */
public enum ScanRecyclerViewType {
    /**
     * LINEAR_VERTICAL and LINEAR_HORIZONTAL differ only in scroll direction; GRID uses columns.
     */
    LINEAR_VERTICAL,
    LINEAR_HORIZONTAL,
    GRID
}
