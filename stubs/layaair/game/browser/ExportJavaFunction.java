// Stand-in for the LayaAir engine's Java-to-JS callback (layaair.game.browser.ExportJavaFunction), not served
// here. CallBackToJS keeps each answer the app gives the game in CALLBACKS ("Class.method value").
package layaair.game.browser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExportJavaFunction {
    public static final List<String> CALLBACKS = new CopyOnWriteArrayList<>();

    public static void CallBackToJS(Class<?> cls, String methodName, Object value) {
        CALLBACKS.add(cls.getSimpleName() + "." + methodName + " " + value);
    }
}
