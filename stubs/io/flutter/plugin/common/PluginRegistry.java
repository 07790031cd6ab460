// Stand-in for the Flutter embedding's PluginRegistry listeners, which the host Activity calls.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
    interface NewIntentListener {
        boolean onNewIntent(Intent intent);
    }

    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
