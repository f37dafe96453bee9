// Stand-in for Play's service-connection holder: k is the bound service, null while unbound.
package unnamed;

public class ServiceConnectionManager {
    public Object k;
}
