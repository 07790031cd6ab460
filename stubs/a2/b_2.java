// Stand-in for an outside library's result sink: keeps the last code and value.
package a2;

import java.io.Serializable;

public class b_2 {
    public int code;
    public Serializable value;

    public void c(int code, Serializable value) {
        this.code = code;
        this.value = value;
    }
}
