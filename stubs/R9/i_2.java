// Stand-in for an outside plugin's result holder: b is the wrapped result, success keeps the value.
package R9;

public class i_2 {
    public Object b;
    public Object value;

    public void success(Object value) {
        this.value = value;
    }
}
