// Stand-in for an outside DI library's lazy set: providers queued in a until b exists.
package Y6;

import java.util.*;

public class m {
    public final Set<y7.b_2> a = new HashSet<>();
    public Set<Object> b;
}
