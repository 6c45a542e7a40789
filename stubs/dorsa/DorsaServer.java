package dorsa;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * A plain stand-in for the carrier billing (Dorsa) server, which cannot be had here. It reads the
 * posted mobile_number and app_code and answers with the statuses ResponseControl knows: a missing
 * field SVC0002, a malformed number POL0103, a well-formed request POL0501 (no charge). It never
 * reports a payment.
 */
public class DorsaServer {

    public static final String PATH = "/dorsa/services/api/v1/client_authentication/authentication_request";
    /** an Iranian mobile number: 09xxxxxxxxx, 989xxxxxxxxx or +989xxxxxxxxx */
    private static final String MOBILE = "(0|98|\\+98)9\\d{9}";

    private HttpServer server;

    /** starts on 127.0.0.1, port 0 takes a free port */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(405, -1);
                    exchange.close();
                    return;
                }
                String line = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).readLine();
                HashMap<String, String> fields = new HashMap<>();
                for (String pair : line == null ? new String[0] : line.split("&")) {
                    String[] kv = pair.split("=", 2);
                    fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                byte[] body = ("{\"status\":\"" + status(fields.get("mobile_number"), fields.get("app_code")) + "\"}").getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    private static String status(String mobile_number, String app_code) {
        if (mobile_number == null || mobile_number.isEmpty() || app_code == null || app_code.isEmpty()) return "SVC0002";
        if (!mobile_number.matches(MOBILE)) return "POL0103";
        return "POL0501";
    }

    /** the full address to put into the system property dorsa.url */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** starts the stand-in on the given port (a free one when none is given) and prints its address */
    public static void main(String[] args) throws IOException {
        DorsaServer dorsa = new DorsaServer();
        dorsa.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(dorsa.getUrl());
    }
}
