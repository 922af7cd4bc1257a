/*
 * Shows the second intro screen by inflating fragment_intro2 without attaching it, so the host
 * container attaches the returned view; the fragment has no other state.
 */
package gallery.photos.photogallery.photovault.gallery.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import gallery.photos.photogallery.photovault.gallery.R;

public class IntroFragment2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro2, container, false);
    }
}
