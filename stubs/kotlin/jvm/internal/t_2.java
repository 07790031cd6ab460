// Stand-in for an outside billing library's holder of its client (field b).
package kotlin.jvm.internal;

public class t_2 {
    public Object b;
}
