// Stand-in for AutoConfig (stubs/): one holder per registered config class.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;

public final class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

    public static synchronized <T extends ConfigData> ConfigHolder<T> register(Class<T> configClass,
                                                                             ConfigSerializer.Factory<T> serializerFactory) {
        if (HOLDERS.containsKey(configClass)) {
            throw new IllegalStateException("Config " + configClass.getName() + " is already registered");
        }
        // A class without @Config reaches the factory with a null annotation here, while
        // AutoConfig throws for it.
        ConfigHolder<T> holder = new ConfigHolder<>(serializerFactory.create(configClass.getAnnotation(Config.class), configClass));
        HOLDERS.put(configClass, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> configClass) {
        ConfigHolder<T> holder = (ConfigHolder<T>) HOLDERS.get(configClass);
        if (holder == null) {
            throw new IllegalStateException("Config " + configClass.getName() + " is not registered");
        }
        return holder;
    }
}
