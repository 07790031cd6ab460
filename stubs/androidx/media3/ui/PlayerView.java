// Stand-in for an outside media UI view: shows artwork in a child ImageView.
package androidx.media3.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PlayerView extends FrameLayout {
    public final ImageView artwork;

    public PlayerView(Context context) {
        super(context);
        artwork = new ImageView(context);
        addView(artwork);
    }

    public static void a(PlayerView view, Bitmap bitmap) {
        view.artwork.setImageBitmap(bitmap);
    }
}
