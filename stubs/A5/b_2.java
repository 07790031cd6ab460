// Stand-in for an outside UI library's view holder.
package A5;

import android.view.View;

public class b_2 {
    public final View a;
    public b_2(View a) { this.a = a; }
}
