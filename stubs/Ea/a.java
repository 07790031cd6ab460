// Stand-in for an outside library's charset constants.
package Ea;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class a {
    public static final Charset a = StandardCharsets.UTF_8;
}
