// Stand-in for Play's HPOA service interface.
package unnamed;

public interface HpoaService {
}
