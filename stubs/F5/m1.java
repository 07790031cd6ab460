// Stand-in for an outside analytics library's screen-change task.
package F5;

public class m1 implements Runnable {
    final v0_2.Tracker tracker;
    final int kind;
    public m1(v0_2.Tracker tracker, int kind) { this.tracker = tracker; this.kind = kind; }
    @Override public void run() { tracker.kind = kind; }
}
