// Stand-in for an outside SDK's view indexer: timer c, last hash d, upload b.
package H3;

import java.util.Timer;

public class l_2 {
    public static String e = "ViewIndexer";
    public Timer c;
    public String d;
    public Object request;

    public void b(Object request, String hash) {
        this.request = request;
        d = hash;
    }
}
