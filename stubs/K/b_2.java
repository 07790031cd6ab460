// Stand-in for an outside library's font callback: keeps the delivered Typeface.
package K;

import android.graphics.Typeface;

public class b_2 {
    public Typeface typeface;

    public void i(Typeface typeface) {
        this.typeface = typeface;
    }
}
