package unnamed;

// Told whether the connection test came through.
public interface ConnectionListener {
    void onChecked(boolean ok);
}
