// Stand-in for Fabric Loader's ModMetadata (stubs/): a mod's name and version from its fabric.mod.json.
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

public class ModMetadata {
    private final String name;
    private final String version;

    public ModMetadata(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public Version getVersion() {
        return () -> version;
    }
}
