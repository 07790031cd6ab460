// Stand-in for an outside media library's playlist timeline holding child timelines in i.
package N0;

import G0.X_2;

public class m0 extends X_2 {
    public final Object[] i;

    public m0(Object... i) {
        this.i = i;
    }
}
