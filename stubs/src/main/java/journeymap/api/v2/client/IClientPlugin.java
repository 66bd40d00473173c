// Stand-in for JourneyMap API v2: a client plugin.
package journeymap.api.v2.client;

public interface IClientPlugin {
    void initialize(IClientAPI jmClientApi);

    String getModId();
}
