/*
 * An immutable pair of a preference key and a long value.
 */
package unnamed;

public final class PreferenceEntry {
    public final String key;
    public final long value;

    public PreferenceEntry(String key, long value) {
        this.key = key;
        this.value = value;
    }
}
