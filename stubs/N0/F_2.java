// Stand-in for an outside media library's media source holder with its timeline b.
package N0;

import G0.X_2;

public class F_2 {
    public X_2 b;
}
