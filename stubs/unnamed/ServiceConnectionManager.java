// Stand-in for Play's service-connection holder: the bound service, null while unbound.
package unnamed;

public class ServiceConnectionManager {
    public Object boundService;
}
