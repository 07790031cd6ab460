// Stand-in for an outside library's deferred task: d() runs the given work and may throw.
package F7;

import java.util.concurrent.Callable;

public class w_2 {
    private final Callable<?> work;

    public w_2(Callable<?> work) {
        this.work = work;
    }

    public Object d() throws Exception {
        return work.call();
    }
}
