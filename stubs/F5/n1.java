// Stand-in for an outside analytics library's screen-exit task.
package F5;

public class n1 implements Runnable {
    final v0_2.Tracker tracker;
    final k1_2 screen;
    final long time;
    public n1(v0_2.Tracker tracker, k1_2 screen, long time) { this.tracker = tracker; this.screen = screen; this.time = time; }
    @Override public void run() { tracker.sent = screen; tracker.time = time; }
}
