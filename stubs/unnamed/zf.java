// Stand-in for androidx.browser's callback holder (zf): wraps the client's CustomTabsCallback.
package unnamed;

import androidx.browser.customtabs.CustomTabsCallback;

public class zf {
    public final CustomTabsCallback b;

    public zf(CustomTabsCallback callback) {
        this.b = callback;
    }
}
