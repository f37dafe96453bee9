// Stands in for the game's own servers (score ranking, error-report receiver, connection test) on the loopback
// address. Point the game at it with -Dgame.server=http://127.0.0.1:<port>; each endpoint is one createContext.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
    private final HttpServer server;
    // Accepted score submissions, as posted.
    public final List<String> submissions = new ArrayList<>();
    // Received error reports, each the form's fields in the order posted.
    public final List<Map<String, String>> reports = new ArrayList<>();

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/soft/game/", this::registerScore);
        server.createContext("/cgi-bin/tool/error_report_receiver.cgi", this::receiveReport);
        server.createContext("/soft/game/common/connection_test.json", this::connectionTest);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // "argc=<argc>\t<text>\t<score>\t<playTime>[\t<login>]": answers the new score's rank (higher
    // scores rank first, equal scores share a rank), -1 for a malformed line, -2 for an invalid score.
    private void registerScore(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().endsWith("/register_score.cgi")) {
            reply(ex, 404, "<h1>404 Not Found</h1>");
            return;
        }
        String line = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String[] f = line.split("\t", -1);
        String answer;
        if (!line.startsWith("argc=") || f.length < 4 || f.length > 5) {
            answer = "-1";
        } else {
            try {
                long score = Long.parseLong(f[2]);
                Long.parseLong(f[3]);
                if (score < 0) throw new NumberFormatException();
                synchronized (submissions) {
                    int rank = 1;
                    for (String s : submissions) {
                        if (Long.parseLong(s.split("\t")[2]) > score) rank++;
                    }
                    submissions.add(line);
                    answer = "" + rank;
                }
            } catch (NumberFormatException e) {
                answer = "-2";
            }
        }
        reply(ex, 200, answer + "\n");
    }

    // A form body (app_name, date, model, os_version, data): keeps the report and answers "OK" as the last line;
    // a report without app_name or data is refused.
    private void receiveReport(HttpExchange ex) throws IOException {
        Map<String, String> report = new LinkedHashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                report.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        if (report.get("app_name") == null || report.get("data") == null) {
            reply(ex, 400, "missing app_name or data\n");
            return;
        }
        int n;
        synchronized (reports) {
            reports.add(report);
            n = reports.size();
        }
        reply(ex, 200, "report " + n + " received\nOK\n");
    }

    // The connection test's document.
    private void connectionTest(HttpExchange ex) throws IOException {
        reply(ex, 200, "{\"status\":\"ok\"}\n");
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
