// Stand-in for the Android support library's Fragment (not served by the registries here): the
// platform's android.app.Fragment does the work.
package android.support.v4.app;

/**
 * Unlike the support library's Fragment, this is a platform Fragment.
 */
public class Fragment extends android.app.Fragment {
}
