// Stand-in for an outside component's activity-result registry.
package g;

public class l_2 extends i.i_2 {
}
