// Stand-in for an outside library's delayed work: records each run.
package a2;

import android.content.Context;
import java.util.*;

public class d_2 implements Runnable {
    public static final List<d_2> ran = new ArrayList<>();
    public final Context context;
    public final int mode;

    public d_2(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void run() {
        ran.add(this);
    }
}
