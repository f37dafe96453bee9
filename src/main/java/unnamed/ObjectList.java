/*
 * Wraps a raw ArrayList, and every call passes straight through to it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

// A plain list of the game's objects.
public class ObjectList {
    public List items = new ArrayList();

    public Object get(int index) {
        return items.get(index);
    }

    public void add(Object o) {
        items.add(o);
    }

    /**
     * Removes the first equal element and returns false if there is none.
     */
    public boolean remove(Object o) {
        return items.remove(o);
    }

    public void clear() {
        items.clear();
    }
}
