// Stand-in for the Flutter embedding (no registry serves it here): only the members this project calls.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
