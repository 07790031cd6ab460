// Stand-in for an outside utility library's charset constants.
package q6;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class e_2 {
    public static final Charset c = StandardCharsets.UTF_8;
}
