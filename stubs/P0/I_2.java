// Stand-in for an outside media library's audio track config.
package P0;

public class I_2 {
}
