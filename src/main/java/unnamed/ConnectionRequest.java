package unnamed;

import java.net.URI;

import jp.ne.sk_mine.util.andr_applet.game.ScoreClient;

// A request's address in parts (port -1 when the URL names none) and the callback for its answer.
public class ConnectionRequest {
    public String scheme;
    public String host;
    public int port = -1;
    public String path;
    public ConnectionCallback callback;

    // The address follows the game.server setting, as every server address of the game does.
    public void setUrl(String url) {
        URI uri;
        try {
            uri = new URI(ScoreClient.serverAddress(url));
        } catch (Exception e) {
            throw new IllegalArgumentException(url, e);
        }
        scheme = uri.getScheme();
        host = uri.getHost();
        port = uri.getPort();
        path = uri.getPath();
    }
}
