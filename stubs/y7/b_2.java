// Stand-in for an outside DI library's provider.
package y7;

public interface b_2 {
    Object get();
}
