// Stand-in for Play's HSDP prewarm callback (fl0): a local binder, as bn0, that keeps its client.
package unnamed;

public class fl0 extends bn0 {
    public final ll0 client;

    public fl0(ll0 client, zp listener) {
        this.client = client;
    }
}
