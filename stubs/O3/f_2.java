// Stand-in for an outside analytics library's billing helper, used here as a crash-shield key.
package O3;

public class f_2 {
}
