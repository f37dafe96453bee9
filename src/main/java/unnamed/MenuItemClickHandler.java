/*
 * Adapts menu clicks in one of two modes chosen by kind. Kind 0 reflectively invokes a stored
 * Method on listener with the clicked item. Kind 1 maps the item through an ItemMapper before
 * handing it to a wrapped click listener.
 */
package unnamed;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
  public static final Class[] PARAM_TYPES = {MenuItem.class};
  public final int kind;
  public Object target;
  public Object listener;

  public MenuItemClickHandler(ItemMapper mapper, MenuItem.OnMenuItemClickListener listener) {
    this.kind = 1;
    this.target = mapper;
    this.listener = listener;
  }

  public MenuItemClickHandler() {
    this.kind = 0;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    switch(this.kind) {
      case 0:
        Method method = (Method)this.target;
        try {
          // A boolean-returning method decides the click result itself. Any other return type
          // counts as handled, and any exception is logged and reported as unhandled.
          if(method.getReturnType() == Boolean.TYPE) {
            return ((Boolean)method.invoke(this.listener, item)).booleanValue();
          }
          method.invoke(this.listener, item);
          return true;
        } catch(Exception ex) {
          ErrorLogger.log(ex);
          return false;
        }
      default:
        return ((MenuItem.OnMenuItemClickListener)this.listener).onMenuItemClick(((ItemMapper)this.target).map(item));
    }
  }
}
