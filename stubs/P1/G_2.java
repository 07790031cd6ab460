// Stand-in for an outside media library's transport-stream extractor state.
package P1;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import java.util.ArrayList;
import java.util.List;

public class G_2 {
    public int a_3, n, t;
    public final List<J0.u_2> c_4 = new ArrayList<>();
    public f_2 f;
    public final SparseArray<J_2> h = new SparseArray<>();
    public final SparseBooleanArray i = new SparseBooleanArray(), j = new SparseBooleanArray();
    public j1.p_2 m;
    public boolean o;
    public J_2 r;

    public G_2(int mode, f_2 factory, j1.p_2 output, long firstTime) {
        a_3 = mode; f = factory; m = output; c_4.add(new J0.u_2(firstTime));
    }
}
