// Stand-in for an outside analytics library's billing product type.
package O3;

public enum t_2 {
    SUBS
}
