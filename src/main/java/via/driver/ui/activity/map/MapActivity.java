package via.driver.ui.activity.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import via.viavan.driver.R;

/**
 * The v1 map screen the app opens after sign-in (Navigator.openMapActivity) and from its
 * notifications. The extras carry the deep link it was opened with and whether to start the shift
 * by itself.
 */
public class MapActivity extends AppCompatActivity {

    static final String KEY_DEEP_LINK_HOST_NAME = "KEY_DEEP_LINK_HOST_NAME";
    static final String KEY_DEEP_LINK_URI = "KEY_DEEP_LINK_URI";
    static final String KEY_AUTO_START_SHIFT = "KEY_AUTO_START_SHIFT";

    public static Intent createIntent(Context context, String startupTab, Uri dataReceived, boolean autoStartShift) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra(KEY_DEEP_LINK_HOST_NAME, startupTab);
        intent.putExtra(KEY_DEEP_LINK_URI, dataReceived);
        intent.putExtra(KEY_AUTO_START_SHIFT, autoStartShift);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
    }
}
