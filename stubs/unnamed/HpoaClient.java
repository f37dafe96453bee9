// Stand-in for Play's HPOA client: its connection manager.
package unnamed;

public class HpoaClient {
    public ServiceConnectionManager a;

    public HpoaClient(ServiceConnectionManager manager) {
        this.a = manager;
    }
}
