package gallery.photos.photogallery.photovault.gallery.MainActivity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import gallery.photos.photogallery.photovault.gallery.Interface.OnClickHideListener;
import gallery.photos.photogallery.photovault.gallery.Lock.LockVideoAdapter;

import java.util.ArrayList;

/**
 * GridView adapter for the trashed videos: TrashImageAdapter with its rows created and bound by a
 * LockVideoAdapter, the private video grid's.
 */
public class TrashVideoAdapter extends TrashImageAdapter {

    public TrashVideoAdapter(Activity myActivity, Context myctx, ArrayList<Object> user_data) {
        // The same list backs both this adapter and the LockVideoAdapter.
        super(user_data, new LockVideoAdapter(myActivity, myctx, user_data));
    }

    @Override
    public void setItemClickCallback(OnClickHideListener<ArrayList<Object>, Integer, Boolean, View> onClickHideListener) {
        ((LockVideoAdapter) rowAdapter).setItemClickCallback(onClickHideListener);
    }
}
