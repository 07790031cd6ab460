// Stand-in for an outside media library's player message: target a, type d, payload e.
package N0;

public class k0_2 {
    public interface Target {
        void handleMessage(int type, Object payload) throws m;
    }

    public final Target a;
    public final int d;
    public final Object e;
    public boolean processed;

    public k0_2(Target a, int d, Object e) {
        this.a = a;
        this.d = d;
        this.e = e;
    }

    public synchronized void b(boolean processed) {
        this.processed = processed;
        notifyAll();
    }
}
