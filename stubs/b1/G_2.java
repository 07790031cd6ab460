// Stand-in for an outside media library's media period id: uid a, ad group index.
package b1;

public class G_2 {
    public final Object a;
    public final int adGroup;

    public G_2(Object a, int adGroup) {
        this.a = a;
        this.adGroup = adGroup;
    }

    public boolean b() {
        return adGroup != -1;
    }
}
