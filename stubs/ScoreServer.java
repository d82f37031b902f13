// STAND-IN for the game's score server (www.scores.example/backend), which can't be had here.
// It keeps in memory the scores sent to scoresubmission.asp and answers scoretable.asp with them.
// Run: java stubs/ScoreServer.java PORT   (listens on 127.0.0.1; the game reaches it through
// the JVM proxy setting -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
    /** One row a score sent: game, name, score. */
    private static final List<String[]> scores = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/backend/scoresubmission.asp", exchange -> {
            Map<String, String> query = query(exchange);
            synchronized (scores) {
                scores.add(new String[] { query.get("game"), query.get("name"), query.get("score") });
            }
            answer(exchange, "OK\n");
        });
        server.createContext("/backend/scoretable.asp", exchange -> {
            Map<String, String> query = query(exchange);
            List<String[]> rows = new ArrayList<>();
            synchronized (scores) {
                for (String[] row : scores) {
                    if (row[0] != null && row[0].equals(query.get("game"))) {
                        rows.add(row);
                    }
                }
            }
            rows.sort((a, b) -> Integer.parseInt(b[2]) - Integer.parseInt(a[2]));
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < rows.size() && i < Integer.parseInt(query.get("rows")); i++) {
                body.append(rows.get(i)[1]).append(' ').append(rows.get(i)[2]).append('\n');
            }
            answer(exchange, body.toString());
        });
        server.start();
        System.out.println("score server on 127.0.0.1:" + args[0]);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        // Split before decoding, so that an encoded '&' or '=' stays inside its value.
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void answer(HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
