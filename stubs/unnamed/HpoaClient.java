// Stand-in for Play's HPOA client: its connection manager.
package unnamed;

public class HpoaClient {
    public ServiceConnectionManager connectionManager;

    public HpoaClient(ServiceConnectionManager manager) {
        this.connectionManager = manager;
    }
}
