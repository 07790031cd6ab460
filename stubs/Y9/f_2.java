// Stand-in for an outside library's store: c() runs the given clearing work and may throw; j is its cache.
package Y9;

import java.util.*;
import java.util.concurrent.Callable;

public class f_2 {
    public static final List<Object> j = new ArrayList<>();
    private final Callable<?> work;

    public f_2(Callable<?> work) {
        this.work = work;
    }

    public void c() throws Exception {
        work.call();
    }
}
