// Stand-in for an outside analytics library's timed task.
package F5;

public class x_2 implements Runnable {
    final v0_2.Part owner;
    final long time;
    public x_2(v0_2.Part owner, long time) { this.owner = owner; this.time = time; }
    @Override public void run() { owner.time = time; }
}
