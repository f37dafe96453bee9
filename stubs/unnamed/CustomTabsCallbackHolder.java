// Stand-in for androidx.browser's callback holder: wraps the client's CustomTabsCallback.
package unnamed;

import androidx.browser.customtabs.CustomTabsCallback;

public class CustomTabsCallbackHolder {
    public final CustomTabsCallback callback;

    public CustomTabsCallbackHolder(CustomTabsCallback callback) {
        this.callback = callback;
    }
}
