package jp.ne.sk_mine.util.andr_applet.game;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

// Posts a score line to the ranking server's register-score address.
public class ScoreClient {
    public final String url;

    public ScoreClient(String url) {
        this.url = url;
    }

    // The system property game.server (scheme://host:port) replaces the address's scheme, host
    // and port; unset, the address stays as the game writes it.
    public static String serverAddress(String url) throws Exception {
        String server = System.getProperty("game.server");
        if (server == null) return url;
        URI s = new URI(server), u = new URI(url);
        return new URI(s.getScheme(), null, s.getHost(), s.getPort(), u.getPath(), u.getQuery(), null).toString();
    }

    // Returns the first line of the server's answer (an error page too), or null when none comes.
    public String send(String line) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URI(serverAddress(url)).toURL().openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(line.getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            if (in == null) return null;
            try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                return r.readLine();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
