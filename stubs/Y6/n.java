// Stand-in for an outside DI library's deferred provider: a is the waiting handler, b the provider.
package Y6;

import y7.b_2;

public class n {
    public interface Handler {
        void d(b_2 provider);
    }

    public static final b_2 d = () -> null;
    public Handler a;
    public b_2 b = d;

    public n(Handler a) {
        this.a = a;
    }
}
