// Stand-in for an outside media library's timestamp adjuster.
package J0;

public class u_2 {
    final long first;
    public u_2(long first) { this.first = first; }
    public long d() { return first; }
}
