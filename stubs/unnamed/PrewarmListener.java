// Stand-in for Play's HSDP prewarm listener.
package unnamed;

public class PrewarmListener {
}
