// Stand-in for an outside plugin's call holder with its pending result d.
package C9;

import io.flutter.plugin.common.MethodChannel;

public class b_2 {
    public MethodChannel.Result d;

    public b_2(MethodChannel.Result d) {
        this.d = d;
    }
}
