package unnamed;

import android.app.AlertDialog;
import android.content.res.Resources;

import java.util.HashMap;

// Small roles chosen by kind. 22: a text table that reads the string resources by name, in the language of
// its Resources, and caches them. 21: an error dialog that show() opens on the UI thread.
public class Callback implements Runnable {
    public static boolean active;

    public final int kind;
    public Resources resources;
    public HashMap cache;
    public String title;
    public String message;
    public boolean cancelable;

    public Callback(int kind) {
        this.kind = kind;
    }

    public Callback(String title, boolean cancelable, String message, int kind) {
        this.kind = kind;
        this.title = title;
        this.cancelable = cancelable;
        this.message = message;
    }

    /**
     * The string of that name, or null when there is none.
     */
    public String getString(String name) {
        String s = (String) cache.get(name);
        if (s == null) {
            int id = resources.getIdentifier(name, "string", Game.view.getContext().getPackageName());
            if (id == 0) {
                return null;
            }
            s = resources.getString(id);
            cache.put(name, s);
        }
        return s;
    }

    public String getText(String name) {
        return getString(name);
    }

    public void show() {
        Game.view.getActivity().runOnUiThread(this);
    }

    @Override
    public void run() {
        if (kind == 21) {
            new AlertDialog.Builder(Game.view.getActivity()).setTitle(title).setMessage(message)
                    .setCancelable(cancelable).setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
