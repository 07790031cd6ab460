// Stand-in for an outside analytics library's billing query parameters.
package O3;

import android.content.Context;

public class e_2 {
    public final Context context;
    public final int version, mode;

    public e_2(Context context, int version, int mode) {
        this.context = context;
        this.version = version;
        this.mode = mode;
    }
}
