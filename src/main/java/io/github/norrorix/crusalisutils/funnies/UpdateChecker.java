/*
 * Checks whether the running mod version is the newest one listed online. The check blocks the
 * caller until the request ends or times out.
 */
package io.github.norrorix.crusalisutils.funnies;

import com.google.gson.JsonParser;

import io.github.norrorix.crusalisutils.CrusalisUtils;
import io.github.norrorix.crusalisutils.clothconfig.ModConfig;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import me.shedaniel.autoconfig.AutoConfig;

public class UpdateChecker {
    /**
     * Reads the version list (newest first) and stores the newest in CrusalisUtils.latestVersion.
     * Any failure counts as up to date, so no screen opens.
     */
    public static boolean isLatestVersion() {
        String url = AutoConfig.getConfigHolder(ModConfig.class).getConfig().versionListUrl;
        try {
            URLConnection connection = URI.create(url).toURL().openConnection();
            connection.setConnectTimeout(5000);
            // With both limits at 5 seconds, a slow server delays the caller by about 10 seconds
            // at most.
            connection.setReadTimeout(5000);
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                // An empty array makes get(0) throw, which lands in the catch below, so the method
                // returns true.
                CrusalisUtils.latestVersion = JsonParser.parseReader(reader).getAsJsonArray().get(0)
                        .getAsJsonObject().get("version_number").getAsString();
            }
            // This is exact string equality, so any difference from the newest entry counts as out
            // of date. latestVersion keeps the fetched value either way.
            return CrusalisUtils.getModVersion().equals(CrusalisUtils.latestVersion);
        } catch (Exception e) {
            CrusalisUtils.LOGGER.error("Failed to check for updates at {}", url, e);
            return true;
        }
    }
}
