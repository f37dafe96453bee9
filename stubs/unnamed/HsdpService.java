// Stand-in for Play's HSDP service interface.
package unnamed;

public interface HsdpService {
}
