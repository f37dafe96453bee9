// Stand-in for Play's HSDP prewarm entry.
package unnamed;

public class PrewarmEntry {
    public final String a;
    public final String b;
    public final String c;
    public final int d;

    public PrewarmEntry(String a, String b, String c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
