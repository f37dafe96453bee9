// Stand-in for Play's HPOA client (dn0): its connection manager.
package unnamed;

public class dn0 {
    public xl0 a;

    public dn0(xl0 manager) {
        this.a = manager;
    }
}
