// Stand-in for an outside analytics library's session-timer task.
package F5;

public class C1_2 implements Runnable {
    final v0_2.Part timer;
    final long time;
    final int kind;
    public C1_2(v0_2.Part timer, long time, int kind) { this.timer = timer; this.time = time; this.kind = kind; }
    @Override public void run() { timer.time = time; timer.kind = kind; }
}
