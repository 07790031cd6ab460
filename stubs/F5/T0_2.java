// Stand-in for an outside analytics library's referrer task.
package F5;

import android.net.Uri;

public class T0_2 implements Runnable {
    public final Object listener;
    public final boolean entrance;
    public final Uri uri;
    public final String source, referrer;
    public boolean ran;

    public T0_2(Object listener, boolean entrance, Uri uri, String source, String referrer) {
        this.listener = listener; this.entrance = entrance; this.uri = uri; this.source = source; this.referrer = referrer;
    }

    @Override public void run() { ran = true; }
}
