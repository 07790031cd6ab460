// Stand-in for an outside library's handler helper: an async Handler on the looper.
package a2;

import android.os.Handler;
import android.os.Looper;

public final class g_2 {
    public static Handler a(Looper looper) {
        return Handler.createAsync(looper);
    }
}
