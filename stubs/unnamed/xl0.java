// Stand-in for Play's service-connection holder (xl0): k is the bound service, null while unbound.
package unnamed;

public class xl0 {
    public Object k;
}
