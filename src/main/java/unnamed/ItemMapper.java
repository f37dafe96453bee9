/*
 * Turns one menu item into another menu item.
 */
package unnamed;

import android.view.MenuItem;

public interface ItemMapper {
    MenuItem map(MenuItem item);
}
