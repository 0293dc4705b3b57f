/*
 * Stand-in for the Flutter engine's plugin interface (FlutterPlugin), which these machines do not
 * have: the host attaches a plugin to its engine and later detaches it.
 */
package unnamed;

public interface EnginePlugin {
    void onAttachedToEngine(PluginBinding binding);

    void onDetachedFromEngine(PluginBinding binding);
}
