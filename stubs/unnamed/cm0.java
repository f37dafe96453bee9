// Stand-in for Play's HPOA service interface (cm0).
package unnamed;

public interface cm0 {
}
