// Stand-in for an outside media library's checked playback exception.
package N0;

public class m extends Exception {
    public m(String message) {
        super(message);
    }
}
