package gallery.photos.photogallery.photovault.gallery.Folder.Rename;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.FileNotFoundException;

/**
 * A document under a granted tree URI. Unlike DocumentFile it can stand for a document that does
 * not exist yet: its name and parent come from the document id ("1234-5678:DCIM/a.jpg").
 */
public class UsefulDocumentFile {
    private final Context mContext;
    private Uri mUri;

    private UsefulDocumentFile(Context context, Uri uri) {
        mContext = context;
        mUri = uri;
    }

    public static UsefulDocumentFile fromUri(Context context, Uri uri) {
        return new UsefulDocumentFile(context, uri);
    }

    /**
     * What the provider reports for this document; name falls back to the one in the id while it
     * does not exist.
     */
    public FileData getData() {
        DocumentFile documentFile = DocumentFile.fromSingleUri(mContext, mUri);
        FileData data = new FileData();
        data.exists = documentFile.exists();
        data.name = data.exists ? documentFile.getName() : getName();
        return data;
    }

    public boolean exists() {
        return DocumentFile.fromSingleUri(mContext, mUri).exists();
    }

    public String getName() {
        String documentId = DocumentsContract.getDocumentId(mUri);
        // Takes the text after the last '/' or, with none, after ':'. "1234-5678:DCIM/a.jpg" gives
        // "a.jpg" and "1234-5678:DCIM" gives "DCIM". With neither, it gives 0 and the whole id.
        return documentId.substring(Math.max(documentId.lastIndexOf('/'), documentId.indexOf(':')) + 1);
    }

    /**
     * The enclosing directory, or null for the root of the granted tree.
     */
    public UsefulDocumentFile getParentFile() {
        String documentId = DocumentsContract.getDocumentId(mUri);
        // The root of the granted tree has no parent inside the grant.
        if (documentId.equals(DocumentsContract.getTreeDocumentId(mUri))) {
            return null;
        }
        // Without a '/' the parent is the volume root, e.g. "1234-5678:DCIM" -> "1234-5678:".
        int index = documentId.lastIndexOf('/');
        String parentId = index != -1 ? documentId.substring(0, index) : documentId.substring(0, documentId.indexOf(':') + 1);
        return new UsefulDocumentFile(mContext, DocumentsContract.buildDocumentUriUsingTree(mUri, parentId));
    }

    public boolean renameTo(String displayName) {
        try {
            Uri result = DocumentsContractApi21.renameTo(mContext, mUri, displayName);
            if (result != null) {
                // The returned uri replaces the old one, so later calls address the renamed
                // document.
                mUri = result;
                return true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // False when the call returns null or the document is not found; mUri is then unchanged.
        return false;
    }

    public UsefulDocumentFile createDirectory(String displayName) {
        try {
            Uri result = DocumentsContractApi21.createDirectory(mContext, mUri, displayName);
            // Null when no document was created or the parent is not found.
            return result != null ? new UsefulDocumentFile(mContext, result) : null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public UsefulDocumentFile createFile(String mimeType, String displayName) {
        try {
            Uri result = DocumentsContractApi21.createFile(mContext, mUri, mimeType, displayName);
            return result != null ? new UsefulDocumentFile(mContext, result) : null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class FileData {
        public boolean exists;
        public String name;
    }
}
