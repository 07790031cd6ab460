// Stand-in for an outside UI library's system bar controller for one API range.
package T;

public class E0_2 extends com.facebook.appevents.j_2 {
    public E0_2(android.view.Window window, A5.b_2 holder, int mode) { super(window, holder, mode); }
}
