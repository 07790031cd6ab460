// Stand-in for the Flutter embedding's BinaryMessenger (not served by any registry): the host
// that carries method calls between Dart and the plug-in's channels.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Routes calls that arrive on {@code channel} to {@code handler}; null removes it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends {@code call} on {@code channel} to the Dart side; {@code callback} may be null. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
