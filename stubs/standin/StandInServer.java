// Stand-in for the two servers the app talks to, which can't be had here: the backend behind
// HttpUtils.baseUrl and the web page Result_Details fetches. It answers on 127.0.0.1 only, with
// pages built from each request: a POST gets its endpoint and posted fields back, in the order
// sent; any GET (the fixed page address reaches it as an HTTP proxy) gets a div id="inner" that
// holds the address asked for.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class StandInServer {
    private final HttpServer server;

    /** Starts at once on 127.0.0.1:port; port 0 takes any free one. */
    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address to put in HttpUtils.baseUrl. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        if ("POST".equals(exchange.getRequestMethod())) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            StringBuilder fields = new StringBuilder();
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                String[] nameValue = pair.split("=", 2);
                fields.append("<li>").append(escape(decode(nameValue[0]))).append(" = ")
                        .append(escape(nameValue.length > 1 ? decode(nameValue[1]) : "")).append("</li>");
            }
            String endpoint = exchange.getRequestURI().getPath().substring(1);
            body = "<h4>" + escape(endpoint) + "</h4><ul>" + fields + "</ul>";
        } else {
            String address = exchange.getRequestURI().toString();
            if (!address.startsWith("http")) {
                address = "http://" + exchange.getRequestHeaders().getFirst("Host") + address;
            }
            body = "<div id=\"inner\"><p>" + escape(address) + "</p></div>";
        }
        byte[] page = ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
