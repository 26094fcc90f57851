// Stand-in for AutoConfig's ConfigSerializer (stubs/): writes a config out and reads it back.
package me.shedaniel.autoconfig.serializer;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

public interface ConfigSerializer<T extends ConfigData> {

    /**
     * Unlike AutoConfig's, this declares no SerializationException.
     */
    void serialize(T config);

    /**
     * The stored config, or null when nothing is stored yet.
     */
    T deserialize();

    T createDefault();

    @FunctionalInterface
    interface Factory<T extends ConfigData> {
        ConfigSerializer<T> create(Config definition, Class<T> configClass);
    }
}
