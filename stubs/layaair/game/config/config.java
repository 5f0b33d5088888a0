// Stand-in for the LayaAir engine's settings (layaair.game.config.config), not served here. Only the member
// the app reads: network checking is off.
package layaair.game.config;

public class config {
    private static config instance;

    public boolean m_bCheckNetwork = false;

    public static config GetInstance() {
        if (instance == null) {
            instance = new config();
        }
        return instance;
    }
}
