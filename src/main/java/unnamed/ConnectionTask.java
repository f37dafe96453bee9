package unnamed;

import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

// GETs the request's URL on its own thread and hands the body, or null on any failure, to its callback.
public class ConnectionTask {
    public ConnectionRequest request;

    public void execute() {
        new Thread(() -> {
            ConnectionRequest r = request;
            String body;
            try (InputStream in = new URI(r.scheme, null, r.host, r.port, r.path, null, null).toURL().openStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                body = null;
            }
            r.callback.onResponse(body);
        }).start();
    }
}
