/*
 * Loads a bitmap from the app's assets or from a drawable resource and records its width and
 * height. Each constructor except the empty one goes through setBitmap. Loading needs Game.view to
 * be set, because its context supplies the assets and resources.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

// An image: an asset when the name has an extension ("train.png"), else a drawable of that name.
public class Icon {
    public Bitmap bitmap;
    public int alpha = 255;
    public int width;
    public int height;

    public Icon() {
    }

    public Icon(String name) {
        Context context = Game.view.getContext();
        try {
            // A dot in the name selects the assets folder. Without one, the name is looked up as a
            // drawable identifier in this package.
            if (name.contains(".")) {
                try (InputStream in = context.getAssets().open(name)) {
                    setBitmap(BitmapFactory.decodeStream(in));
                }
            } else {
                setBitmap(BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(name, "drawable", context.getPackageName())));
            }
        } catch (Exception e) {
            // Any failure shows up as IllegalArgumentException naming the image, including a
            // missing asset or a decode that yields no bitmap for setBitmap.
            throw new IllegalArgumentException("no image " + name, e);
        }
    }

    public Icon(int resId) {
        setBitmap(BitmapFactory.decodeResource(Game.view.getContext().getResources(), resId));
    }

    private void setBitmap(Bitmap b) {
        bitmap = b;
        width = b.getWidth();
        height = b.getHeight();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
