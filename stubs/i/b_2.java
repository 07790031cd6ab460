// Stand-in for an outside activity-result callback.
package i;

public interface b_2<T> {
    void c(T result);
}
