// Stand-in for Play's HSDP service interface (xm0).
package unnamed;

public interface xm0 {
}
