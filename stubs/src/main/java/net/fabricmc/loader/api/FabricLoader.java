// Stand-in for Fabric Loader: reads fabric.mod.json from the class path, makes its entrypoints and
// tells the mod's version and the config folder.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final JsonObject mod;

    private FabricLoader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (var reader = new InputStreamReader(loader.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("No fabric.mod.json on the class path", e);
        }
    }

    public static FabricLoader getInstance() { return INSTANCE; }

    /**
     * Fabric Loader gives the config folder under the game directory, but this stub reads the
     * stubs.configDir property and falls back to run/config under the working directory.
     */
    public Path getConfigDir() { return Path.of(System.getProperty("stubs.configDir", "run/config")); }

    public Optional<ModContainer> getModContainer(String id) {
        // Only the one mod read from fabric.mod.json is known here, so any other id gives an empty
        // result.
        return mod.get("id").getAsString().equals(id) ? Optional.of(new ModContainer(mod.get("version").getAsString())) : Optional.empty();
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        JsonElement classes = mod.getAsJsonObject("entrypoints").get(key);
        if (classes == null) return entrypoints;
        try {
            for (JsonElement name : classes.getAsJsonArray()) {
                Class<?> c = Class.forName(name.getAsString(), true, Thread.currentThread().getContextClassLoader());
                entrypoints.add(type.cast(c.getDeclaredConstructor().newInstance()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the " + key + " entrypoint", e);
        }
        return entrypoints;
    }

    /** The container, its metadata and its version in one: the mod reads only the version's text. */
    public static class ModContainer {
        private final String version;

        ModContainer(String version) { this.version = version; }

        public ModContainer getMetadata() { return this; }
        public ModContainer getVersion() { return this; }
        public String getFriendlyString() { return version; }
    }
}
