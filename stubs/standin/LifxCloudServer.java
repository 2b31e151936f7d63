// Stand-in for the LIFX cloud (cloud.lifx.com token endpoint, api.lifx.com lights list and set
// state), which a run cannot reach: a small HTTP server on 127.0.0.1. Point the settings
// ServerSettings.LIFX_CLOUD_URL and LIFX_API_URL at url(). Any authorization code is accepted; a
// refresh needs the last refresh token (else 400 invalid_grant); the lights need the last access
// token (else 401). Run: java standin.LifxCloudServer [port] [id=Label ...]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LifxCloudServer {
    private final HttpServer server;
    /** Light id to label, and id to power ("on"/"off"). */
    private final Map<String, String> labels = new LinkedHashMap<>();
    private final Map<String, String> power = new LinkedHashMap<>();
    private String accessToken = null;
    private String refreshToken = null;
    private int issued = 0;

    public LifxCloudServer(int port, String... lights) throws IOException {
        for (String light : lights) {
            String[] idLabel = light.split("=", 2);
            labels.put(idLabel[0], idLabel.length > 1 ? idLabel[1] : idLabel[0]);
            power.put(idLabel[0], "off");
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized String power(String id) {
        return power.get(id);
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Routes on the path alone and ignores the HTTP method, whereas the LIFX API lists lights with
     * GET and sets state with PUT.
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        boolean authorized = accessToken != null
                && ("Bearer " + accessToken).equals(exchange.getRequestHeaders().getFirst("Authorization"));
        if (path.equals("/oauth/token")) {
            if ("refresh_token".equals(form.get("grant_type"))
                    && (refreshToken == null || !refreshToken.equals(form.get("refresh_token")))) {
                answer(exchange, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"unknown refresh token\"}");
                return;
            }
            issued++;
            accessToken = "access" + issued;
            refreshToken = "refresh" + issued;
            answer(exchange, 200, "{\"access_token\":\"" + accessToken + "\",\"refresh_token\":\"" + refreshToken
                    + "\",\"token_type\":\"Bearer\"}");
        } else if (!authorized) {
            answer(exchange, 401, "{\"error\":\"Invalid credentials\"}");
        } else if (path.equals("/v1/lights/all")) {
            StringBuilder json = new StringBuilder("[");
            for (String id : labels.keySet()) {
                json.append(json.length() > 1 ? "," : "").append("{\"id\":\"").append(id).append("\",\"label\":\"")
                        .append(labels.get(id)).append("\",\"connected\":true,\"power\":\"").append(power.get(id))
                        .append("\",\"brightness\":1.0}");
            }
            answer(exchange, 200, json.append("]").toString());
        } else if (path.startsWith("/v1/lights/id:") && path.endsWith("/state")) {
            String id = path.substring("/v1/lights/id:".length(), path.length() - "/state".length());
            if (!labels.containsKey(id)) {
                answer(exchange, 404, "{\"error\":\"Could not find id:" + id + "\"}");
                return;
            }
            // Only a form-encoded power field takes effect, stored unchecked; the LIFX API also
            // reads JSON bodies and fields such as brightness and color.
            if (form.containsKey("power")) power.put(id, form.get("power"));
            answer(exchange, 207, "{\"results\":[{\"id\":\"" + id + "\",\"label\":\"" + labels.get(id) + "\",\"status\":\"ok\"}]}");
        } else {
            answer(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String[] lights = args.length > 1 ? java.util.Arrays.copyOfRange(args, 1, args.length) : new String[0];
        System.out.println("LIFX cloud stand-in at " + new LifxCloudServer(port, lights).url());
    }
}
