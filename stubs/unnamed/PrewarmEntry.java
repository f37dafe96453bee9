// Stand-in for Play's HSDP prewarm entry.
package unnamed;

public class PrewarmEntry {
    public final String name;
    public final String firstPart;
    public final String secondPart;
    public final int value;

    public PrewarmEntry(String name, String firstPart, String secondPart, int value) {
        this.name = name;
        this.firstPart = firstPart;
        this.secondPart = secondPart;
        this.value = value;
    }
}
