// Stand-in for an outside SDK's indexing TimerTask: runs the given work.
package H3;

import java.util.TimerTask;

public class k_2 extends TimerTask {
    private final Runnable work;

    public k_2(Runnable work) {
        this.work = work;
    }

    @Override
    public void run() {
        work.run();
    }
}
