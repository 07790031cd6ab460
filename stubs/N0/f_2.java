// Stand-in for an outside media library's decoder counters (used as a lock).
package N0;

public class f_2 {
}
