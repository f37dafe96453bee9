package unnamed;

import java.net.URI;

// A request's address in parts (port -1 when the URL names none) and the callback for its answer.
public class ConnectionRequest {
    public String scheme;
    public String host;
    public int port = -1;
    public String path;
    public ConnectionCallback callback;

    public void setUrl(String url) {
        URI uri = URI.create(url);
        scheme = uri.getScheme();
        host = uri.getHost();
        port = uri.getPort();
        path = uri.getPath();
    }
}
