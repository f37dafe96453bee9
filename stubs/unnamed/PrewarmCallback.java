// Stand-in for Play's HSDP prewarm callback: a local binder, as HpoaSessionCallback, that keeps its client.
package unnamed;

public class PrewarmCallback extends HpoaSessionCallback {
    public final HsdpClient client;

    public PrewarmCallback(HsdpClient client, PrewarmListener listener) {
        this.client = client;
    }
}
