// Stand-in for the Flutter embedding's ActivityPluginBinding: the host Activity, and the
// listeners it calls with new intents and activity results.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import io.flutter.plugin.common.PluginRegistry;

public interface ActivityPluginBinding {
    Activity getActivity();

    void addOnNewIntentListener(PluginRegistry.NewIntentListener listener);

    void addActivityResultListener(PluginRegistry.ActivityResultListener listener);
}
