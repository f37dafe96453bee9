// Stand-in for Play's HSDP prewarm entry (gm0).
package unnamed;

public class gm0 {
    public final String a;
    public final String b;
    public final String c;
    public final int d;

    public gm0(String a, String b, String c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
