// Stand-in for the LayaAir game engine (layaair.game.Market.GameEngine), not served here. It runs no game:
// it gives a plain View and keeps every call the app makes on it, in order, in CALLS.
package layaair.game.Market;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    /** What the app told the engine, e.g. "set_option gameUrl=...", "init 3", "onPause". */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private final View mView;

    public GameEngine(Context context) {
        mView = new View(context);
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        CALLS.add("set_runtime_proxy " + proxy.getClass().getSimpleName());
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        CALLS.add("set_option " + key + "=" + value);
    }

    @Override
    public void game_plugin_init(int type) {
        CALLS.add("init " + type);
    }

    @Override
    public View game_plugin_get_view() {
        return mView;
    }

    @Override
    public void game_plugin_onResume() {
        CALLS.add("onResume");
    }

    @Override
    public void game_plugin_onPause() {
        CALLS.add("onPause");
    }

    @Override
    public void game_plugin_onStop() {
        CALLS.add("onStop");
    }

    @Override
    public void game_plugin_onDestory() {
        CALLS.add("onDestory");
    }
}
