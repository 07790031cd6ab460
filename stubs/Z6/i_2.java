// Stand-in for an outside library's future subclass.
package Z6;

public class i_2 extends A.j_2 {
}
