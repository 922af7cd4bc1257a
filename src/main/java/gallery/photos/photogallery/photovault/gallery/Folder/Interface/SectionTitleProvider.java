/*
 * Supplies a title string for the section at a given list position.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Interface;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
