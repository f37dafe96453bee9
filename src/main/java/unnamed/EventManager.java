package unnamed;

import java.util.ArrayList;
import java.util.List;

// The stack of screens (BaseScreen) shown over the game; the last one is on top and gets the events.
public class EventManager {
    public List screens = new ArrayList();

    /**
     * Screens get the events and the drawing while any is on the stack.
     */
    public boolean isActive() {
        return !screens.isEmpty();
    }

    /**
     * On a phase change: screens that have finished leave the stack.
     */
    public void reset() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (((BaseScreen) screens.get(i)).finished) {
                screens.remove(i);
            }
        }
    }

    public void clear() {
        screens.clear();
    }
}
