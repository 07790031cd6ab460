// Stand-in for an outside media library's playlist bundle: j pending flag, c(...) refresh, d(Uri) load.
package U0;

import android.net.Uri;

public class b_2 {
    public boolean j;
    public Boolean refreshed;
    public Uri loaded;

    public void c(boolean allowDeliveryWhenPaused) {
        refreshed = allowDeliveryWhenPaused;
    }

    public void d(Uri uri) {
        loaded = uri;
    }
}
