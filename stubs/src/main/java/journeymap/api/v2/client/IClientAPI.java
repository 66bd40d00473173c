// Stand-in for JourneyMap API v2: the API handed to a plugin.
package journeymap.api.v2.client;

public interface IClientAPI {
}
