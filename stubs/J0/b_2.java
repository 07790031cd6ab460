// Stand-in for an outside media library's assertion and log helpers.
package J0;

import android.opengl.GLES20;
import android.util.Log;

public final class b_2 {
    public static void j(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }

    public static void p(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void f() throws g_2 {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) throw new g_2("glError: " + error);
    }

    public static void g(boolean expression, String message) throws g_2 {
        if (!expression) throw new g_2(message);
    }
}
