/*
 * Static wrappers over DocumentsContract that create, rename and resolve documents through the
 * context's ContentResolver. The three methods that take a Context pass on the provider's
 * FileNotFoundException.
 */
package gallery.photos.photogallery.photovault.gallery.Folder.Rename;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.FileNotFoundException;

public class DocumentsContractApi21 {

    public static Uri createFile(Context context, Uri self, String mimeType, String displayName) throws FileNotFoundException {
        return DocumentsContract.createDocument(context.getContentResolver(), self, mimeType, displayName);
    }

    /**
     * Creating a document with the directory MIME type makes the provider create a folder rather
     * than a file.
     */
    public static Uri createDirectory(Context context, Uri self, String displayName) throws FileNotFoundException {
        return createFile(context, self, "vnd.android.document/directory", displayName);
    }

    /**
     * Turns a tree URI into the document URI of the tree's root, the form that createFile and
     * renameTo expect.
     */
    public static Uri prepareTreeUri(Uri treeUri) {
        return DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
    }

    /**
     * The returned URI may differ from self, so callers should use it afterward.
     */
    public static Uri renameTo(Context context, Uri self, String displayName) throws FileNotFoundException {
        return DocumentsContract.renameDocument(context.getContentResolver(), self, displayName);
    }
}
