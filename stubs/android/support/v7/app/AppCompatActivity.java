// Stand-in for the Android support library's AppCompatActivity (not served by the registries
// here): a platform Activity, whose fragment manager holds the platform fragments.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;

public class AppCompatActivity extends Activity {

    /**
     * Gives the platform manager, not the support library's.
     */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
