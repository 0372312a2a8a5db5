// Stands in for the Bukkit API: a plug-in's plugin.yml, read with snakeyaml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<?, ?> yaml;

    /**
     * Unlike Bukkit, a missing main or version is not rejected.
     */
    public PluginDescriptionFile(InputStream stream) {
        yaml = new Yaml().load(stream);
    }

    public String getMain() {
        return String.valueOf(yaml.get("main"));
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    /**
     * The names of the commands, as text even where YAML reads a name such as 0 as a number.
     */
    public Set<String> getCommands() {
        return ((Map<?, ?>) yaml.get("commands")).keySet().stream().map(String::valueOf).collect(Collectors.toSet());
    }
}
