/*
 * Declares no members of its own beyond those of Listener.
 */
package unnamed;

public interface GameListener extends Listener {
}
