// Stand-in for an outside media library's listener event.
package J0;

public interface i_2 {
    void invoke(Object listener);
}
