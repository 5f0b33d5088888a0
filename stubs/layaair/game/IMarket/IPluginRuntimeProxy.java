// Stand-in for the LayaAir engine's runtime proxy interface (layaair.game.IMarket.IPluginRuntimeProxy):
// the host object the app hands the engine. The app calls none of its members, so it declares none.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
