// Stand-in for an outside media library's checked GL error.
package J0;

public class g_2 extends Exception {
    public g_2(String message) {
        super(message);
    }
}
