// Stand-in for the Android support library's ContextCompat (not served by the registries here):
// hands on to the Context's own permission check.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
