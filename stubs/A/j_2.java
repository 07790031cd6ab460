// Stand-in for an outside library's settable future: i sets the value, j the failure.
package A;

public class j_2 {
    public Object value;
    public Throwable failure;

    public void i(Object value) {
        this.value = value;
    }

    public void j(Throwable failure) {
        this.failure = failure;
    }
}
