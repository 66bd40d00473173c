// Stand-in for Cloth Config's AutoConfig: registers config classes and makes their screen.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

    public static <T extends ConfigData> ConfigHolder<T> register(Class<T> configClass, ConfigSerializer.Factory<T> factory) {
        ConfigHolder<T> holder = new ConfigHolder<>(factory.create(configClass.getAnnotation(Config.class), configClass));
        // Registering the same class twice quietly replaces the holder here, while AutoConfig
        // throws on a second registration.
        HOLDERS.put(configClass, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> configClass) {
        return (ConfigHolder<T>) HOLDERS.get(configClass);
    }

    public static Supplier<class_437> getConfigScreen(Class<? extends ConfigData> configClass, class_437 parent) {
        return () -> new ConfigScreen(configClass.getAnnotation(Config.class).name(), parent);
    }

    /** A plain screen in place of the generated one; closing it goes back to its parent. */
    public static class ConfigScreen extends class_437 {
        public final class_437 parent;

        ConfigScreen(String name, class_437 parent) {
            super(class_2561.method_43470("Config: " + name));
            this.parent = parent;
        }

        @Override
        public void method_25419() { field_22787.method_1507(parent); }
    }
}
