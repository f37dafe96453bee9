package unnamed;

import java.util.Map;

// A named field and its properties, keyed by property type.
public final class Descriptor {
    public final String name;
    public final Map properties;

    public Descriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }
}
