// Stand-in for an outside media library's consumer: keeps the value it is given.
package f1;

public class e_2 {
    public Object value;

    public void a(Object value) {
        this.value = value;
    }
}
