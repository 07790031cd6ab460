// Stand-in for an outside plug-in host's activity binding.
package k9;

import android.app.Activity;
import android.content.Intent;

public class o_2 {
    public final Holder f;
    public Intent handled;

    public o_2(Activity activity) { f = new Holder(activity); }

    /** Handles the activity's current intent. */
    public void o() { handled = f.c.getIntent(); }

    public static class Holder {
        public final Activity c;
        Holder(Activity c) { this.c = c; }
    }
}
