/*
 * Keeps parameters in insertion order by backing them with a LinkedHashMap.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

// Request parameters in the order they were put.
public class ParamMap {
    public final Map<String, String> entries;

    public ParamMap(int capacity) {
        entries = new LinkedHashMap<>(capacity);
    }

    /**
     * Putting an existing key replaces its value but keeps the key's first position.
     */
    public void put(String key, String value) {
        entries.put(key, value);
    }

    public Object[] keys() {
        return entries.keySet().toArray();
    }
}
