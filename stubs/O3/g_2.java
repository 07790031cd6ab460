// Stand-in for an outside analytics library's billing client: keeps each query.
package O3;

import java.util.*;

public class g_2 {
    public final List<Object[]> queries = new ArrayList<>();

    public void a(t_2 type, e_2 params) {
        queries.add(new Object[] {type, params});
    }
}
