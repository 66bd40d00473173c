/*
 * Registers with JourneyMap as a client plugin and keeps the API handle that JourneyMap passes in.
 */
package io.github.norrorix.crusalisutils.waypoints.waypointutils;

import io.github.norrorix.crusalisutils.CrusalisUtils;

import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.IClientPlugin;

@journeymap.api.v2.client.JourneyMapPlugin(apiVersion = "2.0.0")
public class JourneyMapPlugin implements IClientPlugin {

    /**
     * Stays null until JourneyMap calls initialize.
     */
    private IClientAPI jmAPI = null;

    @Override
    public void initialize(IClientAPI jmAPI) {
        this.jmAPI = jmAPI;
    }

    @Override
    public String getModId() {
        // Ties this plugin to the mod's own id.
        return CrusalisUtils.MOD_ID;
    }

}
