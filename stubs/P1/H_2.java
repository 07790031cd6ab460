// Stand-in for an outside media library's subtitle info.
package P1;

public class H_2 {
    public final String language;
    public final byte[] data;
    public H_2(String language, byte[] data) { this.language = language; this.data = data; }
}
