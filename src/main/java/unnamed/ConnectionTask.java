package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

// GETs the request's URL on its own thread and hands the body, or null on any failure, to its callback.
public class ConnectionTask {
    public ConnectionRequest request;

    public void execute() {
        new Thread(() -> {
            String body = null;
            try {
                ConnectionRequest r = request;
                HttpURLConnection c = (HttpURLConnection) new URI(r.scheme, null, r.host, r.port, r.path, null, null).toURL().openConnection();
                try (InputStream in = c.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    body = out.toString(StandardCharsets.UTF_8.name());
                }
            } catch (Exception e) {
                body = null;
            }
            if (request.callback != null) {
                request.callback.onResponse(body);
            }
        }).start();
    }
}
