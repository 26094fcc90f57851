// Stand-in for AutoConfig's ConfigHolder (stubs/): the loaded config, and saving it back.
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.serializer.ConfigSerializer;

public class ConfigHolder<T extends ConfigData> {
    private final ConfigSerializer<T> serializer;
    private final T config;

    /**
     * Reads the stored config, or stores the defaults where there is none.
     */
    ConfigHolder(ConfigSerializer<T> serializer) {
        this.serializer = serializer;
        T stored = serializer.deserialize();
        this.config = stored != null ? stored : serializer.createDefault();
        if (stored == null) {
            save();
        }
    }

    public T getConfig() {
        return config;
    }

    public void save() {
        serializer.serialize(config);
    }
}
