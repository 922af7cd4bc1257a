package gallery.photos.photogallery.photovault.gallery.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreenActivity extends AppCompatActivity {
}
