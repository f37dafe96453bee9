/*
 * An immutable pairing of a work spec id with its numeric system id; SystemIdStore keys entries by
 * workSpecId.
 */
package unnamed;

public final class SystemIdEntry {
    public final String workSpecId;
    public final int systemId;

    public SystemIdEntry(String workSpecId, int systemId) {
        this.workSpecId = workSpecId;
        this.systemId = systemId;
    }
}
