// Stand-in for the LayaAir engine's script bridge (layaair.game.browser.ConchJNI), not served here. No script
// runs: RunJS keeps each script the app sends the game in SCRIPTS, so a run or test can read it.
package layaair.game.browser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConchJNI {
    public static final List<String> SCRIPTS = new CopyOnWriteArrayList<>();

    public static void RunJS(String script) {
        SCRIPTS.add(script);
    }
}
