// Stand-in for an outside library's thread factory settings: priority c, policy d.
package Z6;

import android.os.StrictMode;

public class a {
    public final int c;
    public final StrictMode.ThreadPolicy d;

    public a(int c, StrictMode.ThreadPolicy d) {
        this.c = c;
        this.d = d;
    }
}
