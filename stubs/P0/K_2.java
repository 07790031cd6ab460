// Stand-in for an outside media library's audio renderer with its event dispatcher G0_3.
package P0;

import android.os.Handler;
import java.util.*;

public class K_2 {
    public final Dispatcher G0_3 = new Dispatcher();

    public static class Dispatcher {
        public Handler c;
        public final List<Object[]> delivered = new ArrayList<>();
    }
}
