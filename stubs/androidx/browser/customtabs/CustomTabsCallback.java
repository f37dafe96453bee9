// Stand-in for androidx.browser's CustomTabsCallback: keeps the last resize it was told of.
package androidx.browser.customtabs;

import android.os.Bundle;

public class CustomTabsCallback {
    public int height = -1;
    public int width = -1;
    public Bundle extras;

    public void onActivityResized(int height, int width, Bundle extras) {
        this.height = height;
        this.width = width;
        this.extras = extras;
    }
}
